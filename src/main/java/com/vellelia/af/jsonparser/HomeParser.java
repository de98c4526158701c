/*
 * Parses the home-screen JSON into three parts read from response.items: a highlight item list, a
 * single live entry, and a list of titled sections with their pickers. The constructor does all
 * the parsing, and each part sits in its own try block, so a malformed part resets only itself
 * while the others still fill. If response.items itself is missing, all three get their defaults:
 * empty lists and a null live. The getters just return these results.
 */
package com.vellelia.af.jsonparser;

import android.util.Log;

import com.vellelia.af.dataset.HomeApi;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.Live;
import com.vellelia.af.dataset.PickerHome;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeParser {
    /**
     * After construction hilight and data are never null, while live is null whenever its part
     * fails to parse.
     */
    List<Item> hilight;
    Live live;
    List<HomeApi> data;
    public HomeParser(JSONObject response) {
        try {
            JSONObject items = response.getJSONObject("response")
                    .getJSONObject("items");

            try {
                JSONArray array = items.getJSONArray("hilight");
                // A failure on any element drops the items already added, because the catch
                // replaces the list with a new empty one.
                hilight = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);

                    Item item = new Item();

                    item.setId(itemObj.getString("id"));
                    item.setTitle(itemObj.getString("title"));

                    if (itemObj.has("picture")) {
                        JSONObject picObj = itemObj.getJSONObject("picture");
                        item.setThumbnail(picObj.getString("thumbnail"));
                    }
                    // When both keys exist, the thumbnail_app image wins because it is set after
                    // picture; with neither key the thumbnail is not set.
                    if (itemObj.has("thumbnail_app")) {
                        JSONObject picObj = itemObj.getJSONObject("thumbnail_app");
                        item.setThumbnail(picObj.getString("thumbnail"));
                    }

                    item.setUrl(itemObj.getString("app_link"));

                    hilight.add(item);
                }
            }catch (JSONException e){
                hilight = new ArrayList<>();
                // The whole response is logged, not just the part that failed.
                Log.e("Parser." + getClass().getSimpleName(), "error : " + response, e);
            }


            try {
                JSONArray listLive = items.getJSONArray("live");
                // Only the first entry of the live array is used; an empty array throws here and
                // leaves live null.
                JSONObject liveObj = listLive.getJSONObject(0);

                live = new Live();
                live.setChannel(liveObj.getString("channel"));
                live.setName(liveObj.getString("name"));
                JSONObject object = liveObj.getJSONObject("thumbnail");
                live.setThumbnail(object.getString("thumbnail"));

                live.setContent_id(liveObj.getString("content_id"));

                live.setProduct_id(liveObj.getString("product_id"));
                live.setProject_id(liveObj.getString("project_id"));

                live.setLife_style(liveObj.getString("life_style"));
                live.setScope(liveObj.getString("scope"));
                live.setPage_name(liveObj.getString("page_name"));
                live.setContent_type(liveObj.getString("content_type"));
                live.setView_count(liveObj.getString("view_count"));
            }catch (JSONException e){
                live = null;
                Log.e("Parser." + getClass().getSimpleName(), "error : " + response, e);
            }

            try {
                JSONArray array = items.getJSONArray("data");
                data = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    JSONObject contentObj = object.getJSONObject("contents");
                    List<PickerHome> pickerHomes = new ArrayList<>();
                    // A section with a picker array gets one PickerHome per picker entry;
                    // otherwise it gets a single PickerHome built from the section title and the
                    // contents' own api_url.
                    if (contentObj.has("picker")) {
                        JSONArray arrPicker = contentObj.getJSONArray("picker");
                        for (int j = 0; j < arrPicker.length(); j++) {
                            JSONObject objPicker = arrPicker.getJSONObject(j);
                            PickerHome pickerHome = new PickerHome(objPicker.getString("title"),
                                    objPicker.getString("api_url"));
                            pickerHomes.add(pickerHome);
                        }
                    } else {
                        PickerHome pickerHome = new PickerHome(object.getString("title"),
                                contentObj.getString("api_url"));
                        pickerHomes.add(pickerHome);
                    }

                    // For example, {title:"News", contents:{api_url:"u"}} becomes HomeApi("News",
                    // [PickerHome("News", "u")]).
                    HomeApi homeApi = new HomeApi(object.getString("title"),
                            pickerHomes);

                    data.add(homeApi);
                }
            }catch (JSONException e){
                data = new ArrayList<>();
                Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
            }

        }catch (JSONException e){
            hilight = new ArrayList<>();
            live = null;
            data = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " +response, e);
        }

    }

    public List<Item> getHomeHilight(){
        return hilight;
    }

    public Live getHomeLive(){
        return live;
    }

    public List<HomeApi> getHomeData(){
        return data;
    }

}
