/*
 * Opens a photo or video listing chosen by the "template" intent extra, with an ad view above the
 * content. The intent must carry extras and a template value. Any other template leaves the
 * content frame empty.
 */
package com.vellelia.af.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import com.vellelia.af.R;
import com.vellelia.af.fragment.PhotoFragment;
import com.vellelia.af.fragment.VideoFragment;
import com.vellelia.af.view.AdsView;

public class LevelBActivity extends CoreActivity {

	public static String KEY_TEMPLATE = "template";
	public static String KEY_TYPE_PHOTO = "photo";
	public static String KEY_TYPE_VIDEO = "video";
	
	public static String KEY_TITLE = "title";
	public static String KEY_PICKERPOSITION = "pickerPosition";
	
	String template = "";
	String title = "";
	/**
	 * -1 means no picker position was passed in.
	 */
	int pickerPosition = -1;
	RelativeLayout ads_frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherlevel);
		ads_frame = (RelativeLayout) findViewById(R.id.ads_frame);
        // Clears the ad frame before adding, so it holds exactly one AdsView.
        ads_frame.removeAllViews();
        ads_frame.addView(new AdsView(this));
		Bundle extras = getIntent().getExtras();
		template = extras.getString(KEY_TEMPLATE);
		if (extras.containsKey(KEY_TITLE))
			title = extras.getString(KEY_TITLE);
		if(extras.containsKey(KEY_PICKERPOSITION)){
			pickerPosition = extras.getInt(KEY_PICKERPOSITION);
		}
		// fragment
		if (template.equals(KEY_TYPE_PHOTO)) {
			Fragment fragment = null;
			// With a position, the photo fragment opens at that position and the tracking label
			// follows it. For example, 1 gives "Photo-Profile", and any value other than 0 or 1
			// gives "Photo-Concert". Without a position the label is also "Photo-Concert".
			if(pickerPosition!=-1){
				fragment = new PhotoFragment(title,pickerPosition);
				if(pickerPosition==0){
					trackingStat(this,"Photo","B",getString(R.string.home_photo));
				}else if(pickerPosition==1){
					trackingStat(this,"Photo-Profile","B",getString(R.string.home_photo));
				}else {
					trackingStat(this,"Photo-Concert","B",getString(R.string.home_photo));
				}
			}else {
				fragment = new PhotoFragment(title);
				trackingStat(this,"Photo-Concert","B",getString(R.string.home_photo));
			}
			showFragment(fragment, R.id.content_frame);
		} else if (template.equals(KEY_TYPE_VIDEO)) {
			// The title is empty when the extra is absent, since it keeps its field default.
			VideoFragment fragment = new VideoFragment();
			fragment.init(title);
			showFragment(fragment, R.id.content_frame);
			trackingStat(this,"Clip","B",getString(R.string.home_video));
		}

	}

}
