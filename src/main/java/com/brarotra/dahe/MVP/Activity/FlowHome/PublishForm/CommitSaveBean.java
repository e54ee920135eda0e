package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm;

import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowButtoClicknBean;

/**
 * Reply to saving or committing a start form: the same {nextStep, postName, taskId} as a task's
 * button reply.
 */
public class CommitSaveBean extends FlowButtoClicknBean {
}
