/*
 * Response bean built on BaseBean whose payload is a nested Serializable DataBean of three string
 * fields with plain accessors.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;

public class FlowButtoClicknBean extends BaseBean {

    /**
     * Stays null until setData is called, so callers must check it before reading the nested
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so instances can be written and read with Java object serialization.
     */
    public static class DataBean implements Serializable {

        private String nextStep;
        private String postName;
        private String taskId;

        public String getNextStep() {
            return nextStep;
        }

        public void setNextStep(String nextStep) {
            this.nextStep = nextStep;
        }

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
