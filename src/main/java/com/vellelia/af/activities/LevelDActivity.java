package com.vellelia.af.activities;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.vellelia.af.R;
import com.vellelia.af.fragment.WebFragment;
import com.vellelia.af.view.AdsView;

/**
 * Detail page of a link: shows the "url" extra in a WebFragment under the "title" extra. The url
 * is required and gets the session parameters when signed in; the title defaults to "".
 */
public class LevelDActivity extends CoreActivity {

	public static String KEY_TITLE = "title";
	public static String KEY_URL = "url";

	RelativeLayout ads_frame;
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherlevel);
		ads_frame = (RelativeLayout) findViewById(R.id.ads_frame);
		ads_frame.removeAllViews();
		ads_frame.addView(new AdsView(this));
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey(KEY_TITLE))
			title = extras.getString(KEY_TITLE);

		WebFragment fragment = new WebFragment();
		fragment.init(title, getUrlWithPara(extras.getString(KEY_URL)));
		showFragment(fragment, R.id.content_frame);
	}
}
