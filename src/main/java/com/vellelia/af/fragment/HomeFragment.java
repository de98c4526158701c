/*
 * Builds the home screen from two requests started when the view is created. The first fills the
 * top frame with either a live-stream entry or a highlight slideshow, then adds one child view per
 * section. The second lists profiles, and each one opens a vote screen. Both callbacks add views
 * to layouts bound in onCreateView, so those fields must be set before either request starts. Only
 * the first request shows the progress dialog.
 */
package com.vellelia.af.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.vellelia.af.R;
import com.vellelia.af.activities.CoreActivity;
import com.vellelia.af.activities.LevelCActivity;
import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.AFProfile;
import com.vellelia.af.dataset.HomeApi;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.Live;
import com.vellelia.af.jsonparser.HomeParser;
import com.vellelia.af.jsonparser.VoteParser;
import com.vellelia.af.view.HomeAFView;
import com.vellelia.af.view.HomeChildView;
import com.vellelia.af.view.ImageSlide;
import com.alrovio.mobile.android.media.VDOStreamingDisplay;

import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends CoreFragment
{
	LinearLayout aflistframe, contentframe, child_frame_header;
	RelativeLayout child_frame_hilight, child_frame_live;
	TextView header_title, child_frame_title;
	ImageView header_imageleft;
	Button child_frame_button;
	AQuery aq;
	Api api;
	HomeParser parser;
	VoteParser voteParser;
	List<AFProfile> afProfiles;
	List<Item> homeHilight;
	Live homeLive;
	List<HomeApi> homeData;
	/**
	 * Shown by callApi and dismissed in its callback, whatever the response.
	 */
	ProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.homefragment_activity, container, false);
		aq = new AQuery(getActivity());
		api = new Api(getActivity());
		voteParser = new VoteParser();
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading_msg));
		dialog.setTitle("");

		header_title = (TextView) v.findViewById(R.id.header_title);
		header_imageleft = (ImageView) v.findViewById(R.id.header_imageleft);

		aflistframe = (LinearLayout) v.findViewById(R.id.aflistframe);
		child_frame_header = (LinearLayout) v.findViewById(R.id.child_frame_header);
		child_frame_title = (TextView) v.findViewById(R.id.child_frame_title);
		child_frame_button = (Button) v.findViewById(R.id.child_frame_button);
		
		child_frame_hilight = (RelativeLayout) v.findViewById(R.id.child_frame_hilight);
		child_frame_live = (RelativeLayout) v.findViewById(R.id.child_frame_live);
		contentframe = (LinearLayout) v.findViewById(R.id.contentframe);

		header_title.setText(titleHeader);
		if (isHomeActivity())
		{
			header_imageleft.setVisibility(View.VISIBLE);
			header_imageleft.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					toggleLeftMenu();
				}
			});
		}
		else
		{
			header_imageleft.setVisibility(View.GONE);
		}
		
		// The two callbacks may arrive in either order. Each writes only to its own frames, so the
		// order does not change the result.
		callApi();
		callApiAFList();

		return v;
	}

	private void callApi()
	{
		// If showing the dialog fails, the error is only logged and the request is still sent.
		try
		{
			dialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		String url = api.getApiHome();
		Log.d(getClass().getSimpleName(), "url : " + url);
		aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status)
			{
				// A null response, or one arriving after the fragment has left its activity,
				// leaves the screen empty, but the dialog is still dismissed below.
				if (json != null && isAdded())
				{
					parser = new HomeParser(json);

					homeHilight = parser.getHomeHilight();
					homeLive = parser.getHomeLive();
					homeData = parser.getHomeData();

					child_frame_header.setVisibility(View.VISIBLE);
					
					// A non-null live entry takes the top frame. Otherwise the highlights fill it.
					// Either way, only one of the two frames is visible.
					if (homeLive != null)
					{
						child_frame_title.setText(getString(R.string.home_livetitle));
						child_frame_button.setVisibility(View.VISIBLE);
						child_frame_button.setOnClickListener(new View.OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent(getActivity(), LevelCActivity.class);
								intent.putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_LIVE);
								intent.putExtra(LevelCActivity.KEY_TITLE, getString(R.string.menu_live));
								startActivity(intent);
							}
						});
						
						child_frame_hilight.setVisibility(View.GONE);
						child_frame_live.setVisibility(View.VISIBLE);
						child_frame_live.setOnClickListener(new View.OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								// Playback needs a signed-in user. In that case the SSO id and the
								// live entry's ids go to the player. Otherwise the login screen
								// opens.
								if (((CoreActivity)getActivity()).isLogin())
								{
									Intent intent=new Intent();
									intent.setClass(getActivity(), VDOStreamingDisplay.class );
									intent.putExtra("sso_id", ((CoreActivity)getActivity()).getSSOID());
									// homeLive is read from the field at click time, so the player
									// gets the entry from the latest response.
									intent.putExtra("content_id", homeLive.getContent_id());
									intent.putExtra("product_id", homeLive.getProduct_id());
									intent.putExtra("project_id", homeLive.getProject_id());
									intent.putExtra("scope", homeLive.getScope());
									intent.putExtra("content_type", homeLive.getContent_type());
									intent.putExtra("lifestyle", homeLive.getLife_style());
									startActivity(intent);					
								}
								else
								{
									((CoreActivity)getActivity()).openLogin();
								}
							}
						});
					}
					else
					{
						child_frame_title.setText(getString(R.string.home_hilighttitle));
						child_frame_button.setVisibility(View.GONE);
						
						// The slideshow gets the highlight list and the active and inactive bullet
						// drawables.
						child_frame_hilight.addView(new ImageSlide(getActivity(), homeHilight, R.drawable.bullet_act, R.drawable.bullet_non));
						
						child_frame_hilight.setVisibility(View.VISIBLE);
						child_frame_live.setVisibility(View.GONE);
					}
					
					// Adds one HomeChildView per section, in response order, each titled with the
					// section title trimmed of surrounding whitespace.
					for (int i = 0; i < homeData.size(); i++)
					{
						HomeApi item = homeData.get(i);
						contentframe.addView(new HomeChildView(getActivity(), item, item.getTitle().trim()));
					}
				}
				dialog.dismiss();
			}
		});
	}

	private void callApiAFList()
	{
		String url = api.getApiAFProfile();
		Log.d(getClass().getSimpleName(), "url : " + url);
		aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status)
			{
				// A null response adds nothing. This request shows no dialog, so there is nothing
				// to dismiss.
				if (json != null)
				{
					afProfiles = voteParser.getAFProfileList(json);
					if (afProfiles.size() > 0)
					{
						for (int i = 0; i < afProfiles.size(); i++)
						{
							// Declared final so the click listener can capture it. Each view opens
							// the vote screen for its own profile.
							final AFProfile profile = afProfiles.get(i);
							aflistframe.addView(new HomeAFView(getActivity(), profile, new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									Intent intent = new Intent(
											getActivity(),
											LevelCActivity.class);
									intent.putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_VOTE);
									// The title is the nick name and the code joined by one space,
									// and KEY_ID passes the profile's id.
									intent.putExtra(LevelCActivity.KEY_TITLE, profile.getNick_name() + " " + profile.getAf_code());
									intent.putExtra(LevelCActivity.KEY_ID, profile.getId());
									startActivity(intent);
								}
							}));
						}
					}
				}
			}
		});
	}
}
