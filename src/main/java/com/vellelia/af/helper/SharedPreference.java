package com.vellelia.af.helper;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreference {

    /**
     * Returns "" when the key is unset.
     */
    public static String getPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void setPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
