package com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList;

/**
 * Asks the draft list to delete a draft: bpmProcessId carries the draft's business key, type "1"
 * asks for confirmation first, "2" deletes at once.
 */
public class FlowDraftBoxEvent {
    private String bpmProcessId;
    private String type;

    public String getBpmProcessId() {
        return bpmProcessId;
    }

    public void setBpmProcessId(String bpmProcessId) {
        this.bpmProcessId = bpmProcessId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
