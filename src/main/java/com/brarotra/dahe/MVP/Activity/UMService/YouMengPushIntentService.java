/*
 * Hands each received push message to DialogActivity. The base class handles the message first,
 * then the intent is copied with its extras, retargeted and started.
 */
package com.brarotra.dahe.MVP.Activity.UMService;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;

public class YouMengPushIntentService extends UmengBaseIntentService {

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            //申明一个Intent
            Intent dialogIntent = new Intent(intent);
            dialogIntent.setClass(context, DialogActivity.class);
            // A new-task flag is required because this context is a service rather than an
            // activity.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
