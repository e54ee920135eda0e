/*
 * Holds the reply that lists the process definitions a flow can be related to. data wraps the
 * consult list, and each ConsultBean pairs a definition key with its display name. All three
 * classes have getters but no setters, so nothing in this code changes a value once it is set.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedGroupNameList;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Process definitions a flow can be related to, under data.consult.
 */
public class RelatedGroupNameBean extends BaseBean {

    /**
     * Nothing here sets data, so it stays null until it is filled. Callers check getData() before
     * calling getConsult().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ConsultBean> consult;

        public List<ConsultBean> getConsult() {
            return consult;
        }

        public static class ConsultBean implements Serializable {
            private String processDefKey;
            private String processDefName;

            public String getProcessDefKey() {
                return processDefKey;
            }

            public String getProcessDefName() {
                return processDefName;
            }
        }
    }
}
