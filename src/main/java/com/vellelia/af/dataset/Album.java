/*
 * Photo album holder with a title, a thumbnail string and its photos as Items, all set only by the
 * constructor as PhotoParser.getAlbum builds it.
 */
package com.vellelia.af.dataset;

import java.util.ArrayList;

public class Album {
    String title;
    String thumbnail;
    ArrayList<Item> listPhoto;

    public Album(String title, String thumbnail, ArrayList<Item> listPhoto) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.listPhoto = listPhoto;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public ArrayList<Item> getListPhoto() {
        return listPhoto;
    }
}
