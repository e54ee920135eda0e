package com.brarotra.dahe.MVP.Utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens and closes screens with a fade, used for the picture viewer.
 */
public class ActivityAnimationUtils {

    public static void startNewActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void finish(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
