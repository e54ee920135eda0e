/*
 * Bundles four process strings in public fields filled by the constructor; note the flow name is
 * the third argument and the definition id the last.
 */
package com.brarotra.dahe.MVP.Event;

public class RelatedFlowEvent {
    public String processInstId;
    public String processDefKey;
    public String relatedFlowName;
    public String processDefId;

    public RelatedFlowEvent(String processInstId, String processDefKey, String relatedFlowName,String processDefId) {
        this.processInstId = processInstId;
        this.processDefKey = processDefKey;
        this.relatedFlowName = relatedFlowName;
        this.processDefId = processDefId;
    }

}
