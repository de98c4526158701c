/*
 * Adapter that turns a list of SBEntry into drawer rows, reusing recycled row views and filling
 * only the title text.
 */
package com.vellelia.af.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellelia.af.R;
import com.vellelia.af.dataset.SBEntry;

import java.util.ArrayList;

/**
 * Rows of the left drawer, one per springboard entry, each showing the entry's title.
 */
public class SpringboardListAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	/**
	 * Kept by reference, so changes the caller makes to this list appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<SBEntry> list;

	public SpringboardListAdapter(Context context, ArrayList<SBEntry> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SBEntry getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view already holds the inflated layout, so only the title has to be set
		// again.
		if (view == null) {
			view = mInflater.inflate(R.layout.item_springboard, parent, false);
		}
		((TextView) view.findViewById(R.id.txtTitle)).setText(getItem(position).getTitle());
		return view;
	}
}
