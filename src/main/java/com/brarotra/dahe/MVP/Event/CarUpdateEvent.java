/*
 * Carries one public boolean, isUpdate, set at construction and writable afterwards.
 */
package com.brarotra.dahe.MVP.Event;

public class CarUpdateEvent {
    public boolean isUpdate;

    public CarUpdateEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
