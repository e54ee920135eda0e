package com.brarotra.dahe.MVP.Dialog;

/**
 * One row of a list dialog: its text and whether it is checked.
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
