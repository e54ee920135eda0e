// Stand-in for the iflytek speech SDK's recognition callback; SpeechRecognizer calls it on the main
// thread.
package com.iflytek.cloud;

public interface RecognizerListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
