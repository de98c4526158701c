/*
 * Turns the springboard JSON answer into SBEntry objects for the drawer: getData walks
 * response.items.data and builds one entry per element from its template, title, type and url
 * strings. A JSONException at any step discards the partly built list and logs the whole response,
 * so a caller gets every entry or none.
 */
package com.vellelia.af.jsonparser;

import android.util.Log;

import com.vellelia.af.dataset.SBEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the drawer entries from response/items/data, in the answer's order. Any missing field
 * gives an empty list.
 */
public class SpringBoardParser {

    /**
     * Rebuilt on each getData call, so each call returns its own list; a later call replaces this
     * field but not a list already handed out.
     */
    ArrayList<SBEntry> list;

    public ArrayList<SBEntry> getData(JSONObject response) {

        try {
            list = new ArrayList<>();

            JSONObject items = response.getJSONObject("response").getJSONObject("items");
            JSONArray array = items.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                list.add(new SBEntry(object.getString("template"),
                        object.getString("title"),
                        object.getString("type"),
                        object.getString("url")));
            }

        } catch (JSONException e) {
            // Starting over drops entries already added: if element 2 of 3 lacks url, the caller
            // gets zero entries, not one.
            list = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " + response, e);
        }

        return list;
    }
}
