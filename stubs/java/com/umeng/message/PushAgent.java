// Stand-in for the Umeng push SDK's PushAgent: no push service can be reached here. It makes a
// device token on this machine, keeps the aliases it is given, and hands a message passed to
// deliver(...) to the registered intent service, as a push from the server would.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    /** Stand-in only: the Intent extra that carries a delivered message's JSON. */
    public static final String MESSAGE_BODY = "body";

    private static PushAgent instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private Class<? extends UmengBaseIntentService> serviceClass;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** Hands back, on the main thread, a device token made once on this machine and kept. */
    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("push_standin", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (TextUtils.isEmpty(alias)) {
            answer(callBack, false, "alias is empty");
            return;
        }
        aliases.put(type, alias);
        answer(callBack, true, "alias " + alias + " added for type " + type);
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (alias != null && alias.equals(aliases.get(type))) {
            aliases.remove(type);
            answer(callBack, true, "alias " + alias + " removed for type " + type);
        } else {
            answer(callBack, false, "alias " + alias + " is not set for type " + type);
        }
    }

    /**
     * Stand-in only: delivers one push message (JSON: title, text, custom, extra) by starting the
     * registered intent service with the JSON in the extra {@link #MESSAGE_BODY}. Returns false
     * when no service class is registered or the service cannot be started.
     */
    public boolean deliver(String messageJson) {
        if (serviceClass == null) {
            Log.w("PushAgent", "no push intent service registered; message dropped");
            return false;
        }
        Intent intent = new Intent(context, serviceClass).putExtra(MESSAGE_BODY, messageJson);
        return context.startService(intent) != null;
    }

    private void answer(final UTrack.ICallBack callBack, final boolean isSuccess, final String message) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(isSuccess, message);
            }
        });
    }
}
