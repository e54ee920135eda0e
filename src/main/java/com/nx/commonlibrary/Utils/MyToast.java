package com.nx.commonlibrary.Utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
    /** Like Toast.makeText: the caller shows it. */
    public static Toast DefaultmakeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void toastMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
