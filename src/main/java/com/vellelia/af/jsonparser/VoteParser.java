/*
 * Parses vote screens. getAFProfileList turns each listed contestant into an AFProfile with its
 * vote buttons, and getLastUpDate pulls the lastupdate string from the first score entry. Both
 * read under response.items and fall back on JSON errors, to an empty list or an empty string.
 * Results are also kept in fields, which each call overwrites.
 */
package com.vellelia.af.jsonparser;

import android.util.Log;

import com.vellelia.af.dataset.AFProfile;
import com.vellelia.af.dataset.ButtonVote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteParser {

    List<AFProfile> afProfiles;
    String lastupdate;

    public VoteParser() {
        super();
    }

    /********** VOTE **********/
    public List<AFProfile> getAFProfileList(JSONObject response) {
        try {
            JSONObject response_ = response.getJSONObject("response");
            JSONObject items = response_.getJSONObject("items");
            JSONArray array = null;
            // The list is read from items.item when present, otherwise from items.data; with
            // neither key, an empty list is returned.
            if(items.has("item")) {
                array = items.getJSONArray("item");
            }
            else if(items.has("data")){
                array = items.getJSONArray("data");
            }
            afProfiles = new ArrayList<>();
            if(array == null) {
                return afProfiles;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AFProfile afProfile = new AFProfile();
                afProfile.setId(object.getString("id"));
                afProfile.setAf_code(object.getString("af_code"));
                // The thumbnail uses the full_size image of thumbnail_app, not the thumbnail key
                // the other parsers read.
                JSONObject o = object.getJSONObject("thumbnail_app");
                afProfile.setThumbnail(o.getString("full_size"));
                afProfile.setContent(object.getString("content"));
                afProfile.setFull_name(object.getString("name"));
                afProfile.setNick_name(object.getString("nick_name"));
                afProfile.setOut(object.getString("out"));
                afProfile.setApp_url(object.getString("app_link"));
                afProfile.setIsVote(object.getString("is_vote"));
                afProfile.setVotecount(object.getString("votecount"));
                // The buttons have their own try block, so a missing or malformed button array
                // gives the profile an empty button list instead of failing the whole parse.
                try {
                    JSONArray arrButton = object.getJSONArray("button");
                    ButtonVote buttonVote;
                    List<ButtonVote> buttonLists = new ArrayList<>();
                    for (int j = 0; j < arrButton.length(); j++) {
                        JSONObject objectButton = arrButton.getJSONObject(j);
                        // The price is read as an int and turned into a string, so 20 becomes
                        // "20"; a non-numeric price fails the whole button array for this profile.
                        buttonVote = new ButtonVote(objectButton.getString("title"),
                                objectButton.getString("shortcode_android"),
                                String.valueOf(objectButton.getInt("price")),
                                objectButton.getString("payment_url"));
                        buttonLists.add(buttonVote);
                    }
                    afProfile.setButtonVotes(buttonLists);
                }catch (JSONException ex)
                {
                    afProfile.setButtonVotes(new ArrayList<ButtonVote>());
                }

                afProfiles.add(afProfile);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
            // Any failure outside the button block drops all profiles parsed so far.
            afProfiles = new ArrayList<>();
        }

        return afProfiles;
    }

    public String getLastUpDate(JSONObject response) {
        try {
            JSONObject response_ = response.getJSONObject("response");
            JSONObject items = response_.getJSONObject("items");
            JSONArray array = items.getJSONArray("score");
            // Only the first score entry is read; an empty score array throws and yields the empty
            // string.
            JSONObject obj = array.getJSONObject(0);

            lastupdate = obj.getString("lastupdate");

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
            lastupdate = "";
        }

        return lastupdate;
    }

}
