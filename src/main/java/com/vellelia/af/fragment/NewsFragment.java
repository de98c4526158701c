/*
 * Shows paged news in a pull-to-refresh list. Creating the view or pulling down reloads the first
 * page into the news list. Pulling up runs GetMoreNewsTask, which requests the next page and
 * appends it. The adapter is bound once to that same list, so every load changes the list in place
 * and then notifies the adapter. start holds the offset of the last page requested and moves in
 * steps of 10.
 */
package com.vellelia.af.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.jsonparser.NewsParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsFragment extends CoreFragment
{
	TextView header_title;
	ImageView header_imageleft;
	ItemAdapter adapter;
	ListView listview;
	PullToRefreshListView news_list;
	List<Item> news;
	AQuery aq;
	NewsParser parser;
	/**
	 * Offset of the last page requested. It is 0 after a reload, becomes 10 and then 20 with each
	 * pull-up, and drops by 10 when a page fails.
	 */
	int start;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that creates the
	 * fragment.
	 */
	Handler handler;
	Api api;
	ProgressDialog dialog;

	/**
	 * Android recreates fragments through this form, so the title is then restored from saved
	 * state in onCreateView.
	 */
	public NewsFragment()
	{
		start = 0;
		news = new ArrayList<Item>();
		handler = new Handler();
	}
	
	public NewsFragment(String title)
	{
		start = 0;
		news = new ArrayList<Item>();
		handler = new Handler();
		this.titleHeader = title;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater
				.inflate(R.layout.listitem_activity, container, false);
		aq = new AQuery(getActivity());
		api = new Api(getActivity());
		parser = new NewsParser();
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading_msg));
		dialog.setTitle("");

		header_title = (TextView) v.findViewById(R.id.header_title);
		header_imageleft = (ImageView) v.findViewById(R.id.header_imageleft);

		news_list = (PullToRefreshListView) v.findViewById(R.id.list);
		listview = news_list.getRefreshableView();

		// On recreation, the saved title replaces whatever the constructor set, before the header
		// and the adapter use it.
		if (savedInstanceState != null)
		{
			titleHeader = savedInstanceState.getString("titleHeader");
		}
		header_title.setText(titleHeader);
		// The adapter holds the news list object itself, which is why every load changes that list
		// rather than replacing it.
		adapter = new ItemAdapter(getActivity(), news, titleHeader);
		listview.setAdapter(adapter);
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
		news_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView)
			{
				callApi();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView)
			{
				GetMoreNewsTask asyncTask = new GetMoreNewsTask();
				asyncTask.execute();
			}
		});

		callApi();
		return v;
	}

	/**
	 * Keeps the title for the copy the system makes with the no-argument constructor.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("titleHeader", titleHeader);
	}

	private void callApi()
	{
		dialog.show();
		// Reset so that the first pull-up after a reload requests offset 10.
		start = 0;
		
		String url = api.getApiNews(start);
		Log.d(getClass().getSimpleName(), "url : " + url);
		aq.ajax(url,
				JSONObject.class,new AjaxCallback<JSONObject>()
				{
					public void callback(String url, JSONObject json,AjaxStatus status)
					{
						if (json != null)
						{
							try
							{
								// Refilled in place: the adapter shows this same list, and an
								// empty page leaves it empty.
								news.clear();
								news.addAll(parser.getListNews(json));
							}
							catch (Exception e)
							{
							}
						}
						// The adapter is told, the pull-down spinner ends and the dialog is
						// dismissed whether the load succeeded, failed or threw while parsing.
						adapter.notifyDataSetChanged();
						news_list.onRefreshComplete();
						dialog.dismiss();
					}
				});
	}

	/**
	 * The background step waits, moves start forward and sends the request. The page is appended
	 * later, in the ajax callback, through handler.
	 */
	private class GetMoreNewsTask extends AsyncTask<Void, Void, Void>
	{
		List<Item> addlist;

		@Override
		protected Void doInBackground(Void... params)
		{
			if (!isCancelled())
			{
				
				try
				{// short pause before loading the next page
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				try
				{
					// For example, start goes from 0 to 10 here. If the callback throws, it drops
					// back to 0, so that page is requested again.
					start = start + 10;
					
					String url = api.getApiNews(start);
					Log.d(getClass().getSimpleName(), "url : " + url);
					aq.ajax(url,
							JSONObject.class,
							new AjaxCallback<JSONObject>()
							{
								public void callback(String url, JSONObject json, AjaxStatus status)
								{
									try
									{
										addlist = parser.getListNews(json);
										// An empty page stops the spinner and adds nothing, and
										// start keeps its new value.
										if (addlist
												.isEmpty())
										{
											news_list
													.onRefreshComplete();
										}
										else
										{
											// The page is appended through handler, so the news
											// list and the adapter change on the handler's thread.
											handler.post(new Runnable()
											{
												@Override
												public void run()
												{
													for (int i = 0; i < addlist
															.size(); i++)
													{
														news.add(addlist
																.get(i));
													}
													adapter.notifyDataSetChanged();
												}
											});
										}
									}
									catch (Exception e)
									{
										// A failed page (no response) is asked for again by the
										// next pull-up.
										start = start - 10;
										e.printStackTrace();
									}
								};
							});
					
				}
				catch (Exception e)
				{
					e.getMessage();
				}
			}
			return null;
		}

		/**
		 * Runs as soon as doInBackground returns, which is right after the request is sent rather
		 * than when the page arrives.
		 */
		@Override
		protected void onPostExecute(Void result)
		{
			// We need notify the adapter that the data
			// have been changed
			adapter.notifyDataSetChanged();

			// Call onRefreshComplete when the list has
			// been refreshed.
			news_list.onRefreshComplete();

			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled()
		{
			// Notify the loading more operation has
			// finished
			news_list.onRefreshComplete();
		}
	}
}
