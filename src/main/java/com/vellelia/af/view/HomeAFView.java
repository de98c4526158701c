/*
 * Row view for one AFProfile. It inflates the list row layout, shows the nick name followed by the
 * code, and loads the thumbnail. The mirror image is shown only when the profile's out value
 * equals "yes", ignoring case. Everything is set once, from the profile passed to the constructor.
 */
package com.vellelia.af.view;

import af.TextView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.vellelia.af.R;
import com.vellelia.af.dataset.AFProfile;

public class HomeAFView extends LinearLayout {

	Context context;
	View v = null;
	LayoutInflater vi = null;
	ImageView row_levela_aflist_thumb, row_levela_aflist_thumb_mirror;
	TextView row_levela_aflist_name;
	AQuery aq;
	AFProfile profile;
	OnClickListener clickListener;

	public HomeAFView(Context context, AFProfile profile, OnClickListener clickListener) {
		super(context);
		this.context = context;
		this.profile = profile;
		this.clickListener = clickListener;
		init();
	}

	private void init() {
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.row_levela_aflist, null);
		aq = new AQuery(context);
		row_levela_aflist_thumb = (ImageView) v.findViewById(R.id.row_levela_aflist_thumb);
		row_levela_aflist_thumb_mirror = (ImageView) v.findViewById(R.id.row_levela_aflist_thumb_mirror);
		row_levela_aflist_name = (TextView) v.findViewById(R.id.row_levela_aflist_name);

		row_levela_aflist_name.setText(profile.getNick_name() + " " + profile.getAf_code());
		// AQuery loads the thumbnail using both memory and file caching, with a ratio of 1, so the
		// image height follows its width.
		aq.id(row_levela_aflist_thumb).image(profile.getThumbnail(), true, true, 0, 0, null, 0, 1f);

		// getOut must not be null here, because equalsIgnoreCase is called on it.
		if (profile.getOut().equalsIgnoreCase("yes")) {
			row_levela_aflist_thumb_mirror.setVisibility(View.VISIBLE);
		} else {
			row_levela_aflist_thumb_mirror.setVisibility(View.GONE);
		}

		// The listener is attached to the inflated row rather than to this wrapper.
		v.setOnClickListener(clickListener);

		addView(v);
	}
}
