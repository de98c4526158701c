/*
 * Reports screen views to Google Analytics and to the Statistic tracker through one lazily created
 * shared instance. initStat, or else the first pageTracker call, sets up the analytics object and
 * the cached tracker, and every public method is synchronized on that instance. Exceptions inside
 * initStat and pageTracker are swallowed, so tracking never interrupts the caller.
 */
package com.vellelia.af.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vellelia.af.AppController;
import com.vellelia.af.R;
import com.alrovio.mobile.android.access_blocking.util.Statistic;

import java.util.HashMap;
import java.util.Map;

public class StatisticHelper {


    /**
     * The holder class delays building the instance until getInstance first touches it, and class
     * initialization builds it only once.
     */
    private static class StatisticHelperHolder{
        private static StatisticHelper instance = new StatisticHelper();
    }


    public static StatisticHelper getInstance() {
        return StatisticHelperHolder.instance;
    }

    private Tracker tracker;
    private GoogleAnalytics analytics;

    /**
     * A null activity leaves both fields unset, so pageTracker later falls back to the application
     * context.
     */
    public synchronized void initStat(Activity context) {
        if(context != null) {
            try {
                analytics = GoogleAnalytics.getInstance(context);
                tracker = analytics.newTracker(R.xml.global_tracker);
            } catch (Exception e) {
                //we don't care if google analytics not working.
            }
        }
    }

    /**
     * Unlike pageTracker, this builds a new Tracker on every call instead of reusing the cached
     * tracker field.
     */
    public synchronized Tracker getTracker() {
        if(analytics == null) {
            analytics = GoogleAnalytics.getInstance(AppController.getInstance().getContext());
        }
        return analytics.newTracker(R.xml.global_tracker);
    }

    public synchronized void pageTracker(String pagename, String title) {
        // Nothing is sent when there is no application context or when the page name is null or
        // empty.
        if(AppController.getInstance().getContext() != null && !TextUtils.isEmpty(pagename))
            try {

                if(analytics == null) {
                    analytics = GoogleAnalytics.getInstance(AppController.getInstance().getContext());
                }

                if(tracker == null) {
                    tracker = analytics.newTracker(R.xml.global_tracker);
                }

                tracker.setScreenName(pagename);
                tracker.send(new HitBuilders.AppViewBuilder().build());

                Statistic.tracking(pagename, title);

            } catch (Exception e) {
                //we don't care if google analytics not working.
            }
    }

    public synchronized void pageTracker(String actionname) {
        // For example, actionname "LOGIN" becomes page name "HOMECOACH_LOGIN_APP_ANDROID_FREE_D",
        // while the raw action name is passed on as the title.
        String pagename = "HOMECOACH" + "_" + actionname + "_APP_ANDROID_FREE_D";
        pageTracker(pagename, actionname);
    }

    public synchronized void pageTrueHit(String actionname) {
        // The segmentation is built but not reported anywhere.
        Map<String, String> segmentation = new HashMap<String, String>();
        segmentation.put("page_count", actionname.toLowerCase());
    }

}
