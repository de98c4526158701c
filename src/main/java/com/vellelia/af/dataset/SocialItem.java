/*
 * Read-only record of one social post: ten strings for the network, the data type, the author's
 * names and picture, the message and description, two images and the creation time, all set by the
 * constructor. Being Serializable, a whole item can be put into an Intent or Bundle as an extra.
 */
package com.vellelia.af.dataset;

import java.io.Serializable;

public class SocialItem implements Serializable {
    String social;
    String data_type;
    String author_name;
    String author_picture;
    String author_full_name;
    String message;
    String description;
    String thumbnail;
    String image;
    /**
     * Kept as the received string; no date parsing or time zone handling happens here.
     */
    String created_time;

    public SocialItem(String social, String data_type, String author_name, String author_picture, String author_full_name,
            String message, String description, String thumbnail, String image, String created_time) {
        this.social = social;
        this.data_type = data_type;
        this.author_name = author_name;
        this.author_picture = author_picture;
        this.author_full_name = author_full_name;
        this.message = message;
        this.description = description;
        this.thumbnail = thumbnail;
        this.image = image;
        this.created_time = created_time;
    }

    public String getSocial() {
        return social;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_picture() {
        return author_picture;
    }

    public String getAuthor_full_name() {
        return author_full_name;
    }

    public String getMessage() {
        return message;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }

    public String getCreated_time() {
        return created_time;
    }
}
