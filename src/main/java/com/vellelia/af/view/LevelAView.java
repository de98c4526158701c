/*
 * Inflates a section layout, sets its title and starts the request for the section's first API
 * page through AQuery; the callback runs later and fills the content layout. VideoParser turns the
 * answer into Items, and the first five become ItemViews. Tapping one either asks for login (a
 * media item while signed out) or tracks a stat and opens LevelDActivity. A blank "more" item
 * opens LevelCActivity with the whole VideoApi. The loading frame shows while the request runs and
 * is hidden on every callback; the coming-soon frame shows only when the answer parses to no
 * items.
 */
package com.vellelia.af.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.vellelia.af.R;
import com.vellelia.af.activities.CoreActivity;
import com.vellelia.af.activities.LevelCActivity;
import com.vellelia.af.activities.LevelDActivity;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.VideoApi;
import com.vellelia.af.jsonparser.VideoParser;

import java.util.List;

import org.json.JSONObject;

/**
 * One clip section of the clip screen: a title, up to five clips from the section's first page and
 * a trailing "more" row that opens the whole section in LevelCActivity.
 */
public class LevelAView extends LinearLayout {

	View v = null;
	Context context;
	LinearLayout levela_child_frame_content_layout;
	LinearLayout loadingframe, comingsoon;
	TextView levela_child_frame_title;
	AQuery aq;
	VideoApi videoApi;
	String title;

	public LevelAView(Context context, VideoApi videoApi, String title) {
		super(context);
		this.context = context;
		this.videoApi = videoApi;
		this.title = title;
		aq = new AQuery(context);
		setOrientation(VERTICAL);

		v = LayoutInflater.from(context).inflate(R.layout.levela_child_frame, null);
		levela_child_frame_title = (TextView) v.findViewById(R.id.levela_child_frame_title);
		levela_child_frame_content_layout = (LinearLayout) v.findViewById(R.id.levela_child_frame_content_layout);
		loadingframe = (LinearLayout) v.findViewById(R.id.levela_child_frame_content_frame_loadingframe);
		comingsoon = (LinearLayout) v.findViewById(R.id.levela_child_frame_content_frame_comingsoon);
		levela_child_frame_title.setText(title);
		addView(v);

		// Called last in the constructor, so every field the callback uses is already set when the
		// request starts.
		callAPI(videoApi.getFirstApi());
	}

	private void callAPI(String api) {
		loadingframe.setVisibility(View.VISIBLE);
		comingsoon.setVisibility(View.GONE);

		Log.d(getClass().getSimpleName(), "url : " + api);

		aq.ajax(api, JSONObject.class, new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				// A null object means the request or its JSON parse failed; then no rows are added
				// and coming-soon stays hidden.
				if (object != null) {
					List<Item> items = new VideoParser().getVideoList(object);
					if (items.size() > 0) {
						// Both bounds apply: with 3 items three rows are added, with 12 only items
						// 0 to 4.
						for (int i = 0; i < items.size() && i < 5; i++) {
							final Item item = items.get(i);
							levela_child_frame_content_layout.addView(new ItemView(context, item, title, new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Same as ItemAdapter: media items need login.
									boolean media = item.getContent_type().equals("media");
									// For media items the context is cast to CoreActivity, so the
									// view must be created by a CoreActivity or such a tap throws
									// ClassCastException.
									if (media && !((CoreActivity) context).isLogin()) {
										((CoreActivity) context).openLogin();
									} else {
										// Non-media items skip the login check and are tracked as
										// News with home_news; media items reach here only when
										// signed in.
										CoreActivity.trackingStat(context, media ? "Clip" : "News", "D",
												context.getString(media ? R.string.home_video : R.string.home_news));
										Intent intent = new Intent(context, LevelDActivity.class);
										intent.putExtra(LevelDActivity.KEY_TITLE, title);
										intent.putExtra(LevelDActivity.KEY_URL, item.getUrl());
										context.startActivity(intent);
									}
								}
							}));
						}
						// The more row is an Item with only a title and an empty thumbnail. It is
						// added only when at least one item exists.
						Item item = new Item();
						item.setTitle(context.getString(R.string.more_msg));
						item.setThumbnail("");
						levela_child_frame_content_layout.addView(new ItemView(context, item, title, new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, LevelCActivity.class);
								intent.putExtra(LevelCActivity.KEY_TITLE, title);
								intent.putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_VIDEO);
								// Passes the whole VideoApi object, not the items loaded here.
								intent.putExtra(LevelCActivity.KEY_VIDEOAPI, videoApi);
								context.startActivity(intent);
							}
						}));
					} else {
						comingsoon.setVisibility(View.VISIBLE);
					}
				}
				// Outside the null check, so the spinner also hides for failed and empty answers.
				loadingframe.setVisibility(View.GONE);
			}
		});
	}
}
