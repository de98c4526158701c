package com.vellelia.truelifelogin.authentication;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The root tokens (from the login page) and the client tokens (from the code exchange), kept in
 * SharedPreferences. A token never stored reads as "".
 */
public class PreferencesTrueID {
    private SharedPreferences preferences;

    public PreferencesTrueID(Context context) {
        preferences = context.getSharedPreferences("com.vellelia.truelifelogin", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void set(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getAccess_token_root() {
        return get("access_token_root");
    }

    public void setAccess_token_root(String value) {
        set("access_token_root", value);
    }

    public String getRefresh_token_root() {
        return get("refresh_token_root");
    }

    public void setRefresh_token_root(String value) {
        set("refresh_token_root", value);
    }

    public String getAccess_token_client() {
        return get("access_token_client");
    }

    public void setAccess_token_client(String value) {
        set("access_token_client", value);
    }

    public String getRefresh_token_client() {
        return get("refresh_token_client");
    }

    public void setRefresh_token_client(String value) {
        set("refresh_token_client", value);
    }

    public void clearData() {
        preferences.edit().clear().commit();
    }

    /**
     * The server's error messages are keyed by this code; the login page is opened with lang=th.
     */
    public String getLang() {
        return "th";
    }
}
