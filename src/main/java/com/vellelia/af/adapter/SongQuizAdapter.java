/*
 * Lists SongQuiz entries as rows showing the contestant's thumbnail, nickname plus code, song name
 * and artist. Which row shows its player is decided by static state in SongQuizFragment. A
 * thumbnail tap reports the row's position through updateView, and each bind shows the player only
 * on the row whose position matches getPositionPlayer. Only the thumbnail gets a click listener
 * here, not the whole row.
 */
package com.vellelia.af.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.vellelia.af.R;
import com.vellelia.af.dataset.Song;
import com.vellelia.af.dataset.SongQuiz;
import com.vellelia.af.dataset.SongQuizProfile;
import com.vellelia.af.fragment.SongQuizFragment;

import java.util.ArrayList;
import java.util.List;

public class SongQuizAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInflater;
	List<SongQuiz> listSongQuiz = new ArrayList<SongQuiz>();
	AQuery aq;
	ViewHolder holder;

	public SongQuizAdapter(Context context, List<SongQuiz> list) {
		this.context = context;
		// The list is stored by reference, so the adapter reflects later changes after
		// notifyDataSetChanged.
		this.listSongQuiz = list;
		this.aq = new AQuery(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listSongQuiz.size();
	}

	@Override
	public SongQuiz getItem(int position) {
		return listSongQuiz.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.row_songquiz, parent, false);
			holder = new ViewHolder();
			holder.thum = (ImageView) view.findViewById(R.id.row_songquiz_thum);
			holder.title1 = (TextView) view
					.findViewById(R.id.row_songquiz_text1);
			holder.title2 = (TextView) view
					.findViewById(R.id.row_songquiz_text2);
			holder.title3 = (TextView) view
					.findViewById(R.id.row_songquiz_text3);

			holder.mp3button = (ImageView) view
					.findViewById(R.id.row_songquiz_bymp3);
			holder.player = (LinearLayout) view
					.findViewById(R.id.row_songquiz_player);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final SongQuiz songQuiz = getItem(position);
		// Profile and song are read without null checks, so every SongQuiz must carry both.
		SongQuizProfile profile = songQuiz.getProfile();
		Song song = songQuiz.getSong();

		aq.id(holder.thum).image(profile.getThumbnail(), true, true);
		// The nickname and code are joined with no separator, e.g. "Nick" and "07" show "Nick07".
		holder.title1.setText(profile.getNick_name() + profile.getCode());
		holder.title2.setText(song.getSong_name());
		holder.title3.setText(song.getArtist());

		holder.thum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SongQuizFragment.updateView(context, position);
			}
		});

		// Visibility is set in both branches, so a reused row that showed the player hides it when
		// bound at another position.
		if (SongQuizFragment.getPositionPlayer() == position) {
			holder.player.setVisibility(View.VISIBLE);
		} else {
			holder.player.setVisibility(View.GONE);
		}
		return view;
	}

	static class ViewHolder {
		ImageView thum;
		TextView title1;
		TextView title2;
		TextView title3;

		LinearLayout player;
		ImageView mp3button;
	}
}
