/*
 * Parcelable record for a listed photo or clip: an id, a title, a thumbnail, a link and a content
 * type. PhotoParser fills it through the empty constructor and setters. The five-argument
 * constructor and the parcel creator build it in one step.
 */
package com.vellelia.af.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    String id;
    String title;
    String thumbnail;
    String url;
    String content_type;

    public Item() {

    }

    /**
     * The fourth argument is the content type and the fifth the link, unlike the field order;
     * writeToParcel uses this same order.
     */
    public Item(String id, String title, String thumbnail, String type, String clip_url) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.content_type = type;
        this.url = clip_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in constructor argument order, and createFromParcel reads back in that order.
        // Both sides must change together, or values swap; url would then land in content_type.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(content_type);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
