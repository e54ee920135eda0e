package com.nx.commonlibrary.Utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "NX";
    /** Messages logged with {@link #i} at a stage above this one are dropped. */
    private static final int LOG_STAGE = 3;

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(Class<?> cls, String msg, int stage) {
        if (stage <= LOG_STAGE) {
            Log.i(cls.getSimpleName(), String.valueOf(msg));
        }
    }
}
