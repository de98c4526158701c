/*
 * Lists song-quiz entries for a selectable week and plays one song at a time inside its list row.
 * onCreateView builds the header and list, then callWeeksApi fills the header spinner with week
 * titles. Choosing a week or pulling to refresh calls callApi, which replaces listSong and
 * refreshes the adapter. The player, its row position, the adapter and the ListView are static so
 * that the static updateView can reach them, and each new instance overwrites the previous one's.
 * onDestroy removes the player and clears that static reference.
 */
package com.vellelia.af.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellelia.af.R;
import com.vellelia.af.adapter.SongQuizAdapter;
import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.Picker;
import com.vellelia.af.dataset.Song;
import com.vellelia.af.dataset.SongQuiz;
import com.vellelia.af.jsonparser.SongQuizParser;
import com.vellelia.af.view.Player;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SongQuizFragment extends CoreFragment {

    Handler handler = new Handler();

    // Header
    TextView header_title;
    ImageView header_imageleft;
    Spinner header_spinner;

    // List

    static Player player = null;
    /**
     * Adapter position of the row holding the current player; updateView compares against it to
     * choose between toggling and replacing.
     */
    static int positionPlayer = 100;

    List<SongQuiz> listSong = new ArrayList<SongQuiz>();
    static SongQuizAdapter songQuizAdapter;
    PullToRefreshListView list;

    static ListView listView;

    // API
    Api api;

    // Parser
    SongQuizParser parser;

    // AQuery
    AQuery aq;

    ProgressDialog dialog;

    List<Picker> listWeeks;
    /**
     * Index into listWeeks of the selected week; pull-to-refresh reloads this week.
     */
    int week = 0;

    /**
     * Maps the adapter position to a visible child view. For example, position 7 with first
     * visible position 5 reads child 3. When the row is scrolled off screen, getChildAt returns
     * null and nothing changes, not even positionPlayer.
     */
    public static void updateView(Context ctx, int position) {

        View itemView = listView.getChildAt(position - listView.getFirstVisiblePosition() + 1); // +1 for the header view

        if (itemView != null) {
            final Song song = songQuizAdapter.getItem(position).getSong();

            LinearLayout playerframe = (LinearLayout) itemView.findViewById(R.id.row_songquiz_player);

            // Toggling needs an existing player, the same position and a frame that still holds a
            // child view. Otherwise the old player is removed and a new Player is built in this
            // row's frame.
            if (player != null && positionPlayer == position && playerframe.getChildCount() != 0) {

                player.togglePlayer();
            } else {
                if (player != null) {
                    player.removePlayer();
                    player = null;
                }

                player = new Player(ctx, song.getSource(), playerframe);
                playerframe.addView(player);
                playerframe.setVisibility(View.VISIBLE);
            }
            // Recorded on both the toggle and the replace paths, so the next call compares against
            // the row just used.
            positionPlayer = position;
        }
    }

    public static int getPositionPlayer() {
        return positionPlayer;
    }

    public void init(String title) {
        titleHeader = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.songquiz_activity, container, false);

        // The adapter wraps listSong itself, so callApi's clear and addAll show up once
        // notifyDataSetChanged runs.
        songQuizAdapter = new SongQuizAdapter(getActivity(), listSong);

        // AQuery
        aq = new AQuery(getActivity());

        // API and parser
        api = new Api(getActivity());
        parser = new SongQuizParser();

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.loading_msg));
        dialog.setTitle("");

        // Header
        header_title = (TextView) view.findViewById(R.id.header_title);
        header_imageleft = (ImageView) view.findViewById(R.id.header_imageleft);
        header_spinner = (Spinner) view.findViewById(R.id.header_spinner);

        list = (PullToRefreshListView) view.findViewById(R.id.list);
        listView = list.getRefreshableView();

        listView.setAdapter(songQuizAdapter);

        // Header
        header_title.setText(titleHeader);
        if (isHomeActivity()) {
            header_imageleft.setVisibility(View.VISIBLE);
            header_imageleft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleLeftMenu();
                }
            });
        } else {
            header_imageleft.setVisibility(View.GONE);
        }

        header_spinner.setVisibility(View.VISIBLE);

        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setText(getString(R.string.coming_msg));
        tv.setTextColor(Color.WHITE);

        // Appears whenever listSong is empty, including after a failed or empty song request,
        // since callApi clears the list first.
        list.setEmptyView(tv);

        list.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Without weeks (failed or empty weeks request) there is nothing to reload.
                if (listWeeks != null && listWeeks.size() > 0) {
                    callApi(listWeeks.get(week).getId());
                } else {
                    list.onRefreshComplete();
                }

            }
        });

        // Only the weeks are requested here; a week's songs load when the spinner reports a
        // selection.
        callWeeksApi();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clearing the static reference keeps a later instance from finding a player tied to
            // this destroyed view.
            if (player != null) {
                player.removePlayer();
                player = null;
            }
        } catch (Exception ex) {

        }

    }

    private void callWeeksApi() {
        // The callback dismisses the dialog whether or not the request succeeded.
        dialog.show();

        String url = api.getApiWeeksSongQuiz();

        Log.d(this.getClass().getSimpleName(), "url : " + url);

        AjaxCallback<JSONObject> callBack = new AjaxCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                // Skipped once the fragment has left its activity.
                if (object != null && isAdded()) {
                    listWeeks = parser.getWeeksList(object);

                    // With zero weeks the spinner gets no adapter or listener, so no songs are
                    // requested and pull-to-refresh completes at once.
                    if (listWeeks.size() > 0) {
                        String[] items = new String[listWeeks.size()];
                        for (int i = 0; i < listWeeks.size(); i++) {
                            items[i] = listWeeks.get(i).getTitle();
                        }

                        ArrayAdapter<String> adapter_cat = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, items);
                        adapter_cat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        header_spinner.setAdapter(adapter_cat);
                        header_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                week = position;
                                callApi(listWeeks.get(week).getId());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Selecting the first week fires onItemSelected, which loads that week's
                        // songs through callApi.
                        header_spinner.setSelection(0);
                    }
                }

                dialog.dismiss();
            }
        };

        aq.ajax(url, JSONObject.class, callBack);
    }

    private void callApi(String id) {
        dialog.show();

        // Removes the current player before the list contents change.
        if (player != null) {
            player.removePlayer();
        }

        String url = api.getApiSongQuiz(id);

        Log.d(this.getClass().getSimpleName(), "url : " + url);

        AjaxCallback<JSONObject> callBack = new AjaxCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {

                // The list is cleared even when the request failed, so a failure shows the empty
                // view instead of the previous week's songs.
                listSong.clear();
                if (object != null) {
                    listSong.addAll(parser.getSongQuizList(object));
                }

                // The adapter refresh, the end of the refresh animation and the dialog dismissal
                // are posted to the handler created with the fragment, so these view changes run
                // on that handler's thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        songQuizAdapter.notifyDataSetChanged();
                        list.onRefreshComplete();
                        dialog.dismiss();
                    }
                });
            }
        };

        aq.ajax(url, JSONObject.class, callBack);
    }
}
