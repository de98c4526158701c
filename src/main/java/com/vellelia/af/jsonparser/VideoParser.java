/*
 * Parses two video response shapes: a list of titled API endpoints from response.items.data, and a
 * list of clips from a top-level data array. Each method resets its list field at the start of the
 * call. If any lookup fails, the method returns an empty list and discards partial results.
 */
package com.vellelia.af.jsonparser;

import android.util.Log;

import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.VideoApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoParser {

    List<VideoApi> listVideoApi;
    List<Item> listVideo;

    public List<VideoApi> getVideoApiList(JSONObject response) {

        try {
            listVideoApi = new ArrayList<>();

            JSONObject jsonObjResp = response.getJSONObject("response");
            JSONObject items = jsonObjResp.getJSONObject("items");
            JSONArray array = items.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                VideoApi videoApi = new VideoApi();
                JSONObject object = array.getJSONObject(i);
                videoApi.setTitle(object.getString("title"));
                videoApi.setApi(object.getString("api_url"));
                // No picker is attached to these entries; the picker is set to null explicitly.
                videoApi.setPicker(null);
                listVideoApi.add(videoApi);
            }

        } catch (JSONException e) {
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
            listVideoApi = new ArrayList<>();
        }
        return listVideoApi;
    }

    public List<Item> getVideoList(JSONObject response) {

        try {
            listVideo = new ArrayList<>();

            // Clips are read from data at the top level, not from under response.items, so this
            // takes a different response shape from getVideoApiList.
            JSONArray jsonArray = response.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // The five strings fill Item's id, title, thumbnail, type and clip url arguments
                // in order; here the thumbnail is a plain string, not a nested object.
                Item item = new Item(object.getString("id"),
                        object.getString("title"),
                        object.getString("thumbnail"),
                        object.getString("type"),
                        object.getString("clip_url"));
                listVideo.add(item);
            }

        } catch (JSONException e) {
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
            listVideo = new ArrayList<>();
        }

        return listVideo;
    }

}
