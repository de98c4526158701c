/*
 * Thin wrappers that pass debug and error messages straight to android.util.Log with the same
 * arguments.
 */
package com.vellelia.af.helper;

import android.util.Log;

public class LOG {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
