package com.dalrafen.badger;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Launcher badges here come from the app's notifications, so clearing them clears the badge.
 */
public class BadgeUtil {

    public static void resetBadgeCount(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
