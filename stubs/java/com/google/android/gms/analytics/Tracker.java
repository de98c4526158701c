// Stand-in for Google Analytics' Tracker: logs each hit and keeps it in HITS (screen name under
// "&cd", as the real one sends it) so a run can see what was tracked.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> HITS = new ArrayList<Map<String, String>>();
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("&cd", screenName);
        HITS.add(hit);
        Log.d("Tracker", "hit : " + hit);
    }
}
