/*
 * Shows a list of photo items supplied by the caller in one pull-to-refresh grid and reveals ten
 * more of them with each pull. listPhoto holds the full source list and list holds the part given
 * to the adapter. getPhoto copies the next slice from one into the other. Pull-down restarts the
 * slice, pull-up extends it, and both end the refresh at once with no network request.
 */
package com.vellelia.af.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellelia.af.R;
import com.vellelia.af.adapter.PhotoAFAdapter;
import com.vellelia.af.dataset.Item;

import java.util.ArrayList;
import java.util.List;

public class PhotoLevelCFragment extends CoreFragment {

	TextView header_title;
	ImageView header_imageleft;

	PullToRefreshGridView gallery;
	GridView galleryGridView;
	PhotoAFAdapter adapter;

	/**
	 * Number of items getPhoto adds per call.
	 */
	int photonum = 10;

	/**
	 * listPhoto is replaced by the constructor argument and only read from; list grows through
	 * getPhoto and is what the adapter shows.
	 */
	List<Item> listPhoto = new ArrayList<Item>();
	List<Item> list = new ArrayList<Item>();

	/**
	 * Leaves listPhoto empty, so every getPhoto call adds nothing and the grid stays empty.
	 */
	public PhotoLevelCFragment() {
	}

	public PhotoLevelCFragment(String title, List<Item> list) {
		titleHeader = title;
		listPhoto = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.photo_levelc_activity,
				container, false);

		header_title = (TextView) view.findViewById(R.id.header_title);
		header_imageleft = (ImageView) view.findViewById(R.id.header_imageleft);
		gallery = (PullToRefreshGridView) view.findViewById(R.id.gallery);
		galleryGridView = gallery.getRefreshableView();
		header_title.setText(titleHeader);
		
		if(isHomeActivity()){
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
		
		gallery.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Clearing and then refilling restarts the grid from the first ten items of
				// listPhoto.
				list.clear();
				getPhoto(photonum);
				adapter.notifyDataSetChanged();
				gallery.onRefreshComplete();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				getPhoto(photonum);
				adapter.notifyDataSetChanged();
				gallery.onRefreshComplete();
			}
		});

		// The first slice is copied before the adapter is built, so the grid starts with up to ten
		// items.
		getPhoto(photonum);
		adapter = new PhotoAFAdapter(getActivity(), list, titleHeader, false);
		galleryGridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gallery.onRefreshComplete();
		return view;
	}
	
	/**
	 * Appends the next num items of listPhoto after the ones already in list, skipping indexes
	 * past its end. Example: with 25 source items, 20 already shown and num 10, limit is 30, i
	 * runs from 20 to 29 and only 20 to 24 are added; the next call adds nothing.
	 */
	private void getPhoto(int num){
		int limit = list.size()+num;
		for(int i=list.size(); i<limit; i++){
			if(i < listPhoto.size()){
				list.add(listPhoto.get(i));
			}
		}
	}

}
