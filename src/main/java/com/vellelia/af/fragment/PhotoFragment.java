/*
 * Shows a photo screen with three pull-to-refresh grids in one layout, and the header spinner
 * makes one of them visible at a time. onCreateView wires up the grids and calls callApi, which
 * fetches the list of tabs, fills the spinner with their titles and selects one. Selecting a tab
 * loads its first page through callFirstApi unless its list already has items; pull-down loads
 * that page again and pull-up runs GetMorePhotoTask to append the next one. Grid index 0, 1 and 2
 * maps to gallery, af and concert, to the same index in photoApi and to galleryList, afList and
 * concertList, which the adapters hold and the loads fill in place.
 */
package com.vellelia.af.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellelia.af.R;
import com.vellelia.af.adapter.PhotoAFAdapter;
import com.vellelia.af.adapter.PhotoAdapter;
import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.Album;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.PhotoApi;
import com.vellelia.af.jsonparser.PhotoParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PhotoFragment extends CoreFragment {

	/**
	 * Supplies the tab-list URL in callApi; inside callFirstApi a parameter with the same name
	 * hides this field.
	 */
	Api api;
	AQuery aq;
	Spinner header_spinner;
	TextView header_title;
	ImageView header_imageleft;

	PullToRefreshGridView gallery;
	GridView galleryGridView;
	PhotoAdapter galleryAdapter;
	
	PullToRefreshGridView af;
	GridView afGridView;
	PhotoAFAdapter afAdapter;
	
	PullToRefreshGridView concert;
	GridView concertGridView;
	PhotoAdapter concertAdapter;

	ProgressDialog dialog;
	PhotoParser parser;
	/**
	 * Null until callApi's response parses. Entry i feeds grid i, so the grids use only entries 0
	 * to 2 while the spinner lists every title, and a spinner position above 2 matches no branch
	 * and changes nothing.
	 */
	List<PhotoApi> photoApi;

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the fragment; the list changes and adapter notifications for the grids are
	 * posted through it.
	 */
	Handler handler = new Handler();

	/**
	 * The adapters receive these same objects and none of them is ever reassigned, so every clear,
	 * addAll and add made here shows up in the adapters.
	 */
	List<Album> galleryList = new ArrayList<Album>();
	List<Album> concertList = new ArrayList<Album>();
	List<Item> afList = new ArrayList<Item>();

	/**
	 * Spinner index to select once the tabs arrive. -1, or any value outside the loaded range,
	 * falls back to the tab titled photo_picker, or to 0 if no title matches.
	 */
	int pickerInit;

	/**
	 * Leaves pickerInit at 0, so the first tab is selected after loading unless its range check
	 * fails.
	 */
	public PhotoFragment() {

	}

	public PhotoFragment(String title) {
		this.titleHeader = title;
		pickerInit = -1;
	}
	
	public PhotoFragment(String title, int pickerInit) {
		this.titleHeader = title;
		this.pickerInit = pickerInit;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_activity, container, false);
		aq = new AQuery(getActivity());
		api = new Api(getActivity());
		parser = new PhotoParser();
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading_msg));
		dialog.setTitle("");
		header_title = (TextView) view.findViewById(R.id.header_title);
		header_imageleft = (ImageView) view.findViewById(R.id.header_imageleft);
		header_spinner = (Spinner) view.findViewById(R.id.header_spinner);
		gallery = (PullToRefreshGridView) view.findViewById(R.id.afgallery);
		galleryGridView = gallery.getRefreshableView();
		af = (PullToRefreshGridView) view.findViewById(R.id.afexclusive);
		afGridView = af.getRefreshableView();
		concert = (PullToRefreshGridView) view.findViewById(R.id.concert);
		concertGridView = concert.getRefreshableView();
		// When the fragment is rebuilt from saved state, the saved title replaces whatever the
		// constructor set.
		if (savedInstanceState != null) {
			titleHeader = savedInstanceState.getString("titleHeader");
		}
		header_title.setText(titleHeader);
		// When the host passes isHomeActivity, the left header image is shown and toggles the side
		// menu; otherwise it is hidden.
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
		header_spinner.setVisibility(View.VISIBLE);
		
		// Each grid gets its own TextView because an Android View can have only one parent; it is
		// shown while that grid has no items.
		TextView gallery_empty = new TextView(getActivity());
		gallery_empty.setGravity(Gravity.CENTER);
		gallery_empty.setText(getString(R.string.coming_msg));
		gallery_empty.setTextColor(Color.WHITE);
		
		TextView af_empty = new TextView(getActivity());
		af_empty.setGravity(Gravity.CENTER);
		af_empty.setText(getString(R.string.coming_msg));
		af_empty.setTextColor(Color.WHITE);
		
		TextView concert_empty = new TextView(getActivity());
		concert_empty.setGravity(Gravity.CENTER);
		concert_empty.setText(getString(R.string.coming_msg));
		concert_empty.setTextColor(Color.WHITE);
		
		gallery.setEmptyView(gallery_empty);
		af.setEmptyView(af_empty);
		concert.setEmptyView(concert_empty);

		gallery.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Pull-down reloads the first page for this tab; the index must match this grid's
				// position in photoApi. The gallery grid shows before the tab list loads, and
				// stays when none loaded, so then the pull only ends.
				if (photoApi == null || photoApi.isEmpty()) {
					gallery.onRefreshComplete();
					return;
				}
				callFirstApi(photoApi.get(0), 0);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Pull-up appends the next page through GetMorePhotoTask for the same index.
				if (photoApi == null || photoApi.isEmpty()) {
					gallery.onRefreshComplete();
					return;
				}
				GetMorePhotoTask task = new GetMorePhotoTask();
				task.photoApi = photoApi.get(0);
				task.position = 0;
				task.execute();

			}
		});
		
		// Same pull handling as the gallery grid, for tab index 1 and then index 2.
		af.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				callFirstApi(photoApi.get(1), 1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				GetMorePhotoTask task = new GetMorePhotoTask();
				task.photoApi = photoApi.get(1);
				task.position = 1;
				task.execute();

			}
		});
		
		concert.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				callFirstApi(photoApi.get(2), 2);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				GetMorePhotoTask task = new GetMorePhotoTask();
				task.photoApi = photoApi.get(2);
				task.position = 2;
				task.execute();

			}
		});
		
		// Starts the tab-list request; the grids get their adapters only later, when each tab
		// loads for the first time.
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

	/**
	 * Shows the dialog, requests the tab list and, when the JSON is non-null, builds the spinner.
	 * The dialog is dismissed after every response, including a null one or a parse exception, and
	 * in those cases the spinner stays empty.
	 */
	private void callApi() {
		dialog.show();

		String url = api.getApiPhoto();
		Log.d(this.getClass().getSimpleName(), "url : " + url);
		aq.ajax(url, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object,
							AjaxStatus status) {

						if (object != null) {

							try {
								photoApi = parser.getPhotoApiList(object);
								// With zero tabs there is no spinner adapter, no selection and no
								// grid load.
								if (photoApi.size() > 0) {
									String[] items = new String[photoApi.size()];
									for (int i = 0; i < photoApi.size(); i++) {
										items[i] = photoApi.get(i).getTitle();
									}
									ArrayAdapter<String> adapter_cat = new ArrayAdapter<String>(
											getActivity(),
											R.layout.row_spinner, items);
									adapter_cat
											.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									header_spinner.setAdapter(adapter_cat);
									header_spinner
											.setOnItemSelectedListener(new OnItemSelectedListener() {

												@Override
												public void onItemSelected(
														AdapterView<?> parent,
														View view, int position,
														long id) {
													// Each branch shows only its own grid before the
													// load check below.
													if (position == 0) {
														gallery.setVisibility(View.VISIBLE);
														af.setVisibility(View.GONE);
														concert.setVisibility(View.GONE);
														// An empty list means this tab has not loaded any
														// results. A tab that already has data keeps it when
														// switched back to, with no new request. A tab whose
														// load came back empty is requested again each time
														// it is selected.
														if(galleryList.isEmpty()){
															callFirstApi(
																	photoApi.get(position),
																	position);
														}														
													} else if(position == 1){
														gallery.setVisibility(View.GONE);
														af.setVisibility(View.VISIBLE);
														concert.setVisibility(View.GONE);
														if(afList.isEmpty()){
															callFirstApi(
																	photoApi.get(position),
																	position);
														}														
													} else if(position == 2){
														gallery.setVisibility(View.GONE);
														af.setVisibility(View.GONE);
														concert.setVisibility(View.VISIBLE);
														if(concertList.isEmpty()){
															callFirstApi(
																	photoApi.get(position),
																	position);
														}
													}

												}

												@Override
												public void onNothingSelected(
														AdapterView<?> parent) {
												}
											});
									
									// If no title matches, the first tab is selected. If several
									// match, the last one wins because the loop does not stop
									// early.
									if (pickerInit < 0 || pickerInit >= items.length) {
										pickerInit = 0;
										String pickerName = getString(R.string.photo_picker);
										for (int i = 0; i < items.length; i++) {
											if (pickerName.equals(items[i])) {
												pickerInit = i;
											}
										}
									}									
									// The spinner then reports the selection through
									// onItemSelected, and that callback shows the grid and makes
									// its first load.
									header_spinner.setSelection(pickerInit);
								}
							} catch (Exception e) {
							}
						}
						dialog.dismiss();
					}
				});
	}

	/**
	 * Replaces one tab's list with its first page. The dialog is shown only while at least one of
	 * the three lists is still empty; once all have data, refreshes run without it. The tab's
	 * adapter is set on its first request, so a pull-up always has one to append to.
	 */
	private void callFirstApi(PhotoApi api, final int position) {
		if (!galleryList.isEmpty() && !afList.isEmpty() && !concertList.isEmpty()) {
		} else { 
			dialog.show(); 
		}
		// Each grid's adapter is created once, bound to its shared list, and reused on later
		// calls, so the title it keeps is the one from the tab's first request.
		if (position == 0 && galleryAdapter == null) {
			galleryAdapter = new PhotoAdapter(getActivity(),
					galleryList, api.getTitle());
			galleryGridView.setAdapter(galleryAdapter);
		} else if (position == 1 && afAdapter == null) {
			afAdapter = new PhotoAFAdapter(getActivity(),
					afList, api.getTitle(), true);
			afGridView.setAdapter(afAdapter);
		} else if (position == 2 && concertAdapter == null) {
			concertAdapter = new PhotoAdapter(getActivity(),
					concertList, api.getTitle());
			concertGridView.setAdapter(concertAdapter);
		}
		String url = api.getFirstApi();
		Log.d(this.getClass().getSimpleName(), "url : " + url);
		aq.ajax(url, JSONObject.class,
				new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject object,
							AjaxStatus status) {
						if (object != null) {
							// Grids 0 and 2 are parsed as albums and grid 1 as getPhotoAF items,
							// which matches the list types the adapters hold.
							if(position == 0){
								// Refills the list the adapter holds, so later appends go into this
								// same object. If the new page is empty, the grid shows nothing
								// instead of stale items.
								galleryList.clear();
								galleryList.addAll(parser.getAlbum(object));
								// The adapter notification and the end of the refresh animation
								// are posted to the handler's thread.
								handler.post(new Runnable() {
									@Override
									public void run() {
										if (galleryAdapter != null) {
											galleryAdapter.notifyDataSetChanged();
										}
										gallery.onRefreshComplete();
									}
								});
							} else if(position == 1){
								afList.clear();
								afList.addAll(parser.getPhotoAF(object));
								handler.post(new Runnable() {
									@Override
									public void run() {
										if (afAdapter != null) {
											afAdapter.notifyDataSetChanged();
										}
										af.onRefreshComplete();
									}
								});
							} else if(position == 2){
								concertList.clear();
								concertList.addAll(parser.getAlbum(object));
								handler.post(new Runnable() {
									@Override
									public void run() {
										if (concertAdapter != null) {
											concertAdapter.notifyDataSetChanged();
										}
										concert.onRefreshComplete();
									}
								});
							}
						} else {
							// No response: only the tab's refresh indicator is ended.
							(position == 0 ? gallery : position == 1 ? af : concert).onRefreshComplete();
						}
						// Dismissed after every response, whether or not the JSON was null.
						dialog.dismiss();
					}
				});

	}

	/**
	 * The caller sets photoApi and position before execute. doInBackground waits one second and
	 * then starts the asynchronous load-more request. onPostExecute notifies the adapter and ends
	 * the refresh once doInBackground returns, and the request callback appends the page when it
	 * arrives.
	 */
	private class GetMorePhotoTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Hold the last parsed page: addAlbumList for grids 0 and 2, addlist for grid 1. The
		 * posted runnables read these fields.
		 */
		List<Album> addAlbumList;
		List<Item> addlist;

		PhotoApi photoApi;

		int position;

		@Override
		protected Void doInBackground(Void... params) {
			// A task cancelled before it runs skips both the wait and the request and goes on to
			// onCancelled.
			if (!this.isCancelled()) {
				try {
					// An interrupted sleep is only printed, and the request still follows.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {					
					String url = photoApi.getloadMoreApi();
					Log.d(this.getClass().getSimpleName(), "url : " + url);
					aq.ajax(
							url,
							JSONObject.class,
							new AjaxCallback<JSONObject>() {
								@Override
								public void callback(String url,
										JSONObject json, AjaxStatus status) {
									try {
										if (position == 0) {
											// An empty page ends the refresh at once and appends
											// nothing. Otherwise the items are appended on the
											// handler's thread, and the adapter sees them through
											// the shared list.
											addAlbumList = parser.getAlbum(json);
											if (addAlbumList.isEmpty()) {
												gallery.onRefreshComplete();
											} else {
												handler.post(new Runnable() {
													@Override
													public void run() {
														for (int i = 0; i < addAlbumList.size(); i++) {
															galleryList.add(addAlbumList.get(i));
														}	
														// This relies on callFirstApi having already created
														// the adapter for grid 0; the same holds for
														// afAdapter and concertAdapter below.
														galleryAdapter.notifyDataSetChanged();
													}
												});
											}
										} else if (position == 1) {	
											addlist = parser.getPhotoAF(json);
											if (addlist.isEmpty()) {
												af.onRefreshComplete();
											} else {
												handler.post(new Runnable() {
													@Override
													public void run() {
														for (int i = 0; i < addlist.size(); i++) {
															afList.add(addlist.get(i));
														}
														afAdapter.notifyDataSetChanged();
													}
												});
											}
										} else if (position == 2) {
											addAlbumList = parser.getAlbum(json);
											if (addAlbumList.isEmpty()) {
												concert.onRefreshComplete();
											} else {
												handler.post(new Runnable() {
													@Override
													public void run() {
														for (int i = 0; i < addAlbumList.size(); i++) {
															concertList.add(addAlbumList.get(i));
														}	
														concertAdapter.notifyDataSetChanged();
													}
												});
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				} catch (Exception e) {
					e.getMessage();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Ends the pull-up indicator for the task's grid; the null checks cover grids whose
			// first page was never requested.
			if (position == 0) {
				if (galleryAdapter != null) {
					galleryAdapter.notifyDataSetChanged();
				}
				gallery.onRefreshComplete();
			} else if (position == 1) {
				if (afAdapter != null) {
					afAdapter.notifyDataSetChanged();
				}
				af.onRefreshComplete();
			} else if (position == 2) {
				if (concertAdapter != null) {
					concertAdapter.notifyDataSetChanged();
				}
				concert.onRefreshComplete();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			if (position == 0) {
				gallery.onRefreshComplete();
			} else if (position == 1) {
				af.onRefreshComplete();
			} else if (position == 2) {
				concert.onRefreshComplete();
			}
		}
	}

}
