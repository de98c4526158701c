/*
 * Builds a SocialItem for each entry of a data array read straight from the top-level object, not
 * from under response.items as the other parsers do. Ten string fields are passed in the order the
 * SocialItem constructor takes them.
 */
package com.vellelia.af.jsonparser;

import android.util.Log;

import com.vellelia.af.dataset.SocialItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialParser {

    List<SocialItem> list;

    public List<SocialItem> getSocialList(JSONObject response) {

        try {
            // A fresh list is made on each call, so results do not build up across calls.
            list = new ArrayList<>();

            JSONArray array = response.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // All ten keys must be present; a single missing key in any entry throws, and the
                // catch then returns an empty list instead of the partial one.
                SocialItem item =
                        new SocialItem
                                ( object.getString("social")
                                        , object.getString("data_type")

                                        , object.getString("author_name")
                                        , object.getString("author_picture")

                                        , object.getString("author_full_name")
                                        , object.getString("message")

                                        , object.getString("description")
                                        , object.getString("thumbnail")

                                        , object.getString("image")
                                        , object.getString("created_time"));
                list.add(item);
            }

        } catch (JSONException e) {
            list = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
        }

        return list;
    }
}
