package com.brarotra.dahe.MVP.Activity.Main;

/**
 * 语音输入的接收方: the main screen hands it the recognised text.
 */
public interface YueYinView {
    void setContent(String content);
}
