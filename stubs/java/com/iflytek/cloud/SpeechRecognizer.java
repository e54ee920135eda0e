// Stand-in for the iflytek speech recogniser: there is no microphone or speech engine here. A
// session opened by startListening hears what is passed to hear(...), as a person speaking would,
// and reports it on the main thread as a dictation engine does: the words (isLast false), then the
// closing punctuation (isLast true; "。" when none was said). Nothing said gives an error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    /** onError code when nothing was said. */
    public static final int ERROR_NO_SPEECH = 10118;

    private static SpeechRecognizer listening;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    /** The init listener is not called: a missing SpeechUtility shows as startListening's code. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        return new SpeechRecognizer();
    }

    /** Opens a session (ending any other); 0, or the code why it could not start. */
    public int startListening(RecognizerListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return SpeechSynthesizer.ERROR_NOT_INITIALIZED;
        }
        this.listener = listener;
        listening = this;
        return 0;
    }

    /** Stand-in only: what is said into the microphone; false when no session listens. */
    public static boolean hear(String speech) {
        SpeechRecognizer recognizer = listening;
        if (recognizer == null) {
            return false;
        }
        listening = null;
        final RecognizerListener l = recognizer.listener;
        final String words = speech.trim().replaceAll("[。！？.!?]+$", "");
        final String end = words.isEmpty() ? "" : speech.trim().substring(words.length());
        recognizer.handler.post(new Runnable() {
            @Override
            public void run() {
                if (words.isEmpty()) {
                    l.onError(new SpeechError(ERROR_NO_SPEECH, "没有听到说话"));
                    return;
                }
                l.onResult(new RecognizerResult(words), false);
                l.onResult(new RecognizerResult(end.isEmpty() ? "。" : end), true);
            }
        });
        return true;
    }
}
