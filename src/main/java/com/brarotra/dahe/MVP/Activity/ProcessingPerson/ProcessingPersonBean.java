/*
 * Models the assignee reply: the outer bean wraps a DataBean that holds the post name and a list
 * of ConsultBean candidates. DataBean and ConsultBean are Serializable, so either can be put in an
 * Intent extra or a Bundle. The checked flag is not transient, so it travels with them.
 */
package com.brarotra.dahe.MVP.Activity.ProcessingPerson;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The people who hold a post (assigneeList): the post's name and its candidates.
 */
public class ProcessingPersonBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String postName;
        /**
         * Null when the reply leaves it out.
         */
        private List<ConsultBean> consult;

        public String getPostName() {
            return postName;
        }

        public List<ConsultBean> getConsult() {
            return consult;
        }

        /**
         * A candidate; checked is the screen's own mark.
         */
        public static class ConsultBean implements Serializable {
            private String assigneeId;
            private String assigneeName;
            private String assigneePic;
            /**
             * Starts false unless set; setChecked is the only way the class changes it.
             */
            private boolean checked;

            public String getAssigneeId() {
                return assigneeId;
            }

            public String getAssigneeName() {
                return assigneeName;
            }

            public String getAssigneePic() {
                return assigneePic;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
