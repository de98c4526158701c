/*
 * Renders SocialItem posts in row_social_item cells. Each cell shows a rounded, cached avatar, the
 * full name, and the handle prefixed with "@", plus either an Instagram image or a text message.
 * Rows are reused through a ViewHolder, so each bind sets both branches' visibility. Each tap
 * opens LevelCActivity in its social template, titled with the item's network name and carrying
 * the item itself.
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
import com.androidquery.callback.ImageOptions;
import com.vellelia.af.R;
import com.vellelia.af.activities.LevelCActivity;
import com.vellelia.af.dataset.SocialItem;

import java.util.ArrayList;
import java.util.List;

public class SocialAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInflater;
	List<SocialItem> items = new ArrayList<SocialItem>();
	AQuery aq;
	ViewHolder holder;

	public SocialAdapter(Context context, List<SocialItem> items) {
		this.context = context;
		// The caller's list is kept by reference and read directly by getCount and getItem.
		this.items = items;
		this.aq = new AQuery(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SocialItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.row_social_item, parent, false);
			holder = new ViewHolder();
			holder.imguseravatar = (ImageView) view
					.findViewById(R.id.imguseravatar);
			holder.imgsocialtype = (ImageView) view
					.findViewById(R.id.imgsocialtype);
			holder.imageinsragram = (ImageView) view
					.findViewById(R.id.imageinsragram);

			holder.txtusername = (TextView) view.findViewById(R.id.txtusername);
			holder.txttwuser = (TextView) view.findViewById(R.id.txttwuser);
			holder.txtmsgtw = (TextView) view.findViewById(R.id.txtmsgtw);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final SocialItem item = getItem(position);
		// A fresh ImageOptions is built on every bind. round is the corner radius AQuery applies
		// to the avatar, both caches are on, and the loadmore drawable is the fallback when
		// loading fails.
		ImageOptions options = new ImageOptions();
		options.round = 100;
		options.fileCache = true;
		options.memCache = true;
		options.fallback = R.drawable.loadmore;

		aq.id(holder.imguseravatar).image(item.getAuthor_picture(),
				options);

		holder.txtusername.setText(item.getAuthor_full_name());
		// An author_name of "abc" shows as "@abc".
		holder.txttwuser.setText("@" + item.getAuthor_name());

		// Any social value other than "instagram", ignoring case, is drawn with the Twitter icon
		// and text message. A null value throws here.
		if (item.getSocial().equalsIgnoreCase("instagram")) {
			holder.imgsocialtype.setImageResource(R.drawable.icn_instagram);
			// Both branches set the image and message visibility, since a reused row may have
			// shown the other kind of post.
			holder.imageinsragram.setVisibility(View.VISIBLE);
			holder.txtmsgtw.setVisibility(View.GONE);
			// The trailing ratio makes the Instagram image about 0.857 as tall as it is wide.
			aq.id(holder.imageinsragram).image(item.getThumbnail(), true, true, 0, 0, null,
					0, 0.85714287F);
		} else {
			holder.imgsocialtype.setImageResource(R.drawable.icn_twitter);
			holder.imageinsragram.setVisibility(View.GONE);
			holder.txtmsgtw.setVisibility(View.VISIBLE);
			holder.txtmsgtw.setText(item.getMessage());
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LevelCActivity.class);
				intent.putExtra(LevelCActivity.KEY_TEMPLATE,
						LevelCActivity.KEY_TYPE_SOCIAL);
				intent.putExtra(LevelCActivity.KEY_TITLE, item.getSocial());
				// The item is passed whole as an extra, which compiles only because SocialItem is
				// Parcelable or Serializable.
				intent.putExtra(LevelCActivity.KEY_SOCIALITEM, item);
				context.startActivity(intent);
			}
		});

		return view;
	}

	static class ViewHolder {
		ImageView imguseravatar;
		ImageView imgsocialtype;
		ImageView imageinsragram;

		TextView txtusername;
		TextView txttwuser;
		TextView txtmsgtw;
	}

}
