/*
 * Carries one public boolean, isUpdate, set at construction and writable afterwards.
 */
package com.brarotra.dahe.MVP.Event;

public class MeetiingUpdateEvent {
    public boolean isUpdate;

    public MeetiingUpdateEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
