/*
 * Carries one public boolean, delete, set by the constructor and writable afterwards.
 */
package com.brarotra.dahe.MVP.Event;

public class MeetiingDeleteEvent {
    public boolean delete;

    public MeetiingDeleteEvent(boolean isDetele) {
        this.delete = isDetele;
    }
}
