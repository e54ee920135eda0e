// Stand-in for the Umeng push SDK's message service: PushAgent.deliver starts the app's subclass,
// and each start hands its Intent to onMessage on the main thread, then the service stops.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class UmengBaseIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    protected void onMessage(Context context, Intent intent) {
        Log.d("UmengBaseIntentService", "message: " + intent.getStringExtra(PushAgent.MESSAGE_BODY));
    }
}
