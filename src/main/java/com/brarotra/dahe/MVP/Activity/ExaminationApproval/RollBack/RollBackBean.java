package com.brarotra.dahe.MVP.Activity.ExaminationApproval.RollBack;

import java.io.Serializable;

/**
 * A step a flow can be sent back to; the roll-back screen lists none yet.
 */
public class RollBackBean implements Serializable {
}
