/*
 * Response model for the instance list request: a data object holding a consult list. Its entries
 * carry the instance id, subject, drafter name and picture, start time and process definition id
 * that the adapter shows and returns on selection. The classes hold only getters and setters and
 * are filled by the callback that parses the response.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedNameList;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RelatedNameBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Whatever this holds, including null, is handed to the view's setData as is.
         */
        private List<ConsultBean> consult;

        public List<ConsultBean> getConsult() {
            return consult;
        }

        public void setConsult(List<ConsultBean> consult) {
            this.consult = consult;
        }

        /**
         * Entries are Serializable, so they can be stored in an Intent or Bundle.
         */
        public static class ConsultBean implements Serializable{

            /**
             * processInstId is the key the adapter compares to decide which row is checked, and it
             * is what the done button sends on.
             */
            private String processInstId;
            private String presentationSubject;
            private String writerId;
            private String draftUserName;
            private String draftUserPic;
            private String startTime;
            /**
             * processDefId travels with the chosen instance into RelatedFlowEvent.
             */
            private String processDefId;


            public String getProcessInstId() {
                return processInstId;
            }

            public void setProcessInstId(String processInstId) {
                this.processInstId = processInstId;
            }

            public String getPresentationSubject() {
                return presentationSubject;
            }

            public void setPresentationSubject(String presentationSubject) {
                this.presentationSubject = presentationSubject;
            }

            public String getWriterId() {
                return writerId;
            }

            public void setWriterId(String writerId) {
                this.writerId = writerId;
            }

            public String getDraftUserName() {
                return draftUserName;
            }

            public void setDraftUserName(String draftUserName) {
                this.draftUserName = draftUserName;
            }
            public String getDraftUserPic() {
                return draftUserPic;
            }

            public void setDraftUserPic(String draftUserPic) {
                this.draftUserPic = draftUserPic;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getProcessDefId() {
                return processDefId;
            }

            public void setProcessDefId(String processDefId) {
                this.processDefId = processDefId;
            }


        }
    }
}
