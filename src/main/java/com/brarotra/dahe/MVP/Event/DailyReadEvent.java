/*
 * Carries one public boolean, isUpdate, given at construction and writable later.
 */
package com.brarotra.dahe.MVP.Event;

public class DailyReadEvent {
    public boolean isUpdate;

    public DailyReadEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
