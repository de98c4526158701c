/*
 * Turns a list of Item records into news-style rows, each with a title and an AQuery-loaded
 * thumbnail. getView reuses rows through a ViewHolder kept in the view's tag, then sets a click
 * handler for the row's item. Tapping a "media" item asks the hosting CoreActivity to log in first
 * when no user is logged in. Otherwise it logs a tracking event and opens LevelDActivity with the
 * adapter's type as the title and the item's URL.
 */
package com.vellelia.af.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.vellelia.af.R;
import com.vellelia.af.activities.CoreActivity;
import com.vellelia.af.activities.LevelDActivity;
import com.vellelia.af.dataset.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInflater;
	List<Item> list = new ArrayList<Item>();
	AQuery aq;
	String type = "";

	ViewHolder holder;

	public ItemAdapter(Context context, List<Item> list, String type) {
		this.context = context;
		// The caller's list is kept by reference in place of the empty default, so edits to it
		// show after notifyDataSetChanged.
		this.list = list;
		this.type = type;
		this.aq = new AQuery(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Item getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.row_news, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.row_news_img);
			holder.title = (TextView) view.findViewById(R.id.row_news_title);
			view.setTag( holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final Item item = getItem(position);
		holder.title.setText(item.getTitle());

		// The two true flags turn on memory and file caching. The last argument is the
		// height-to-width ratio AQuery gives the view, so a row 400 px wide gets a 300 px image.
		aq.id(holder.image).image(item.getThumbnail(), true, true, 0, 0, null, 0,
				0.75F);

		// A new listener is set on every bind, so a recycled row always opens the item it
		// currently shows.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Short-circuit evaluation means the CoreActivity cast runs only for media items,
				// so those need a CoreActivity context. A null content type throws here.
				if (item.getContent_type().equals("media")
						&& !((CoreActivity) context).isLogin()) {
					((CoreActivity) context).openLogin();
				} else {

					if (item.getContent_type().equals("media")) {
						CoreActivity.trackingStat(context, "Clip", "D", context
								.getString(R.string.home_video));
					} else {
						CoreActivity.trackingStat(context, "News", "D", context
								.getString(R.string.home_news));
					}

					Intent intent = new Intent(context, LevelDActivity.class);
					intent.putExtra(LevelDActivity.KEY_TITLE, type);
					intent.putExtra(LevelDActivity.KEY_URL, item.getUrl());
					context.startActivity(intent);
				}

			}
		});
		return view;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;

	}
}
