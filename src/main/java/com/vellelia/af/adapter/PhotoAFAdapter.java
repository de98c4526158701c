/*
 * Binds Item photos to row_photo cells with a thumbnail and, when isText is set, a caption. Rows
 * are reused through a ViewHolder stored in the view's tag. Each tap logs a "Photo" tracking event
 * and then opens LevelDActivity with the adapter's type as the title and the photo's URL.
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

public class PhotoAFAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInflater;
	List<Item> listPhoto = new ArrayList<Item>();
	AQuery aq;
	String type;
	ViewHolder holder;
	/**
	 * Set once in the constructor, so either every row shows its caption or none does.
	 */
	boolean isText;

	public PhotoAFAdapter(Context context, List<Item> photo, String typePhoto,
			boolean isText) {
		this.context = context;
		// The list is held by reference, so later changes to it show after notifyDataSetChanged.
		this.listPhoto = photo;
		this.type = typePhoto;
		this.isText = isText;
		this.aq = new AQuery(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listPhoto.size();
	}

	@Override
	public Item getItem(int position) {
		return listPhoto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.row_photo, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.row_photo_image);
			holder.title = (TextView) view.findViewById(R.id.row_photo_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final Item photo = getItem(position);

		if (isText) {
			holder.title.setText(photo.getTitle());
		} else {
			// Blank text limited to exactly one line still reserves one line of height, so
			// image-only rows keep a uniform size.
			holder.title.setText("");
			holder.title.setMaxLines(1);
			holder.title.setMinLines(1);
		}

		// The trailing ratio makes the image's height about 0.857 of its width, so a 700 px wide
		// cell is about 600 px tall. Both caches are on.
		aq.id(holder.image).image(photo.getThumbnail(), true, true, 0, 0, null, 0,
				0.85714287F);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				CoreActivity.trackingStat(context, "Photo", "D", context
						.getString(R.string.home_photo));

				Intent intent = new Intent(context, LevelDActivity.class);
				intent.putExtra(LevelDActivity.KEY_TITLE, type);
				intent.putExtra(LevelDActivity.KEY_URL, photo.getUrl());
				// The click builds its intent from the photo captured at bind time, not from the
				// position.
				context.startActivity(intent);
			}
		});

		return view;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
	}

}
