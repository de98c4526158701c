/*
 * Application object that stores itself in a static field when created and lazily builds one
 * Volley request queue shared by all callers. Other code reaches it through getInstance, which
 * returns null until onCreate has run. It then serves the app context, a SIM check, a user-agent
 * string and request queuing.
 */
package com.vellelia.af;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application. Holds the one instance, the app context and the app's single Volley queue.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so activities and fragments
        // see this object through getInstance.
        instance = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public boolean isSimReady() {
        TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Any other SIM state, such as absent, PIN locked or unknown, gives false.
        return telephonyMgr.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * For example "AF/1.0 (Android 5.0; Nexus 5)".
     */
    public String getUserAgent() {
        return getString(R.string.app_name) + "/" + getString(R.string.app_version)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is built on first use with the application context, so it is not tied to an
        // activity's lifetime.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
