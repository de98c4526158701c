/*
 * Turns a live-list response into Live objects, one per entry of response.items.data, with each
 * field copied by key.
 */
package com.vellelia.af.jsonparser;

import android.util.Log;

import com.vellelia.af.dataset.Live;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveParser {

    /**
     * The list is created once in the constructor and is not cleared per call, so repeated
     * getListLive calls on one parser append to the same list.
     */
    List<Live> list;
    public LiveParser() {
        list = new ArrayList<>();
    }

    public List<Live> getListLive(JSONObject response){

        try {
            JSONObject jsonObjResp = response.getJSONObject("response");
            JSONObject Items = jsonObjResp.getJSONObject("items");
            JSONArray array = Items.getJSONArray("data");

            // A missing key or wrong type in any entry aborts the loop, and the catch then
            // discards every entry gathered so far, including those from earlier calls.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                Live live = new Live();
                live.setChannel(object.getString("channel"));
                live.setName(object.getString("name"));
                JSONObject o =  object.getJSONObject("thumbnail");
                live.setThumbnail(o.getString("thumbnail"));
                live.setContent_id(object.getString("content_id"));
                live.setProduct_id(object.getString("product_id"));
                live.setProject_id(object.getString("project_id"));
                live.setLife_style(object.getString("life_style"));
                live.setScope(object.getString("scope"));
                live.setPage_name(object.getString("page_name"));
                live.setContent_type(object.getString("content_type"));
                live.setView_count(object.getString("view_count"));
                list.add(live);
                // Logs the running count at error level for each entry.
                Log.e("live",String.valueOf(list.size()));
            }

        }catch (JSONException e){
            list = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
        }

        return  list;
    }
}
