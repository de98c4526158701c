/*
 * Parses two response shapes, both found under response.items.data: a list of weeks as Picker
 * objects, and a list of song quiz entries that each pair a contestant profile with a song. Each
 * method rebuilds its own list field on every call and returns it. On any JSON error the method
 * falls back to an empty list.
 */
package com.vellelia.af.jsonparser;

import android.util.Log;

import com.vellelia.af.dataset.Picker;
import com.vellelia.af.dataset.Song;
import com.vellelia.af.dataset.SongQuiz;
import com.vellelia.af.dataset.SongQuizProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongQuizParser {
    List<Picker> listWeeks;
    List<SongQuiz> listSongQuizs;


    public List<Picker> getWeeksList(JSONObject response){
        try {
            // Each data entry must carry id, title and week strings; for example, {id:"3",
            // title:"Week 3", week:"3"} becomes Picker("3", "Week 3", "3") in that argument order.
            JSONObject jsonObjResp = response.getJSONObject("response");
            JSONObject Items = jsonObjResp.getJSONObject("items");
            JSONArray array = Items.getJSONArray("data");

            listWeeks = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Picker picker = new Picker(object.getString("id"),
                        object.getString("title"),
                        object.getString("week"));
                listWeeks.add(picker);

            }
        }catch (JSONException e){
            // One bad entry discards the weeks already parsed, because the catch returns a new
            // empty list.
            listWeeks = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
        }

        return listWeeks;
    }


    public List<SongQuiz> getSongQuizList(JSONObject response){
        try {
            JSONObject jsonObjResp = response.getJSONObject("response");
            JSONObject Items = jsonObjResp.getJSONObject("items");
            JSONArray array = Items.getJSONArray("data");
            listSongQuizs = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Every entry needs both the profiles object and the song_quiz object; the profile
                // thumbnail comes from the nested thumbnail_app.thumbnail value.
                JSONObject profilesObject = object.getJSONObject("profiles");
                JSONObject songQuizObject = object.getJSONObject("song_quiz");

                SongQuizProfile profile = new SongQuizProfile(profilesObject.getString("id"),
                        profilesObject.getString("af_code"),
                        profilesObject.getString("name"),
                        profilesObject.getString("nick_name"),
                        profilesObject.getJSONObject("thumbnail_app").getString("thumbnail"));


                Song song = new Song(songQuizObject.getString("song_id"),
                        songQuizObject.getString("song_name"),
                        songQuizObject.getString("artist"),
                        songQuizObject.getString("source"));

                // Each quiz pairs exactly one profile with one song, both taken from the same data
                // entry.
                SongQuiz songQuiz = new SongQuiz(profile,song);
                listSongQuizs.add(songQuiz);
            }
        }catch (JSONException e){
            listSongQuizs = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
        }

        return  listSongQuizs;
    }
}
