/*
 * Handles a broadcast whose action equals ConstantValue.goToLogin by clearing the app's caches,
 * logging out the token and opening LoginActivity with a show-dialog flag and the broadcast's
 * message text. Other actions are ignored.
 */
package com.brarotra.dahe.MVP.Receive;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarotra.dahe.MVP.Activity.Login.LoginActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.DataCleanManager;

public class GoToLoginReceier extends BroadcastReceiver {

    private Context context;
    private NotificationManager notiManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        notiManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (action.equals(ConstantValue.goToLogin)) {
            Intent intentMain = new Intent(context, LoginActivity.class);
            intentMain.putExtra("isshowdialog","show");
            intentMain.putExtra("message", intent.getStringExtra("message"));
            // A receiver's context is not an activity, so NEW_TASK is needed to start one;
            // combined with CLEAR_TASK the existing task is cleared and the login screen becomes
            // its root.
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Caches are cleared and the token dropped before the login screen starts.
            DataCleanManager.cleanExternalCache(context);
            DataCleanManager.cleanInternalCache(context);
            Token.logout();
            context.startActivity(intentMain);
        }
    }
}
