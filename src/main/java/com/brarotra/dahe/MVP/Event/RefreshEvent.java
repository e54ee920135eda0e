/*
 * Carries one public boolean, isRefresh, set by the constructor and writable afterwards.
 */
package com.brarotra.dahe.MVP.Event;

public class RefreshEvent {
    public boolean isRefresh;

    public RefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
