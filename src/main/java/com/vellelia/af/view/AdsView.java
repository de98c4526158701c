/*
 * Banner view holding a full-width WebView that loads the banner URL from Api. Links tapped in the
 * banner are handed to other apps instead of being followed inside the view. The WebView is built
 * and starts loading in the constructor, so the banner request goes out as soon as the view
 * exists.
 */
package com.vellelia.af.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vellelia.af.api.Api;

public class AdsView extends RelativeLayout {

	private Context context = null;
	private WebView webview_body = null;
	private Api api;

	public AdsView(Context context) {
		super(context);
		this.context = context;
		api = new Api(context);
		init();
	}

	public void init() {
		webview_body = new WebView(context);
		DisplayMetrics matrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(matrics);
		// The height keeps a 320:44 banner ratio based on the screen width, in integer pixels; a
		// 1080-pixel-wide screen gives 1080 * 44 / 320 = 148.5, which is truncated to 148.
		webview_body.setLayoutParams(new LinearLayout.LayoutParams(matrics.widthPixels, matrics.widthPixels * 44 / 320));
		webview_body.getSettings().setJavaScriptEnabled(true);
		webview_body.getSettings().setPluginState(WebSettings.PluginState.ON);
		webview_body.getSettings().setDefaultTextEncodingName("UTF-8");
		// With LOAD_NO_CACHE, every new view fetches the banner again instead of showing a stored
		// copy.
		webview_body.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview_body.setVerticalScrollBarEnabled(false);
		webview_body.setVerticalScrollbarOverlay(false);
		webview_body.setScrollContainer(false);
		webview_body.setBackgroundColor(Color.TRANSPARENT);
		webview_body.setWebViewClient(getWebViewClient());
		webview_body.loadUrl(api.getUrlBanner());
		addView(webview_body);
	}

	private WebViewClient getWebViewClient() {
		return new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link that no installed app takes is not followed.
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
				}
				// Returning true stops the WebView from loading the URL itself, whether or not an
				// app took the intent, so the banner page stays where it is.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}

			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}
		};
	}
}
