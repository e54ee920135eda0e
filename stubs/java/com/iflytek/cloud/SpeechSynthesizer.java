// Stand-in for the iflytek text-to-speech engine: there is no speech engine here, so it "speaks"
// silently, moving through the text on the main thread at a pace set by the "speed" parameter
// (0-100, default 50) and telling the listener what a device would: begin, buffer 100%, progress
// percents, paused/resumed, and completed (null on success).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** Init code when SpeechUtility.createUtility was not called first. */
    public static final int ERROR_NOT_INITIALIZED = 21001;
    /** startSpeaking code for an empty text. */
    public static final int ERROR_EMPTY_TEXT = 20009;
    /** onCompleted code when a new startSpeaking cuts a session short. */
    public static final int ERROR_INTERRUPTED = 20017;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    private int spoken;
    private boolean paused;
    private int session;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            spoken++;
            int length = text.length();
            int current = session;
            SynthesizerListener l = listener;
            l.onSpeakProgress((spoken * 100 + length - 1) / length, spoken - 1, spoken);
            if (current != session) {
                return; // stopped or restarted from the callback
            }
            if (spoken < length) {
                handler.postDelayed(this, charMillis());
            } else {
                listener = null;
                l.onCompleted(null);
            }
        }
    };

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        final int code = SpeechUtility.getUtility() == null ? ERROR_NOT_INITIALIZED : 0;
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(code);
                }
            });
        }
        return synthesizer;
    }

    /** "params" with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return ERROR_EMPTY_TEXT;
        }
        final SynthesizerListener previous = this.listener;
        stopSpeaking();
        if (previous != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    previous.onCompleted(new SpeechError(ERROR_INTERRUPTED, "interrupted by a new session"));
                }
            });
        }
        this.text = text;
        this.listener = listener;
        final SynthesizerListener l = listener;
        final int length = text.length();
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onSpeakBegin();
                l.onBufferProgress(100, 0, length, null);
            }
        });
        handler.postDelayed(tick, charMillis());
        return 0;
    }

    public void pauseSpeaking() {
        if (listener == null || paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(tick);
        final SynthesizerListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onSpeakPaused();
            }
        });
    }

    public void resumeSpeaking() {
        if (listener == null || !paused) {
            return;
        }
        paused = false;
        final SynthesizerListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onSpeakResumed();
            }
        });
        handler.postDelayed(tick, charMillis());
    }

    /** Ends the session with no further callbacks. */
    public void stopSpeaking() {
        handler.removeCallbacks(tick);
        session++;
        listener = null;
        paused = false;
        spoken = 0;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    /** Speed 0 gives 2 characters a second, 50 gives 6, 100 gives 10. */
    private long charMillis() {
        int speed = 50;
        try {
            speed = Integer.parseInt(params.get("speed"));
        } catch (NumberFormatException e) {
            // absent or not a number: the default pace
        }
        return 1000L / (2 + Math.max(0, Math.min(100, speed)) * 8 / 100);
    }
}
