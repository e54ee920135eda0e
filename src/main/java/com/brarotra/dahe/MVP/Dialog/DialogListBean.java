package com.brarotra.dahe.MVP.Dialog;

/**
 * One name of NonolListDialog's list and whether it is ticked.
 */
public class DialogListBean {
    private final String name;
    private boolean checked;

    public DialogListBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
