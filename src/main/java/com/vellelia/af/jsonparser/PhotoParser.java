/*
 * Turns photo API JSON into app objects: PhotoApi sections, albums with their photos, or a flat
 * photo list, plus a conversion of albums into list rows. Each public parse method starts a fresh
 * list in a field, fills it from the data array, and swaps in a new empty list when a
 * JSONException is thrown. A partly filled result is therefore never returned. getPhoto builds one
 * Item per photo for both the album path and the flat path.
 */
package com.vellelia.af.jsonparser;

import android.util.Log;

import com.vellelia.af.dataset.Album;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.PhotoApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method reads response/items/data and returns an empty list when any field is missing.
 * An album entry needs a "photos" array, so a photo list read as albums gives an empty list.
 */
public class PhotoParser {

    /**
     * Each field holds its method's last result and is replaced on every call, so a list returned
     * earlier is not changed by a later parse.
     */
    List<PhotoApi> listPhotoApi;
    List<Album> listAlbum;
    List<Item> listPhoto;

    public List<PhotoApi> getPhotoApiList(JSONObject response) {

        try {
            listPhotoApi = new ArrayList<>();

            JSONArray array = getData(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // getString throws when a key is absent, so a single entry without title or
                // api_url empties the whole result.
                listPhotoApi.add(new PhotoApi(object.getString("title"),
                        object.getString("api_url")));
            }

        } catch (JSONException e) {
            listPhotoApi = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " + response, e);
        }
        return listPhotoApi;
    }

    public List<Album> getAlbum(JSONObject response) {

        try {
            listAlbum = new ArrayList<>();

            JSONArray array = getData(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Each album's photos are fully parsed, with the same per-photo rules as
                // getPhotoAF, before the album is added.
                JSONArray photos = object.getJSONArray("photos");
                ArrayList<Item> listPhoto = new ArrayList<>();
                for (int j = 0; j < photos.length(); j++) {
                    listPhoto.add(getPhoto(photos.getJSONObject(j)));
                }
                // The thumbnail is nested: an object under "thumbnail" that holds a "thumbnail"
                // string.
                listAlbum.add(new Album(object.getString("title"),
                        object.getJSONObject("thumbnail").getString("thumbnail"),
                        listPhoto));
            }

        } catch (JSONException e) {
            listAlbum = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " + response, e);
        }
        return listAlbum;
    }

    public List<Item> getPhotoAF(JSONObject response) {

        try {
            listPhoto = new ArrayList<>();

            JSONArray array = getData(response);
            for (int i = 0; i < array.length(); i++) {
                listPhoto.add(getPhoto(array.getJSONObject(i)));
            }

        } catch (JSONException e) {
            listPhoto = new ArrayList<>();
            Log.e("Parser." + getClass().getSimpleName(), "error : " + response, e);
        }
        return listPhoto;
    }

    /**
     * One row per album, with an empty url so that a tap opens the album's photos.
     */
    public List<Item> changeAlbumToItem(List<Album> albums) {
        List<Item> items = new ArrayList<>();
        for (Album album : albums) {
            // The id is left unset, so these rows carry a null id.
            Item item = new Item();
            item.setTitle(album.getTitle());
            item.setThumbnail(album.getThumbnail());
            item.setUrl("");
            item.setContent_type("photo");
            items.add(item);
        }
        return items;
    }

    private JSONArray getData(JSONObject response) throws JSONException {
        // The path is response, then items, then data; {"response":{"items":{"data":[...]}}}
        // yields the array, and a missing level throws.
        return response.getJSONObject("response").getJSONObject("items").getJSONArray("data");
    }

    private Item getPhoto(JSONObject object) throws JSONException {
        Item item = new Item();
        item.setId(object.getString("id"));
        item.setTitle(object.getString("title"));
        item.setThumbnail(object.getJSONObject("thumbnail").getString("thumbnail"));
        // app_link is stored as the item's url.
        item.setUrl(object.getString("app_link"));
        item.setContent_type("photo");
        return item;
    }
}
