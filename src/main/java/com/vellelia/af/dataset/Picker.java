/*
 * Parcelable holder of an id, a title and a week key, set only through its constructor, so it can
 * travel between screens in a Bundle or Intent.
 */
package com.vellelia.af.dataset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A week of the song quiz / clip filter; key is the week.
 */
public class Picker implements Parcelable {
    String id;
    String title;
    String key;

    public Picker(String id, String title, String week) {
        this.id = id;
        this.title = title;
        this.key = week;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in constructor argument order (id, title, week), so createFromParcel passes the
        // three reads straight to the constructor; reordering one side swaps the values.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(key);
    }

    public static final Parcelable.Creator<Picker> CREATOR = new Parcelable.Creator<Picker>() {
        @Override
        public Picker createFromParcel(Parcel in) {
            return new Picker(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Picker[] newArray(int size) {
            return new Picker[size];
        }
    };
}
