/*
 * Fetches a video list once when the view is created and adds one LevelAView per entry, titled
 * with that entry's title, to the video_contentfream container. A progress dialog covers the
 * request, and the callback dismisses it whether or not data arrived. init sets the header title
 * and must run before onCreateView.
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
import com.vellelia.af.dataset.VideoApi;
import com.vellelia.af.jsonparser.VideoParser;
import com.vellelia.af.view.LevelAView;

import java.util.List;

import org.json.JSONObject;

public class VideoFragment extends CoreFragment {

    // Header
    TextView header_title;
    ImageView header_imageleft;

    // List
    List<VideoApi> listApi;
    LinearLayout video_contentfream;

    // API
    Api api;

    // Parser
    VideoParser parser;

    // AQuery
    AQuery aq;

    ProgressDialog dialog;

    public void init(String title) {
        titleHeader = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_activity, container, false);

        // AQuery
        aq = new AQuery(getActivity());

        // API and parser
        api = new Api(getActivity());
        parser = new VideoParser();

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.loading_msg));
        dialog.setTitle("");

        // Header
        header_title = (TextView) view.findViewById(R.id.header_title);
        header_imageleft = (ImageView) view.findViewById(R.id.header_imageleft);
        video_contentfream = (LinearLayout) view.findViewById(R.id.video_contentfream);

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
        // Called only here, while the container is freshly inflated and empty; each call appends
        // views and never clears earlier ones.
        callApi();

        return view;

    }

    private void callApi() {
        dialog.show();

        String url = api.getApiVideo();

        Log.d(this.getClass().getSimpleName(), "url : " + url);

        AjaxCallback<JSONObject> callBack = new AjaxCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                // A null object, from a failed request or unparseable JSON, adds nothing and
                // leaves the container empty.
                if (object != null) {
                    listApi = parser.getVideoApiList(object);

                    Log.e("video", String.valueOf(listApi.size()));

                    if (listApi.size() > 0) {
                        // Views are added in list order, so the first parsed entry becomes the
                        // container's first child.
                        for (int i = 0; i < listApi.size(); i++) {
                            VideoApi videoApi = listApi.get(i);
                            video_contentfream.addView(new LevelAView(getActivity(), videoApi, videoApi.getTitle()));
                        }
                    }
                }
                dialog.dismiss();
            }
        };

        aq.ajax(url, JSONObject.class, callBack);
    }
}
