/*
 * Lists live streams as one button view per entry returned by a single request, made when the view
 * is created. The header is set from the stored title. The left-menu button is shown, and toggles
 * the menu, only when the host is a HomeActivity.
 */
package com.vellelia.af.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.vellelia.af.R;
import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.Live;
import com.vellelia.af.jsonparser.LiveParser;
import com.vellelia.af.view.LiveStreamingButtonView;

import java.util.List;

import org.json.JSONObject;

public class LiveFragment extends CoreFragment
{
	TextView header_title;
	ImageView header_imageleft;
	AQuery aq;
	LiveParser parser;
	LinearLayout livestreaming_content_list;
	List<Live> list;
	Api api;
	ProgressDialog dialog;
	
	/**
	 * With this constructor the title stays unset until setHeaderTitle.
	 */
	public LiveFragment(){}
	
	/**
	 * The title is stored as setHeaderTitle stores it, and onCreateView puts it in the header.
	 */
	public LiveFragment(String title)
	{
		this.titleHeader = title;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.live_activity, container, false);
		
		aq = new AQuery(getActivity());
		api = new Api(getActivity());
		parser = new LiveParser();
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading_msg));
		dialog.setTitle("");

		header_title = (TextView) v.findViewById(R.id.header_title);
		header_imageleft = (ImageView) v.findViewById(R.id.header_imageleft);

		livestreaming_content_list = (LinearLayout)v.findViewById(R.id.livestreaming_content_list);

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
		
		callApi();
		
		return v;
	}
	
	/**
	 * Each response appends its entries to livestreaming_content_list. The dialog shown here is
	 * closed in the callback whether the response arrived or was null.
	 */
	public void callApi()
	{
		dialog.show();
		String url = api.getApiLive();
		Log.d(getClass().getSimpleName(), "url : " + url);
		aq.ajax(url, JSONObject.class, 
				new AjaxCallback<JSONObject>() 
		{
			public void callback(String url, JSONObject json, AjaxStatus status) 
			{
				if(json != null)
				{
					// Any exception from parsing or building views is caught and ignored. Views
					// added before it stay, and the dialog still closes.
					try {
					list = parser.getListLive(json);
					if(list.size()>0)
					{
						Log.e("homeLive",String.valueOf(list.size()));
						for(int i = 0; i < list.size(); i++)
						{
							LiveStreamingButtonView view = new LiveStreamingButtonView(getActivity(), list.get(i));
							livestreaming_content_list.addView(view);
						}
					}}catch(Exception ex){}
				}
				dialog.dismiss();
			}
		});
	}

}
