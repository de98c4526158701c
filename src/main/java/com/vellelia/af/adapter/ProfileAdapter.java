/*
 * Shows AFProfile entries as ranking rows from row_profile_vote: a code label sized against a
 * quarter of the screen width, a thumbnail dimmed for profiles marked out, and a vote percentage.
 * The constructor computes the width budget and the isVote flag once, before any row is bound.
 * getView resets per-row state on every bind because rows are reused. A tap opens LevelCActivity
 * in its vote template with the profile's nickname and code as the title and its id.
 */
package com.vellelia.af.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.vellelia.af.R;
import com.vellelia.af.activities.LevelCActivity;
import com.vellelia.af.dataset.AFProfile;
import com.vellelia.af.helper.Util;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInflater;
	List<AFProfile> afProfiles = new ArrayList<AFProfile>();
	AQuery aq;

	ViewHolder holder;
	private boolean isVote = true;
	/**
	 * Computed once in the constructor, so it reflects the screen width when the adapter was
	 * created.
	 */
	float required_width;

	public ProfileAdapter(Context context, List<AFProfile> afProfiles) {
		this.context = context;
		this.afProfiles = afProfiles;
		this.aq = new AQuery(context);
		mInflater = LayoutInflater.from(context);
		
		// widthPixels / 4 is integer division before widening to float, so both 1080 px and 1083
		// px give 270.0.
		required_width = context.getResources().getDisplayMetrics().widthPixels / 4 ;
		
		// isVote stays true only when Util.isTrueHOperator accepts the context and the istablet
		// string does not parse as true. Boolean.parseBoolean yields true only for "true" in any
		// case, so any other value counts as not a tablet.
		if (!Util.isTrueHOperator(context)
				|| Boolean.parseBoolean(context.getString(R.string.istablet))) {
			isVote = false;
		}
	}

	@Override
	public int getCount() {
		return afProfiles.size();
	}

	@Override
	public AFProfile getItem(int position) {
		return afProfiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = mInflater.inflate(R.layout.row_profile_vote, parent, false);
			holder = new ViewHolder();
			holder.row_vote_ranking_frame = (RelativeLayout) view
					.findViewById(R.id.row_vote_ranking_frame);
			holder.row_vote_ranking_thumb = (ImageView) view
					.findViewById(R.id.row_vote_ranking_thumb);

			holder.row_vote_ranking_arrow = (ImageView) view
					.findViewById(R.id.row_vote_ranking_arrow);
			holder.row_vote_ranking_title = (TextView) view
					.findViewById(R.id.txtAFCode);

			holder.row_vote_ranking_progress = (ProgressBar) view
					.findViewById(R.id.row_vote_ranking_progress);
			holder.row_vote_ranking_percent = (TextView) view
					.findViewById(R.id.row_vote_ranking_percent);
			
			holder.btnVote = (TextView) view.findViewById(R.id.btnVote);
			
			holder.row_vote_ranking_progress_frame = (RelativeLayout) view
					.findViewById(R.id.row_vote_ranking_progress_frame);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final AFProfile profile = getItem(position);
		
		// Hiding the arrow and showing the progress frame on every bind keeps a reused row from
		// carrying over earlier visibility.
		holder.row_vote_ranking_arrow.setVisibility(View.GONE);
		holder.row_vote_ranking_title.setText(profile.getAf_code());
		// Scaling runs after setText, using the quarter-screen width from the constructor.
		Util.autoScaleTextViewTextToHeight(context,
				holder.row_vote_ranking_title, required_width);
		
		aq.id(holder.row_vote_ranking_thumb).image(profile.getThumbnail(), true, true);

		holder.row_vote_ranking_progress_frame.setVisibility(View.VISIBLE);
		// The bar is reset to 0 and only the text carries the value, e.g. a votecount of 42 reads
		// "42 %".
		holder.row_vote_ranking_progress.setProgress(0);
		holder.row_vote_ranking_percent.setText(profile.getVotecount()
				+ " %");
		// The comparison ignores case, so "YES" also dims, while a null value throws. Alpha is set
		// in both branches because a reused row may have been dimmed before.
		if (profile.getOut().equalsIgnoreCase("yes")) {
			holder.row_vote_ranking_thumb.setAlpha(0.3f);
		} else {
			holder.row_vote_ranking_thumb.setAlpha(1f);
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LevelCActivity.class);
				intent.putExtra(LevelCActivity.KEY_TEMPLATE,
						LevelCActivity.KEY_TYPE_VOTE);
				// The nickname and code are joined with one space, e.g. "Nick" and "A12" give
				// "Nick A12".
				intent.putExtra(LevelCActivity.KEY_TITLE, profile.getNick_name() + " " + profile.getAf_code());
				intent.putExtra(LevelCActivity.KEY_ID, profile.getId());
				context.startActivity(intent);
			}
		});
		return view;
	}

	static class ViewHolder {
		ImageView row_vote_ranking_thumb;
		RelativeLayout row_vote_ranking_frame;
		ImageView row_vote_ranking_thumb_mirror;
		ImageView row_vote_ranking_arrow;
		TextView row_vote_ranking_title;
		ProgressBar row_vote_ranking_progress;
		TextView row_vote_ranking_percent;
		TextView btnVote;

		RelativeLayout row_vote_ranking_progress_frame;
	}
}
