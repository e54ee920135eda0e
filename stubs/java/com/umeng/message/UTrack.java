// Stand-in for the Umeng push SDK's UTrack: there is no statistics server here, so a message click
// is written to the log.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack instance = new UTrack();

    /** Answer of an alias call: whether it worked, and a message saying what happened. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    public static UTrack getInstance(Context context) {
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.i("UTrack", "message clicked: " + msg.title);
    }
}
