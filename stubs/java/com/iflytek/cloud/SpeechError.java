// Stand-in for the iflytek speech SDK's error: a code and what went wrong.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
    }
}
