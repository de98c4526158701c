/*
 * Shows social items in a pull-to-refresh grid that pages by offset. The first load and each
 * pull-down call callFirstApi, which resets start to 0 and refills items. Each pull-up runs
 * GetMoreSocialTask, which advances start by limit and appends the next page. The adapter wraps
 * the one items list created with the fragment, so every change goes into that list and is
 * followed by notifyDataSetChanged. Both paths read and write start.
 */
package com.vellelia.af.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellelia.af.R;
import com.vellelia.af.adapter.SocialAdapter;
import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.SocialItem;
import com.vellelia.af.jsonparser.SocialParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SocialFragment extends CoreFragment {

	Api api;
	SocialParser parser;
	AQuery aq;
	ProgressDialog dialog;
	TextView header_title;
	ImageView header_imageleft;

	/**
	 * Bound to the looper of the thread that constructs the fragment; appended pages are added to
	 * items through it.
	 */
	Handler handler = new Handler();

	PullToRefreshGridView socail;
	GridView gridView;
	SocialAdapter adapter;
	/**
	 * Created once and handed to the adapter, so it is only changed in place and never reassigned.
	 */
	List<SocialItem> items = new ArrayList<SocialItem>();

    /**
     * Offset of the current page, shared by the first load and the pull-up task; limit is the
     * step, so the first three pages are offsets 0, 20 and 40.
     */
    int start = 0;
    int limit = 20;

	public void init(String title) {
		this.titleHeader = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.social_activity, container, false);
		aq = new AQuery(getActivity());
		api = new Api(getActivity());
		parser = new SocialParser();
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading_msg));
		dialog.setTitle("");

		header_title = (TextView) view.findViewById(R.id.header_title);
		header_imageleft = (ImageView) view
				.findViewById(R.id.header_imageleft);

		socail = (PullToRefreshGridView) view.findViewById(R.id.socail);
		gridView = socail.getRefreshableView();
		adapter = new SocialAdapter(getActivity(), items);
		gridView.setAdapter(adapter);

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
		
		// OnRefreshListener2 separates the directions: pull-down reloads from offset 0, and
		// pull-up fetches the next page.
		socail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				callFirstApi();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				new GetMoreSocialTask().execute();
			}
			
		});

		callFirstApi();
		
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
	 * Resets paging, so the next pull-up asks for offset 20.
	 */
	private void callFirstApi() {
		dialog.show();

		start = 0;
		String url = api.getApiSocial(start);
		
		Log.d(this.getClass().getSimpleName(), "url : " + url);
		aq.ajax(url, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						if (json != null) {
							try {
								// items is refilled in place: the adapter wraps this same list, so
								// later appends go into it, and an empty page leaves it empty.
								items.clear();
								items.addAll(parser.getSocialList(json));
							} catch (Exception ex) { }
						}
						// Parse errors are swallowed; the adapter is still told, the spinner still
						// ends and the dialog is still dismissed.
						adapter.notifyDataSetChanged();
						socail.onRefreshComplete();
						dialog.dismiss();
					}
				});
	}

    /**
     * One pull-up: waits a second off the main thread, then starts the next-page request, whose
     * callback does the appending.
     */
    private class GetMoreSocialTask extends AsyncTask<Void, Void, Void> {
    	 /**
    	  * Replaced by the parsed page inside the callback; the posted Runnable reads it when it
    	  * runs.
    	  */
    	 List<SocialItem> addList = new ArrayList<SocialItem>();
        
		@Override
        protected Void doInBackground(Void... params) {
            if(!isCancelled()){
            	try {
					// An interruption only prints the trace, and the request still goes ahead.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try{
					 // The offset advances before the request is made, and moves back after a failed
					 // page, so the next pull-up asks for that page again.
					 start = start + limit;
						String url = api.getApiSocial(start);
						Log.d(this.getClass().getSimpleName(), "url : " + url);
						aq.ajax(url, JSONObject.class,
								new AjaxCallback<JSONObject>() {

									public void callback(String url, JSONObject json,
											AjaxStatus status) {
										try{
										if (json != null) {
											// From offset 20, a page of 15 items appends 15
											// entries to items; an empty page appends nothing and
											// leaves start at 20.
											addList = parser.getSocialList(json);
											if (addList.size() > 0){
												handler.post(new Runnable() {
													public void run() {
														for(int i = 0; i < addList.size();i++){
															items.add(addList.get(i));
														}
														adapter.notifyDataSetChanged();
													}
												});
											}
										} else {
											// Only a null answer moves the offset back, for
											// example from 40 to 20.
											start = start - limit;
										}
										socail.onRefreshComplete();
									}catch(Exception ex){ex.printStackTrace();}
								}
							});
				}catch(Exception ex){ex.getMessage();}
             
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	// doInBackground returns as soon as the request has been started, before it is
        	// answered, so this refresh and spinner stop come before the page arrives; the
        	// callback stops the spinner again later.
        	if(adapter!=null)adapter.notifyDataSetChanged();
        	// Call onRefreshComplete when the list has been refreshed.
        	socail.onRefreshComplete();

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
        	// A cancelled task still ends the pull-up spinner.
        	socail.onRefreshComplete();
        }
    }
}
