// Stand-in for the iflytek usage-statistics collector: there is no statistics server here, so
// events are dropped.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }
}
