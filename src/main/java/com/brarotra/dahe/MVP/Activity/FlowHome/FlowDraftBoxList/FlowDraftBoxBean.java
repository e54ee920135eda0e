package com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's drafts, under data.consult.
 */
public class FlowDraftBoxBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ConsultBean> consult;

        public List<ConsultBean> getConsult() {
            return consult;
        }

        /**
         * A draft: its process name and id, the business key that names it, and when it was made.
         */
        public static class ConsultBean implements Serializable {
            private String processDefName;
            private String businessKey;
            private String createTime;
            private String bpmProcessId;

            public String getProcessDefName() {
                return processDefName;
            }

            public String getBusinessKey() {
                return businessKey;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getBpmProcessId() {
                return bpmProcessId;
            }
        }
    }
}
