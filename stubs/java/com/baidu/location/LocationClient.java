// Stand-in for the Baidu location SDK's client: there is no positioning here, so each start()
// reports, on the main thread, one network-type fix (161) at 0,0 whose city is the system property
// oa.city (default "beijing"). Without the address option the fix carries no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = locate();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                if (started) {
                    l.onReceiveLocation(fix);
                }
            }
        }
    };

    /**
     * The context is ignored here, unlike the Baidu SDK, whose client uses it to run its
     * positioning service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        BDLocation fix = new BDLocation();
        fix.locType = BDLocation.TypeNetWorkLocation;
        fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Even with the address option, district and street stay null here.
        if (option.isNeedAddress()) {
            fix.country = "China";
            fix.city = System.getProperty("oa.city", "beijing");
            fix.addrStr = fix.country + " " + fix.city;
        }
        return fix;
    }
}
