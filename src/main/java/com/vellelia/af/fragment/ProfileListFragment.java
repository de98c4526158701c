/*
 * Shows a pull-to-refresh grid of profiles from the API, plus a header button that swaps the grid
 * for a web view of a scores page and back again. Both the first load and every pull-down go
 * through callApi, which replaces the adapter whenever a non-empty list arrives. The title is
 * saved in onSaveInstanceState and read back in onCreateView. showWebView configures and loads the
 * page each time the web frame is opened. The two web clients built below move and hide the
 * horizontal progress bar and decide which URLs get loaded.
 */
package com.vellelia.af.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellelia.af.R;
import com.vellelia.af.adapter.ProfileAdapter;
import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.AFProfile;
import com.vellelia.af.jsonparser.VoteParser;
import com.alrovio.mobile.android.util.UtilString;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

public class ProfileListFragment extends CoreFragment {

	Api api;
	VoteParser parser;
	AQuery aq;
	ProgressDialog dialog;
	TextView header_title;
	ImageView header_imageleft;

	RelativeLayout header_button_frame;
	TextView header_titlebutton;

	/**
	 * Pull-to-refresh wrapper; voteGridView is the GridView inside it, and that is where the
	 * adapter is set.
	 */
	PullToRefreshGridView vote;
	GridView voteGridView;
	ProfileAdapter adapter;
	List<AFProfile> afProfiles;

	LinearLayout vote_voteframe;
	LinearLayout vote_webframe;
	ProgressBar webprogress;
	WebView webview;

	/**
	 * Bound to the looper of the thread that constructs the fragment; used to post the adapter
	 * refresh.
	 */
	Handler handler = new Handler();
	
	/**
	 * Sets the title before the view is built; onCreateView replaces it with the saved title when
	 * saved state exists.
	 */
	public void init(String title) {
		this.titleHeader = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vote_activity, container, false);
		aq = new AQuery(getActivity());
		api = new Api(getActivity());
		parser = new VoteParser();
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading_msg));
		dialog.setTitle("");

		header_title = (TextView) view.findViewById(R.id.header_title);
		header_imageleft = (ImageView) view
				.findViewById(R.id.header_imageleft);

		header_button_frame = (RelativeLayout) view
				.findViewById(R.id.header_button_frame);
		header_titlebutton = (TextView) view
				.findViewById(R.id.header_titlebutton);

		vote_voteframe = (LinearLayout) view
				.findViewById(R.id.vote_voteframe);
		vote = (PullToRefreshGridView) view
				.findViewById(R.id.vote_gridview);
		voteGridView = vote.getRefreshableView();

		vote_webframe = (LinearLayout) view
				.findViewById(R.id.vote_webframe);
		webprogress = (ProgressBar) view
				.findViewById(R.id.vote_progress_horizontal);
		webview = (WebView) view.findViewById(R.id.vote_webview_body);

		if (savedInstanceState != null) {
			titleHeader = savedInstanceState.getString("titleHeader");
		}
		header_title.setText(titleHeader);

		if (isHomeActivity()) {
			header_imageleft.setVisibility(View.VISIBLE);
			header_imageleft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					toggleLeftMenu();
				}
			});
		} else
			header_imageleft.setVisibility(View.GONE);

		// Starts in grid mode: the grid is visible, the web frame is gone, and the header button
		// is labelled for switching to scores.
		vote_voteframe.setVisibility(View.VISIBLE);
		vote_webframe.setVisibility(View.GONE);

		header_button_frame.setVisibility(View.VISIBLE);
		header_titlebutton.setText(R.string.vote_buttonscore);
		header_button_frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current mode is read from the grid frame's visibility, so the two frames
				// must stay opposite, one VISIBLE and the other GONE.
				if (vote_voteframe.isShown()) {
					header_title.setText(R.string.vote_headerscore);
					header_titlebutton.setText(R.string.vote_buttonvote);

					vote_voteframe.setVisibility(View.GONE);
					vote_webframe.setVisibility(View.VISIBLE);

					// Each switch to scores runs showWebView again, which clears the cache and
					// reloads the page.
					showWebView();
				} else {
					// Switching back restores the stored title and shows the grid as last loaded;
					// no request is made.
					header_title.setText(titleHeader);
					header_titlebutton.setText(R.string.vote_buttonscore);

					vote_voteframe.setVisibility(View.VISIBLE);
					vote_webframe.setVisibility(View.GONE);
				}
			}
		});

		// A pull-down repeats exactly the request made on first load.
		vote.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				callApi();
			}
		});

		callApi();

		return view;
	}

	/**
	 * Keeps the title for the copy the system makes with the no-argument constructor.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("titleHeader", titleHeader);
	}

	private void callApi() {
		dialog.show();

		// The same URL is used for the first load and for every refresh, with no paging.
		String url = api.getApiAFProfile();
		Log.d(this.getClass().getSimpleName(), "url : " + url);
		aq.ajax(url, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						if (json != null) {
							afProfiles = parser
									.getAFProfileList(json);
							// A failed or empty answer keeps the grid as it was.
							if (afProfiles.size() > 0) {
								// A non-empty answer gets a new adapter over the fresh list
								// instead of an update to the old adapter.
								adapter = new ProfileAdapter(
										getActivity(), afProfiles);
								voteGridView.setAdapter(adapter);
								handler.post(new Runnable() {
									@Override
									public void run() {
										adapter.notifyDataSetChanged();
									}
								});
							}
						}
						// The refresh spinner and the dialog both end whether or not a list
						// arrived.
						vote.onRefreshComplete();
						dialog.dismiss();
					}
				});
	}

	/**
	 * The settings are applied again on every call; clearCache(true) together with LOAD_NO_CACHE
	 * means the page is fetched from the network each time.
	 */
	private void showWebView() {
		webview.clearCache(true);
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
		// The bar restarts at zero before the load; the clients below move it and hide it.
		webprogress.setProgress(0);
		webprogress.setVisibility(View.VISIBLE);
		webview.loadUrl(UtilString.replaceAll(api.getUrlScoreVote(),"////","//"));
	}
	
	private WebViewClient getWebViewClient(){
		return new WebViewClient() {
			
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Only navigations in this fragment's web view are acted on, and true is returned
				// for all of them, so WebView never loads a URL by itself; each load goes through
				// the explicit loadUrl below.
				if (view.getId() == webview.getId()) {
					String url_pattern = "";

					try {
						url_pattern = URLDecoder.decode(url, "UTF-8");
					} catch (Exception ex) {
						// Default Value
					}
					Log.e("webview protocal", url_pattern);
					if (url_pattern.contains("app://")) {
						url_pattern = url_pattern.substring("app://".length(),
								url_pattern.length());
					} else {
						webprogress.setProgress(0);
						webprogress.setVisibility(View.VISIBLE);
						webview.loadUrl(url);
					}
				}
				return true;
			}
			
			// Hides the bar when a page finishes, as onProgressChanged also does when progress
			// reaches 100.
			public void onPageFinished(WebView view, String url) {
				webprogress.setVisibility(View.GONE);
			}
			
		};
	}
	
	private WebChromeClient getWebChromeClient(){
		return new WebChromeClient() {
					
					// Feeds the 0 to 100 load progress into the bar and hides the bar at 100.
					public void onProgressChanged(WebView view, int progress) {
						webprogress.setProgress(progress);
						if (progress == 100) {
							webprogress.setVisibility(ProgressBar.GONE);
						}
					}
				};
	}

}
