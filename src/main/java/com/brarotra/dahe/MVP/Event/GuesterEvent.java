/*
 * Wraps one boolean change flag, set by the constructor and readable or replaceable through its
 * accessors.
 */
package com.brarotra.dahe.MVP.Event;

public class GuesterEvent {

    private boolean isChange;

    public GuesterEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public boolean isChange() {
        return isChange;
    }
}
