/*
 * Builds the request URLs the app fetches from its backend services. Each method starts from a
 * fixed endpoint string, appends any query parameters, logs the result under TAG and returns it.
 * Only the springboard URL reads values from the held Context's string resources, so that Context
 * must be usable when it is called. The paging methods take an offset from the caller and read the
 * public page-size fields at call time, so changing limit or limitsocial affects only later calls.
 */
package com.vellelia.af.api;

import android.content.Context;
import android.util.Log;

import com.vellelia.af.R;

public class Api {

	/**
	 * Page size sent as count by getApiNews: with limit 10 and start 20 the query ends
	 * "?count=10&offset=20".
	 */
	public int limit = 10;
	/**
	 * Page size sent as limit by getApiSocial.
	 */
	public int limitsocial = 20;
	/**
	 * getClass() makes a subclass log under its own simple name.
	 */
	private String TAG = getClass().getSimpleName();
	private Context context;

	public Api(Context context) {
		this.context = context;
	}

	/**
	 * Resource values are appended as they stand, without URL encoding, so a space or & inside one
	 * changes the query.
	 */
	public String getApiSpringBoard() {
		StringBuilder br = new StringBuilder();
		br.append("http://widget.service.example/portal/services/rest/?method=springboard");
		br.append("&appname=" + context.getResources().getString(R.string.app_name));
		br.append("&appversion=" + context.getResources().getString(R.string.app_version));
		br.append("&app_id=" + context.getResources().getString(R.string.app_id));
		br.append("&device=" + context.getResources().getString(R.string.device));
		br.append("&format=" + "json");
		// config_ver reuses the app_version resource, so both parameters carry the same value.
		br.append("&config_ver=" + context.getResources().getString(R.string.app_version));
		Log.i(TAG, br.toString());
		return br.toString();
	}

	public String getApiHome() {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/api/af/home/?device=android");
		Log.i(TAG, br.toString());
		return br.toString();
	}

	public String getApiLive() {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/api/af/live?device=android");
		Log.i(TAG, br.toString());
		return br.toString();
	}

	/**
	 * start is an item offset, not a page number: callers step 0, 10, 20 to move one page of limit
	 * items at a time.
	 */
	public String getApiNews(int start) {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/api/af/news");
		br.append("?count=" + limit);
		br.append("&offset=" + start);
		Log.i(TAG, br.toString());
		return br.toString();
	}

	public String getApiPhoto() {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/api/af/photo/?device=android");
		Log.i(TAG, br.toString());
		return br.toString();
	}

	public String getApiVideo() {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/api/af/clip?device=android");
		Log.i(TAG, br.toString());
		return br.toString();
	}

	public String getApiWeeksSongQuiz() {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/api/af/week?offset=0");
		Log.i(TAG, br.toString());
		return br.toString();
	}

	/**
	 * week is appended unencoded; a null week puts the literal text "null" in the URL, as
	 * StringBuilder appends it.
	 */
	public String getApiSongQuiz(String week) {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/api/af/songquiz?weekid=");
		br.append(week);
		Log.i(TAG, br.toString());
		return br.toString();
	}

	public String getApiAFProfile() {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/api/af/profiles?device=android");
		Log.i(TAG, br.toString());
		return br.toString();
	}

	public String getUrlScoreVote() {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/votescore/");
		Log.i(TAG, br.toString());
		return br.toString();
	}

	/**
	 * Extends the same profiles endpoint that getApiAFProfile returns with the given id and a
	 * fixed payment_channel value.
	 */
	public String getApiAFVoteDetial(String id, boolean isTablet, boolean isTrueH) {
		StringBuilder br = new StringBuilder();
		br.append("http://af.service.example/af12/api/af/profiles?device=android");
		br.append("&id=" + id);
		br.append("&payment_channel=shortcode");
		Log.i(TAG, br.toString());
		return br.toString();
	}

	public String getUrlBanner() {
		StringBuilder br = new StringBuilder();
		br.append("http://ads.service.example/ads2/20150603_134051.html");
		Log.i(TAG, br.toString());
		return br.toString();
	}

	/**
	 * Same offset paging as getApiNews but sized by limitsocial: start 40 gives
	 * "&limit=20&offset=40".
	 */
	public String getApiSocial(int start) {
		StringBuilder br = new StringBuilder();
		br.append("http://social.service.example/th/api/socialstream/all/?ss_project=af12");
		br.append("&limit=" + limitsocial);
		br.append("&offset=" + start);
		Log.i(TAG, br.toString());
		return br.toString();
	}
}
