// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "engine";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
