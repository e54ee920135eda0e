/*
 * Carries one public boolean, delete, set by the constructor and writable afterwards.
 */
package com.brarotra.dahe.MVP.Event;

public class CarDeleteEvent {
    public boolean delete;

    public CarDeleteEvent(boolean isDetele) {
        this.delete = isDetele;
    }
}
