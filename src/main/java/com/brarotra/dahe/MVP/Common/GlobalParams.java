package com.brarotra.dahe.MVP.Common;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.brarotra.dahe.MVP.Activity.UMService.YouMengPushIntentService;
import com.brarotra.dahe.MVP.Receive.GoToLoginReceier;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.MVP.Utils.service.LocationService;
import com.iflytek.cloud.SpeechUtility;
import com.nx.commonlibrary.BaseToken.BaseToken;
import com.nx.httplibrary.NXHttpManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.litepal.LitePal;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The application: sets up the session store, HTTP, images, the local database, push, location
 * and speech. The setting {@code oa.server} (a system property such as http://127.0.0.1:8080/)
 * points every outside host the code names at that server.
 */
public class GlobalParams extends Application {
    public static PushAgent mPushAgent;
    public static String device_token;
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseToken.init(this);
        NXHttpManager.getInstance().init(this);
        String server = System.getProperty("oa.server");
        if (server != null && !server.isEmpty()) {
            useServer(server);
        }
        NXGlide.initNXGlide(this);
        LitePal.initialize(this);
        SpeechUtility.createUtility(this, "appid=" + getPackageName());
        locationService = new LocationService(getApplicationContext());
        initPush();
        // Screens ask for push again when it was not ready as they opened the main screen.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initPush();
            }
        }, new IntentFilter("com.com.brarotra.dahe.MVP.Activity.GlobalParams"));
        // A reply saying the account is used elsewhere sends the user back to login.
        registerReceiver(new GoToLoginReceier(), new IntentFilter(ConstantValue.goToLogin));
    }

    /** Registers this device for push; once registered, the logged-in user's alias is added. */
    private void initPush() {
        final PushAgent agent = PushAgent.getInstance(this);
        agent.setPushIntentServiceClass(YouMengPushIntentService.class);
        agent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                device_token = deviceToken;
                mPushAgent = agent;
                if (!"".equals(Token.getAlias()) && Token.getAlias() != null) {
                    agent.addAlias(Token.getAlias(), "ID", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            Log.w("pushlog", isSuccess + " GlobalParams addAlias: " + message);
                        }
                    });
                }
            }
        });
    }

    /** Points the server URLs, and any other host a request names, at the given server's host. */
    private static void useServer(String server) {
        final HttpUrl base = HttpUrl.parse(server);
        ConstantValue.ServerURL = repoint(ConstantValue.ServerURL, server);
        ConstantValue.BaseURL = repoint(ConstantValue.BaseURL, server);
        ConstantValue.BaseURL1 = repoint(ConstantValue.BaseURL1, server);
        ConstantValue.Base = repoint(ConstantValue.Base, server);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            if (url.host().equals(base.host())) {
                return chain.proceed(chain.request());
            }
            HttpUrl moved = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(chain.request().newBuilder().url(moved).build());
        }).build();
        NXHttpManager.getInstance().setOkHttpClient(client);
    }

    /** The same path on another server: "http://a/OA/" with "http://b:1/" gives "http://b:1/OA/". */
    private static String repoint(String url, String server) {
        int pathStart = url.indexOf('/', url.indexOf("//") + 2);
        String path = pathStart < 0 ? "" : url.substring(pathStart + 1);
        return (server.endsWith("/") ? server : server + "/") + path;
    }
}
