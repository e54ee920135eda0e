/*
 * Callback that reports a progress bar's current value against its maximum.
 */
package com.brarotra.dahe.MVP.UI.numberprogressbar;

/**
 * 描述:NumberProgressBar监听
 */
public interface OnProgressBarListener {

    void onProgressChange(int current, int max);

}
