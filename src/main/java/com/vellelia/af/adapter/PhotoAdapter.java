/*
 * Lists Album entries as thumbnail-and-title cells in row_photo, reusing rows through a ViewHolder
 * kept in the view's tag. Tapping an album opens LevelCActivity in its photo template. The
 * adapter's type goes in as the title and the album's photos as a parcelable list, so the next
 * screen receives the photos inside the intent.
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
import com.vellelia.af.activities.LevelCActivity;
import com.vellelia.af.dataset.Album;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInflater;
	List<Album> listAlbum = new ArrayList<Album>();
	AQuery aq;
	String type;
	ViewHolder holder;

	public PhotoAdapter(Context context, List<Album> album, String typePhoto) {
		this.context = context;
		// The caller's album list is stored by reference, not copied.
		this.listAlbum = album;
		this.type = typePhoto;
		this.aq = new AQuery(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listAlbum.size();
	}

	@Override
	public Album getItem(int position) {
		return listAlbum.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions and change when albums are added or removed.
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

		final Album album = getItem(position);

		// The last argument sets height to about 0.857 of width, the same proportion
		// PhotoAFAdapter uses for this layout.
		aq.id(holder.image).image(album.getThumbnail(), true, true, 0, 0, null, 0,
				0.85714287F);

		holder.title.setText(album.getTitle());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LevelCActivity.class);
				intent.putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_PHOTO);
				intent.putExtra(LevelCActivity.KEY_TITLE, type);
				// This compiles only because getListPhoto returns an ArrayList of a Parcelable
				// type, and the whole list travels inside the intent.
				intent.putParcelableArrayListExtra(LevelCActivity.KEY_LIST, album.getListPhoto());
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
