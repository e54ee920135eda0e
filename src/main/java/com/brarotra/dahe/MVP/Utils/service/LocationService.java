package com.brarotra.dahe.MVP.Utils.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client, held by the Application. Screens register a listener, pick an
 * option, start, and stop again when they no longer need fixes.
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /** Takes effect from the next start; a running client is stopped first. */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    /** Baidu coordinates with an address, so each fix names its city. */
    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setCoorType(Utils.CoorType_BD09LL);
            defaultOption.setIsNeedAddress(true);
        }
        return defaultOption;
    }

    /** The option in use. */
    public LocationClientOption getOption() {
        return client.getLocOption();
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
