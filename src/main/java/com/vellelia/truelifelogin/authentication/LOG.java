/*
 * Static pass-throughs to android.util.Log with the same tag, message and throwable, so the login
 * package logs through one class.
 */
package com.vellelia.truelifelogin.authentication;

import android.util.Log;

public class LOG {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
