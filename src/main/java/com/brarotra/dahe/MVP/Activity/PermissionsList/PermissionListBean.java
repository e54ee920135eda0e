package com.brarotra.dahe.MVP.Activity.PermissionsList;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The nodes of a process (bpm-node-list), which may be allowed to see an attachment.
 */
public class PermissionListBean extends BaseBean {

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
         * A node; check is the screen's own mark.
         */
        public static class ConsultBean implements Serializable {
            private String nodeId;
            private String nodeName;
            private boolean check;

            public String getNodeId() {
                return nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
