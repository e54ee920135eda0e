package com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList;

/**
 * Asks the draft list to delete the draft with businessKey: type "1" asks for confirmation first,
 * "2" deletes at once.
 */
public class FlowDraftBoxEvent {
    private String businessKey;
    private String type;

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
