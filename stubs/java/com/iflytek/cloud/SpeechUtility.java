// Stand-in for the iflytek speech SDK's set-up entry: the Application creates it once (its
// parameters, e.g. "appid=...", name no account here); a synthesizer made before it reports an
// init failure.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
