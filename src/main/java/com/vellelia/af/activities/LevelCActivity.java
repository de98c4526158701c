/*
 * Shows a detail-level screen whose fragment is chosen by the "template" extra. It reads the
 * remaining extras that each template needs: a Parcelable list of photos, a VideoApi, a profile id
 * or a social item. Each branch shows its fragment and records a tracking event. Its label may be
 * picked by comparing the title against string resources. The intent must carry extras with a
 * template value. An unknown template, or missing required data, leaves only the ad view.
 */
package com.vellelia.af.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import com.vellelia.af.R;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.SocialItem;
import com.vellelia.af.dataset.VideoApi;
import com.vellelia.af.fragment.LiveFragment;
import com.vellelia.af.fragment.NewsFragment;
import com.vellelia.af.fragment.PhotoLevelCFragment;
import com.vellelia.af.fragment.ProfileDetailFragment;
import com.vellelia.af.fragment.SocialLevelDFragment;
import com.vellelia.af.fragment.VideoLevelCFragment;
import com.vellelia.af.view.AdsView;

import java.util.List;

public class LevelCActivity extends CoreActivity {
	public static String KEY_TEMPLATE = "template";

	public static String KEY_TYPE_NEWS = "news";
	public static String KEY_TYPE_PHOTO = "photo";
	public static String KEY_TYPE_VIDEO = "video";
	public static String KEY_TYPE_VOTE = "vote";
	public static String KEY_TYPE_LIVE = "live";
	public static String KEY_TYPE_SOCIAL = "social";

	public static String KEY_TITLE = "title";
	public static String KEY_LIST = "list";
	public static String KEY_VIDEOAPI = "videoapi";
	public static String KEY_ID = "id";
	public static String KEY_SOCIALITEM = "social";

	RelativeLayout ads_frame;
	String template = "";
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherlevel);
		ads_frame = (RelativeLayout) findViewById(R.id.ads_frame);
		ads_frame.removeAllViews();
		ads_frame.addView(new AdsView(this));
		Bundle extras = getIntent().getExtras();
		template = extras.getString(KEY_TEMPLATE);
		if (extras.containsKey(KEY_TITLE))
			title = extras.getString(KEY_TITLE);

		if (template.equals(KEY_TYPE_PHOTO)) {
			List<Item> list = extras.getParcelableArrayList(KEY_LIST);
			// Nothing is shown for a null or empty photo list, and no tracking event is recorded.
			if (list != null && list.size() > 0) {
				Fragment fragment = new PhotoLevelCFragment(title, list);
				showFragment(fragment, R.id.content_frame);
				// The tracking label is derived from the title text. A title matching neither
				// resource is counted as "Photo-Concert".
				if(title.equals(getString(R.string.photo_photo))){
					trackingStat(this, "Photo", "C",getString(R.string.home_photo));
				}else if(title.equals(getString(R.string.photo_profile))){
					trackingStat(this, "Photo-Profile", "C",getString(R.string.home_photo));
				}else {
					trackingStat(this, "Photo-Concert", "C",getString(R.string.home_photo));
				}
			}

		} else if (template.equals(KEY_TYPE_VIDEO)) {
			// The VideoApi is read from the intent directly, not from the extras bundle. A missing
			// value skips the screen.
			VideoApi videoapi = getIntent().getParcelableExtra(KEY_VIDEOAPI);

			if (videoapi != null) {
				VideoLevelCFragment fragment = new VideoLevelCFragment();
				fragment.init(title, videoapi);
				showFragment(fragment, R.id.content_frame);
				// Any title other than the three listed clip titles is tracked as "Clip-Archive".
				if(title.equals(getString(R.string.videoclip_hilight))){
					trackingStat(LevelCActivity.this, "Clip-Hilight", "C",getString(R.string.home_video));
				}else if(title.equals(getString(R.string.videoclip_profile))){
					trackingStat(LevelCActivity.this, "Clip-Profile", "C",getString(R.string.home_video));
				}else if(title.equals(getString(R.string.videoclip_concert))){
					trackingStat(LevelCActivity.this, "Clip-Concert", "C",getString(R.string.home_video));
				} else {
					trackingStat(this, "Clip-Archive", "C",getString(R.string.home_video));
				}
			}

		} else if (template.equals(KEY_TYPE_NEWS)) {
			Fragment fragment = new NewsFragment(title);
			showFragment(fragment, R.id.content_frame);
			trackingStat(this, "News", "C",getString(R.string.home_news));
		} else if (template.equals(KEY_TYPE_VOTE)) {
			String id = extras.getString(KEY_ID);
			// An empty id shows no profile detail and records no event.
			if (!id.equals("")) {
				ProfileDetailFragment fragment = new ProfileDetailFragment();
				fragment.init(title, id);
				showFragment(fragment, R.id.content_frame);
				trackingStat(this, "Vote", "D",getString(R.string.home_votetitle));
			}
		} else if (template.equals(KEY_TYPE_LIVE)) {
			Fragment fragment = new LiveFragment(title);
			showFragment(fragment, R.id.content_frame);
			trackingStat(this, "Live", "C",getString(R.string.home_livetitle));
		} else if (template.equals(KEY_TYPE_SOCIAL)) {
			// The social item is passed as a Serializable and handed to the fragment with the
			// title, with no null check.
			SocialItem item = (SocialItem) extras.getSerializable(KEY_SOCIALITEM);
			SocialLevelDFragment fragment = new SocialLevelDFragment();
			fragment.init(title, item);
			showFragment(fragment, R.id.content_frame);
			trackingStat(this, "Social", "D","Social");
		}

	}
}
