/*
 * Builds one home-screen section: a title, an optional category spinner, and a content area filled
 * from a JSON request. callAPI clears the area, fetches the selected picker's API through AQuery,
 * and picks a news, photo or video parser by matching the type string. It then shows at most five
 * ItemViews and a final "more" row. The click handlers read pickerPosition, pickerHomes and albums
 * when the tap happens, so they act on whichever selection and parse result are current at that
 * time.
 */
package com.vellelia.af.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.vellelia.af.R;
import com.vellelia.af.activities.CoreActivity;
import com.vellelia.af.activities.LevelBActivity;
import com.vellelia.af.activities.LevelCActivity;
import com.vellelia.af.activities.LevelDActivity;
import com.vellelia.af.dataset.Album;
import com.vellelia.af.dataset.HomeApi;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.PickerHome;
import com.vellelia.af.dataset.VideoApi;
import com.vellelia.af.jsonparser.NewsParser;
import com.vellelia.af.jsonparser.PhotoParser;
import com.vellelia.af.jsonparser.VideoParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeChildView extends LinearLayout {

	View v = null;
	LayoutInflater vi = null;
	Context context;
	LinearLayout levela_child_frame_content_layout; // for content
	LinearLayout loadingframe, comingsoon;
	TextView levela_child_frame_title;
	Spinner levela_child_frame_spinner_cat;
	AQuery aq;
	HomeApi homeApi;
	/**
	 * Replaced by each successful parse; a type that matches none of the three kinds keeps the
	 * previous list.
	 */
	List<Item> items = new ArrayList<Item>();
	String type;
	boolean isFirst = true;
	/**
	 * Index into pickerHomes of the current spinner choice; it stays 0 when there is no spinner.
	 */
	int pickerPosition;
	List<PickerHome> pickerHomes;
	List<Album> albums;

	public HomeChildView(Context context, HomeApi homeApi, String type) {
		super(context);
		this.context = context;
		this.homeApi = homeApi;
		this.type = type;
		aq = new AQuery(context);
		init();

		pickerHomes = homeApi.getPickerHomes();
		// The spinner appears only when there are at least two pickers; its selection decides
		// which API the content comes from.
		if (pickerHomes.size() > 1) {
			// Has Picker
			levela_child_frame_spinner_cat.setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter_cat = new ArrayAdapter<String>(context, R.layout.row_spinner, homeApi.getPickerName());
			adapter_cat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			levela_child_frame_spinner_cat.setAdapter(adapter_cat);
			levela_child_frame_spinner_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					pickerPosition = position;
					callAPI(pickerHomes.get(pickerPosition).getApi());
					isFirst = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// No call to callAPI is made here directly; the first load comes from onItemSelected
			// when the spinner reports this initial selection.
			levela_child_frame_spinner_cat.setSelection(0);
		} else {
			levela_child_frame_spinner_cat.setVisibility(View.GONE);
			// Needs at least one picker; with an empty list, get(0) throws.
			callAPI(pickerHomes.get(0).getApi());
		}

	}

	private void init() {
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.levela_child_frame, null);

		levela_child_frame_title = (TextView) v.findViewById(R.id.levela_child_frame_title);
		levela_child_frame_spinner_cat = (Spinner) v.findViewById(R.id.levela_child_frame_spinner_cat);
		levela_child_frame_content_layout = (LinearLayout) v.findViewById(R.id.levela_child_frame_content_layout);
		loadingframe = (LinearLayout) v.findViewById(R.id.levela_child_frame_content_frame_loadingframe);
		comingsoon = (LinearLayout) v.findViewById(R.id.levela_child_frame_content_frame_comingsoon);

		levela_child_frame_title.setText(homeApi.getTitle());

		addView(v);

	}

	private void callAPI(String api) {

		// The loading frame is shown and old rows are removed before the request, so results from
		// an earlier picker never stay on screen while the next one loads.
		loadingframe.setVisibility(View.VISIBLE);
		comingsoon.setVisibility(View.GONE);
		levela_child_frame_content_layout.removeAllViews();

		Log.d(getClass().getSimpleName(), "url : " + api);

		aq.ajax(api, JSONObject.class, new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				if (object != null) {
					try {
						// The type is matched with contains against the localized section names,
						// and the order of the checks decides which parser runs when more than one
						// name matches.
						if (type.contains(context.getString(R.string.home_news))) {
							NewsParser parser = new NewsParser();
							items = parser.getListNews(object);
						} else if (type.contains(context.getString(R.string.home_photo)) || type.equals("photo")) {
							PhotoParser parser = new PhotoParser();
							albums = parser.getAlbum(object);
							// Results are shown as albums when there are any; otherwise the
							// response is read as a flat list of photos. The albums list is kept
							// for the click handler.
							if (albums.size() > 0) {
								items = parser.changeAlbumToItem(albums);
							} else {
								items = parser.getPhotoAF(object);
							}
						} else if (type.contains(context.getString(R.string.home_video))) {
							VideoParser parser = new VideoParser();
							items = parser.getVideoList(object);
						}

						if (items.size() > 0) {
							// Shows at most five entries; with 8 parsed items, indices 0 to 4
							// become rows and the rest can be reached only through the "more" row.
							for (int i = 0; i < items.size() && i < 5; i++) {
								// The loop index is copied so that each row's handler keeps its
								// own position, which is later used to pick the matching entry in
								// albums.
								final int position = i;
								final Item item = items.get(i);
								levela_child_frame_content_layout.addView(new ItemView(context, item, type, new OnClickListener() {

									@Override
									public void onClick(View v) {
										// A photo item with an empty URL opens its album in
										// LevelC; any other item opens its URL in LevelD.
										if (type.contains(context.getString(R.string.home_photo)) && item.getUrl().equals("")) {
											String title;
											// Picker position 0 takes its title from entry 1 when
											// there is one; a single entry gives its own title.
											if (pickerPosition == 0 && pickerHomes.size() > 1) {
												title = pickerHomes.get(pickerPosition + 1).getTitle();
											} else {
												title = pickerHomes.get(pickerPosition).getTitle();
											}
											if (albums.size() > 0) {
												Intent intent = new Intent(context, LevelCActivity.class);
												intent.putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_PHOTO);
												intent.putExtra(LevelCActivity.KEY_TITLE, title);
												intent.putParcelableArrayListExtra(LevelCActivity.KEY_LIST, albums.get(
														position).getListPhoto());
												context.startActivity(intent);
											}

										} else {

											String title;
											// A non-zero picker uses its own title; picker 0, or a
											// section without a spinner, falls back to the section
											// type string.
											if (pickerHomes.size() > 1 && pickerPosition > 0) {
												title = pickerHomes.get(pickerPosition).getTitle();
											} else {
												title = type;
											}

											// Media items require a login. The context must be a
											// CoreActivity, and without a login the tap opens the
											// login screen instead of the item.
											if (item.getContent_type().equals("media")) {
												// VIDEO
												if (!((CoreActivity) context).isLogin()) {
													((CoreActivity) context).openLogin();
												} else {
													if (item.getContent_type().equals("media")) {
														CoreActivity.trackingStat(context, "Clip", "D", context.getString(R.string.home_video));
													} else {
														CoreActivity.trackingStat(context, "News", "D", context.getString(R.string.home_news));
													}
													Intent intent = new Intent(context, LevelDActivity.class);
													intent.putExtra(LevelDActivity.KEY_TITLE, title);
													intent.putExtra(LevelDActivity.KEY_URL, item.getUrl());
													context.startActivity(intent);
												}
											} else {
												// NEWS
												if (item.getContent_type().equals("media")) {
													CoreActivity.trackingStat(context, "Clip", "D", context.getString(R.string.home_video));
												} else {
													CoreActivity.trackingStat(context, "News", "D", context.getString(R.string.home_news));
												}
												Intent intent = new Intent(context, LevelDActivity.class);
												intent.putExtra(LevelDActivity.KEY_TITLE, title);
												intent.putExtra(LevelDActivity.KEY_URL, item.getUrl());
												context.startActivity(intent);
											}
										}

									}
								}));
							}
							// A synthetic "more" row with no thumbnail that always comes after the
							// real rows and opens the fuller list for this section.
							Item item = new Item();
							item.setContent_type(type);
							item.setTitle(context.getString(R.string.more_msg));
							item.setThumbnail("");
							levela_child_frame_content_layout.addView(new ItemView(context, item, type, new OnClickListener() {

								@Override
								public void onClick(View v) {

									if (type.contains(context.getString(R.string.home_news))) {
										Intent intent = new Intent(context, LevelCActivity.class);
										intent.putExtra(LevelCActivity.KEY_TITLE, type);
										intent.putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_NEWS);
										context.startActivity(intent);
									} else if (type.contains(context.getString(R.string.home_photo))) {
										// Picker 0 opens the general photo list. Any other picker
										// passes its index shifted down by one, so spinner entry 3
										// is sent as picker position 2.
										if (pickerPosition == 0) {
											Intent intent = new Intent(context, LevelBActivity.class);
											intent.putExtra(LevelBActivity.KEY_TITLE, type);
											intent.putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_PHOTO);
											context.startActivity(intent);
										} else {
											Intent intent = new Intent(context, LevelBActivity.class);
											intent.putExtra(LevelBActivity.KEY_TITLE, type);
											intent.putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_PHOTO);
											intent.putExtra(LevelBActivity.KEY_PICKERPOSITION, pickerPosition - 1);
											context.startActivity(intent);
										}
									} else if (type.contains(context.getString(R.string.home_video))) {
										if (pickerPosition == 0) {
											Intent intent = new Intent(context, LevelBActivity.class);
											intent.putExtra(LevelBActivity.KEY_TITLE, type);
											intent.putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_VIDEO);
											context.startActivity(intent);
										} else {
											// A non-zero video picker opens its own list directly
											// in LevelC, through a VideoApi built from that
											// picker's title and API with no nested picker.
											PickerHome pickerHome = pickerHomes.get(pickerPosition);
											VideoApi videoApi = new VideoApi();
											videoApi.setTitle(pickerHome.getTitle());
											videoApi.setApi(pickerHome.getApi());
											videoApi.setPicker(null);

											Intent intent = new Intent(context, LevelCActivity.class);
											intent.putExtra(LevelCActivity.KEY_TITLE, pickerHomes.get(pickerPosition).getTitle());
											intent.putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_VIDEO);
											intent.putExtra(LevelCActivity.KEY_VIDEOAPI, videoApi);
											context.startActivity(intent);
										}
									}

								}
							}));
						} else {
							// The "coming soon" frame appears only for a parsed, empty list; a
							// null response or an exception thrown while parsing leaves it hidden.
							comingsoon.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
					}

				}
				// Runs on every path, including a null response and a caught exception, so the
				// loading indicator never stays up after a reply.
				loadingframe.setVisibility(View.GONE);
			}
		});
	}

}
