/*
 * Shows a live stream entry as a tappable row titled with the stream's name. The hosting context
 * must be a CoreActivity. A tap on the frame opens that activity's login when the user is not
 * logged in. Otherwise it records a level D tracking event and starts the streaming display,
 * passing the stream's identifiers, the user's SSO id and a referrer string as extras.
 */
package com.vellelia.af.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellelia.af.R;
import com.vellelia.af.activities.CoreActivity;
import com.vellelia.af.dataset.Live;
import com.alrovio.mobile.android.media.VDOStreamingDisplay;

public class LiveStreamingButtonView extends LinearLayout implements OnClickListener{
	
	private Context context = null;	
	
	private Live live = null;

	public LiveStreamingButtonView(Context context, Live live) {
		super(context);
		this.live = live;
		this.context = context;
		init();
	}
	
	private void init(){
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.row_livestreaming, null);
		RelativeLayout row_livestreaming_frame = (RelativeLayout) v.findViewById(R.id.row_livestreaming_frame);
		TextView row_livestreaming_title = (TextView) v.findViewById(R.id.row_livestreaming_title);
		row_livestreaming_title.setText(live.getName());
		// This view handles the click itself, and onClick acts only on the frame's id.
		row_livestreaming_frame.setOnClickListener(this);		
		addView(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.row_livestreaming_frame:
		{
			// The context is cast to CoreActivity on every tap, so any other context type throws
			// here.
			if(!((CoreActivity) context).isLogin()){
				((CoreActivity) context).openLogin();				
			}else{						
				/** Tracking level D */
				CoreActivity.trackingStat(context, live.getPage_name(), "D", context.getString(R.string.home_livetitle));
				
				Intent intent = new Intent();
				intent.setClass(context, VDOStreamingDisplay.class);
				intent.putExtra("sso_id", ((CoreActivity) context).getSSOID());
				intent.putExtra("content_id", live.getContent_id());
				intent.putExtra("product_id", live.getProduct_id());
				intent.putExtra("project_id", live.getProject_id());
				intent.putExtra("scope", live.getScope());
				intent.putExtra("content_type", live.getContent_type());
				intent.putExtra("lifestyle", live.getLife_style());
				intent.putExtra("ref", context.getString(R.string.ref));
				context.startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
		
	}
	
	/**
	 * Shows a dialog with the app icon, the app name and the message; the OK button has no
	 * listener, so it only closes the dialog.
	 */
	private void showAlertDialog(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);		
		builder.setIcon(R.drawable.app_icon);
		builder.setTitle(R.string.app_displayname);
		builder.setMessage(msg);		
		builder.setPositiveButton(R.string.button_ok, null);
		builder.show();		
	}

}
