/*
 * Read-only profile record of five strings set by the constructor.
 */
package com.vellelia.af.dataset;

public class SongQuizProfile {
    String id;
    String af_code;
    String name;
    String nick_name;
    String thumbnail;

    public SongQuizProfile(String id, String af_code, String name, String nick_name, String thumbnail) {
        this.id = id;
        this.af_code = af_code;
        this.name = name;
        this.nick_name = nick_name;
        this.thumbnail = thumbnail;
    }

    /**
     * Returns the af_code field, not the id.
     */
    public String getCode() {
        return af_code;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
