/*
 * Carries one public boolean, isSend, set by the constructor and writable afterwards.
 */
package com.brarotra.dahe.MVP.Event;

public class UnReadEvent {
    public boolean isSend;

    public UnReadEvent(boolean isSend) {
        this.isSend = isSend;
    }
}
