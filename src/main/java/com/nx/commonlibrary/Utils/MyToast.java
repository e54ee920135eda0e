package com.nx.commonlibrary.Utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
    /**
     * Shows the toast and returns it: the car and meeting-room screens call this alone; a caller's
     * extra show() on the same toast only shows it again.
     */
    public static Toast DefaultmakeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }

    public static void toastMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
