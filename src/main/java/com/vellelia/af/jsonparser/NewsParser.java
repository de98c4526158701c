/*
 * Parses a news response into Item objects marked with content type "news". It also records the
 * total count the server reports, which callers read later through getCount_total.
 */
package com.vellelia.af.jsonparser;

import android.util.Log;

import com.vellelia.af.dataset.Item;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsParser {

    List<Item> news;
    /**
     * Keeps its previous value when a later response has no count_total or an unreadable one,
     * because it is assigned only on success.
     */
    int count_total =0;

    public NewsParser() {
        super();

    }


    public List<Item> getListNews(JSONObject response) {

        try {
            news = new ArrayList<>();

            JSONObject jsonObjResp = response.getJSONObject("response");
            // The parameter now points at items, so the error log after this line prints items
            // rather than the whole response.
            response = jsonObjResp.getJSONObject("items");
            //Checking has count total
            if( jsonObjResp.has("count_total") ){
                // count_total is read from the response object, one level above items.
                try {

                    count_total = jsonObjResp.getInt("count_total");
                } catch (Exception ignored) {
                }
            }

            JSONArray array = response.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Item item = new Item();
                item.setId(object.getString("id"));
                item.setTitle(object.getString("title"));
                JSONObject o = object.getJSONObject("thumbnail");
                item.setThumbnail(o.getString("thumbnail"));
                item.setUrl(object.getString("app_link"));
                item.setContent_type("news");
                news.add(item);
            }

        } catch (JSONException e) {
            news = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
        }

        return news;
    }

    public int getCount_total() {
        return count_total;
    }
}
