package com.nx.commonlibrary.BaseToken;

import android.content.Context;

/**
 * Holds the application context for the stored session (see the app's Token).
 */
public class BaseToken {
    private static Context context;

    public static void init(Context context) {
        BaseToken.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
