/*
 * Holds the parsed reply of the form-type request: data wraps a consult list, and each entry
 * carries the process id used to open the publish and flow-picture screens plus the name shown in
 * the row. The nested classes are Serializable, so their instances can be stored in a Bundle or
 * Intent.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.FlowFormTypeList;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FlowFormTypeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * May be null or empty; the list activity checks both cases before using it.
         */
        private List<ConsultBean> consult;

        public List<ConsultBean> getConsult() {
            return consult;
        }

        public void setConsult(List<ConsultBean> consult) {
            this.consult = consult;
        }

        public static class ConsultBean implements Serializable{

            private String bpmProcessId;
            private String processName;

            public String getBpmProcessId() {
                return bpmProcessId;
            }

            public void setBpmProcessId(String bpmProcessId) {
                this.bpmProcessId = bpmProcessId;
            }

            public String getProcessName() {
                return processName;
            }

            public void setProcessName(String processName) {
                this.processName = processName;
            }
        }
    }
}
