// Stand-in for the vendor's page statistics (access_blocking.util.Statistic): logs each hit and
// keeps it in HITS as {pageName, title} so a run can see what was tracked.
package com.alrovio.mobile.android.access_blocking.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Statistic {
    public static final List<String[]> HITS = new ArrayList<String[]>();

    public static void tracking(String pageName, String title) {
        HITS.add(new String[] { pageName, title });
        Log.d("Statistic", "tracking : " + pageName + " : " + title);
    }
}
