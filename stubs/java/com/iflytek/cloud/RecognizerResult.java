// Stand-in for the iflytek speech SDK's recognition result: the recognised text, as plain text.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String text;

    public RecognizerResult(String text) {
        this.text = text;
    }

    public String getResultString() {
        return text;
    }
}
