package com.vellelia.af.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellelia.af.R;
import com.vellelia.af.activities.CoreActivity;
import com.vellelia.af.activities.LevelDActivity;
import com.vellelia.af.jsonparser.UtilJSONParser;
import com.alrovio.mobile.android.media.VDOStreamingDisplay;
import com.alrovio.mobile.android.util.UtilString;
import com.alrovio.mobile.android.util.file.UtilFileObject;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;

public class WebFragment extends CoreFragment {
    // Header
    TextView header_title;
    ImageView header_imageleft;

    // xml
    WebView webview;
    ProgressBar webprogress;

    // var
    String url = "";

    // Handler
    Handler handler = new Handler();

    // Folder download var
    String DOWNLOAD_PATH = "";
    /**
     * Holds the decoded link being handled; only while it is empty can a new link be processed.
     */
    String url_pattern = "";

    // Json
    UtilJSONParser parser;

    /**
     * Must run before onCreateView; an empty url leaves the WebView blank.
     */
    public void init(String title, String url) {
        titleHeader = title;
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_activity, container, false);
        // Joins external storage, the cache folder name and the download folder name with slashes
        // and ends with a slash.
        DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/" + getString(R.string.cache_name) + "/" + getString(R.string.download_folder) + "/";

        // Folder
        UtilFileObject.chkDir(DOWNLOAD_PATH);

        // Header
        header_title = (TextView) view.findViewById(R.id.header_title);
        header_imageleft = (ImageView) view.findViewById(R.id.header_imageleft);
        webview = (WebView) view.findViewById(R.id.webview);
        webprogress = (ProgressBar) view.findViewById(R.id.webprogress);

        header_title.setText(titleHeader);
        if (isHomeActivity()) {
            header_imageleft.setVisibility(View.VISIBLE);
            header_imageleft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleLeftMenu();
                }
            });
        } else {
            header_imageleft.setVisibility(View.GONE);
        }

        showWebView();

        return view;
    }

    private void showWebView() {

        // Clear
        webview.clearCache(true);

        // Setting
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setVerticalScrollBarEnabled(true);
        webview.setVerticalScrollbarOverlay(true);
        webview.setScrollContainer(true);
        webview.setBackgroundColor(0xFF1E1E1E);

        webview.setWebViewClient(getWebViewClient());
        webview.setWebChromeClient(getWebChromeClient());

        // The bar is reset and shown here; onProgressChanged hides it at 100, and onPageFinished
        // also hides it.
        webprogress.setProgress(0);
        webprogress.setVisibility(View.VISIBLE);

        if (!url.equals("")) {
            // Collapses four slashes to two before loading, so a////b becomes a//b.
            webview.loadUrl(UtilString.replaceAll(url, "////", "//"));
        }
    }

    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Handles only this fragment's WebView and only when no link is in progress; any
                // other call skips to the reset and still returns true.
                if (view.getId() == webview.getId() && url_pattern.equals("")) {

                    try {
                        url_pattern = URLDecoder.decode(url, "UTF-8");
                    } catch (Exception e) {
                    }

                    Log.e("webview protocal", url_pattern);
                    if (url_pattern.indexOf("app://") > -1) {
                        url_pattern = url_pattern.substring("app://".length(), url_pattern.length());

                        try {
                            parser = new UtilJSONParser(url_pattern);
                            HashMap<String, Object> homeData = parser.parserLevelDData();
                            Log.e("homeData", String.valueOf(homeData));
                            // Method names are trimmed and compared without case. A missing method
                            // becomes the text "null", which matches no branch, so the link does
                            // nothing.
                            if (String.valueOf(homeData.get("method")).trim().equalsIgnoreCase("newPage") || String.valueOf(homeData.get("method")).trim().equalsIgnoreCase("_newPage")) {
                                // NewPage

                                String re_url = "";
                                // The target URL comes from parameters when present, else from the
                                // top level; a missing url becomes the text "null".
                                if (homeData.get("parameters") != null) {

                                    // url is inside parameters or at the top level
                                    HashMap<String, Object> paramsObj = (HashMap<String, Object>) homeData.get("parameters");
                                    re_url = String.valueOf(paramsObj.get("url"));

                                    paramsObj.put("url", re_url);
                                    homeData.put("parameters", paramsObj);
                                } else {
                                    re_url = String.valueOf(homeData.get("url"));

                                    homeData.put("url", re_url);
                                }

                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LevelDActivity.class);
                                intent.putExtra(LevelDActivity.KEY_URL, re_url);

                                getActivity().startActivity(intent);

                            } else if (String.valueOf(homeData.get("method")).trim().equalsIgnoreCase("openModalView")) {
                                // OpenLevelD

                                String re_url = "";
                                if (homeData.get("parameters") != null) {
                                    // url is inside parameters or at the top level
                                    HashMap<String, Object> paramsObj = (HashMap<String, Object>) homeData.get("parameters");
                                    re_url = String.valueOf(paramsObj.get("url"));
                                } else {
                                    re_url = String.valueOf(homeData.get("url"));
                                }

                                Intent intent = new Intent();
                                intent.setClass(getActivity(), LevelDActivity.class);
                                intent.putExtra(LevelDActivity.KEY_URL, re_url);
                                getActivity().startActivity(intent);

                            } else if (String.valueOf(homeData.get("method")).trim().equalsIgnoreCase("closeModalView")) {
                                // closeLevelD

                                getActivity().finish();

                            } else if (String.valueOf(homeData.get("method")).trim().equalsIgnoreCase("streaming_vdo_player")) {
                                // OpenVDO

                                // ids are inside parameters or at the top level
                                HashMap<String, Object> paramsObj = homeData.get("parameters") != null ? (HashMap<String, Object>) homeData.get("parameters") : homeData;

                                // Each id comes from parameters when present, else from the top
                                // level, and is passed as text, with a missing key sent as "null".
                                // sso_id is always empty and ref comes from string resources.
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), VDOStreamingDisplay.class);
                                intent.putExtra("sso_id", "");
                                intent.putExtra("content_id", String.valueOf(paramsObj.get("content_id")));
                                intent.putExtra("product_id", String.valueOf(paramsObj.get("product_id")));
                                intent.putExtra("project_id", String.valueOf(paramsObj.get("project_id")));
                                intent.putExtra("scope", String.valueOf(paramsObj.get("scope")));
                                intent.putExtra("content_type", String.valueOf(paramsObj.get("content_type")));
                                intent.putExtra("lifestyle", String.valueOf(paramsObj.get("lifeStyle")));

                                intent.putExtra("ref", getString(R.string.ref));

                                startActivity(intent);

                            } else if (String.valueOf(homeData.get("method")).trim().equalsIgnoreCase("need_login")) {
                                // NeedLogin
                                ((CoreActivity) getActivity()).openLogin();
                            }
                        } catch (JSONException e) {
                            // Only JSON errors are caught here; need_login also requires the host
                            // activity to be a CoreActivity for its cast to succeed.
                            e.printStackTrace();
                        }

                    } else {
                        // Ordinary url

                        webprogress.setProgress(0);
                        webprogress.setVisibility(View.VISIBLE);

                        // Ordinary links reset and show the progress bar, then load inside this
                        // WebView.
                        webview.loadUrl(url);
                    }
                }

                // The reset is scheduled after every call, including ignored ones, so a link
                // arriving within 500 ms of an earlier one is dropped.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        url_pattern = "";
                    }
                }, 500);

                // Returning true stops the WebView from navigating on its own; every link is
                // either handled above or dropped.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webprogress.setVisibility(View.GONE); // loading
            }

        };
    }


    private WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webprogress.setProgress(newProgress);
                if (newProgress == 100)
                    webprogress.setVisibility(View.GONE);
            }

        };
    }

    @Override
    public void onPause() {
        // Forwarded before super.onPause, so the WebView pauses ahead of the fragment's own pause
        // handling.
        callHiddenWebViewMethod("onPause");

        super.onPause();

    }

    @Override
    public void onResume() {
        callHiddenWebViewMethod("onResume");

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the fragment's own teardown in super.onDestroy.
        callHiddenWebViewMethod("destroy");

        super.onDestroy();
    }

    /**
     * Looks up a public no-argument WebView method by name and invokes it on webview. A null
     * webview, as before the view exists, is skipped, and a missing method or a failing call is
     * silently ignored.
     */
    private void callHiddenWebViewMethod(String name) {
        if (webview != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webview);
            } catch (Exception e) {
            }
        }
    }
}
