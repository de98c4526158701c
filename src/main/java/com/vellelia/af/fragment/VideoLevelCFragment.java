/*
 * Fragment showing a pull-to-refresh list of video items for one VideoApi. init must be given a
 * title and the VideoApi before the view is created; onCreateView then shows a progress dialog and
 * requests the first page. VideoParser parses each response into the videos list that ItemAdapter
 * reads, so rows change only inside the AQuery callback.
 */
package com.vellelia.af.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellelia.af.R;
import com.vellelia.af.adapter.ItemAdapter;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.VideoApi;
import com.vellelia.af.jsonparser.VideoParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Paged clip list of one video section. Pulling down reloads the first page; pulling up appends
 * the next page (VideoApi keeps the paging offset).
 */
public class VideoLevelCFragment extends CoreFragment
{
	TextView header_title;
	ImageView header_imageleft;
	ItemAdapter adapter;
	ListView listview;
	PullToRefreshListView video_list;
	/**
	 * The adapter's backing list; it is cleared and refilled in place, never replaced, so the
	 * adapter keeps seeing it.
	 */
	List<Item> videos = new ArrayList<Item>();
	AQuery aq;
	VideoParser parser;
	VideoApi videoApi;
	ProgressDialog dialog;

	/**
	 * Must run before onCreateView, because the header text, the adapter and both requests read
	 * these values.
	 */
	public void init(String title, VideoApi videoApi)
	{
		this.titleHeader = title;
		this.videoApi = videoApi;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.listitem_activity, container, false);
		aq = new AQuery(getActivity());
		parser = new VideoParser();
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading_msg));
		dialog.setTitle("");

		header_title = (TextView) v.findViewById(R.id.header_title);
		header_imageleft = (ImageView) v.findViewById(R.id.header_imageleft);

		video_list = (PullToRefreshListView) v.findViewById(R.id.list);
		listview = video_list.getRefreshableView();
		adapter = new ItemAdapter(getActivity(), videos, titleHeader);
		listview.setAdapter(adapter);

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
		video_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Pulling down requests the first page with first=true, so the old rows are
				// replaced.
				callApi(videoApi.getFirstApi(), true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Pulling up requests getloadMoreApi with first=false; VideoApi decides which page
				// that is.
				callApi(videoApi.getloadMoreApi(), false);
			}
		});

		// The dialog is shown only for this first load; later pulls rely on the list's own refresh
		// indicator.
		dialog.show();
		callApi(videoApi.getFirstApi(), true);
		return v;
	}

	/**
	 * A first page replaces the rows, a next page is appended; a failed or empty page changes
	 * nothing. The spinner and the dialog are closed either way.
	 */
	private void callApi(String url, final boolean first)
	{
		Log.d(getClass().getSimpleName(), "url : " + url);
		aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>()
		{
			public void callback(String url, JSONObject json, AjaxStatus status)
			{
				// A null result leaves the rows as they were.
				if (json != null)
				{
					List<Item> list = parser.getVideoList(json);
					// An empty page also keeps the rows, so a first-page reload that returns
					// nothing does not blank the list; 20 rows stay at 20.
					if (list.size() > 0)
					{
						if (first)
						{
							videos.clear();
						}
						videos.addAll(list);
						adapter.notifyDataSetChanged();
					}
				}
				// Reached after any reply, empty or failed, so the pull indicator and the dialog
				// close either way.
				video_list.onRefreshComplete();
				dialog.dismiss();
			}
		});
	}
}
