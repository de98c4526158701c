package com.vellelia.truelifelogin.authentication;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the login page's events on, and turns its redirects to the redirect_uri
 * (trueid://pattern?data=json) into onTrueIDProtocol(pattern, data).
 */
public class TrueIDWebViewClient extends WebViewClient {

    public interface OnTrueIDWebviewListener {
        void onTrueIDProtocol(String pattern, String data);

        void onPageStarted(String url);

        void onPageFinished(String url);

        void onReceivedError(String failingUrl, int errorCode, String description);
    }

    private static final String SCHEME = "trueid://";
    private OnTrueIDWebviewListener listener;

    public TrueIDWebViewClient(OnTrueIDWebviewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(SCHEME)) {
            String pattern = url.substring(SCHEME.length());
            if (pattern.indexOf('?') >= 0) {
                pattern = pattern.substring(0, pattern.indexOf('?'));
            }
            String data = Uri.parse(url).getQueryParameter("data");
            // A missing data parameter is passed as "", so the listener never receives null;
            // returning true keeps the WebView from loading the URL.
            listener.onTrueIDProtocol(pattern, data == null ? "" : data);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(failingUrl, errorCode, description);
    }
}
