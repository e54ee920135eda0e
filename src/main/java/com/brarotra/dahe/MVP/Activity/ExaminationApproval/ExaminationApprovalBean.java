/*
 * Data model for the approval list response. It extends BaseBean and holds a DataBean with a list
 * of ConsultBean items. ExaminationAdapter reads each ConsultBean to show a row and to fill the
 * detail screen's intent extras. The nested classes are Serializable and only have getters and
 * setters.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApproval;

import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ExaminationApprovalBean extends BaseBean {

    /**
     * Holds the response payload; it stays null unless setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper for the payload; its consult list holds the rows shown in the approval list.
     */
    public static class DataBean implements Serializable {
        private List<ConsultBean> consult;

        public List<ConsultBean> getConsult() {
            return consult;
        }

        public void setConsult(List<ConsultBean> consult) {
            this.consult = consult;
        }

        /**
         * One approval entry; every field is a String.
         */
        public static class ConsultBean implements Serializable{

            private String userName;
            private String presentationSubject;
            private String startTime;
            /**
             * Used with taskId as an intent extra that identifies the entry on the detail screen.
             */
            private String processInstId;
            private String status;
            private String taskId;

            /**
             * Relative path; the adapter puts the server base URL in front of it before loading
             * the image.
             */
            private String userPic;

            /**
             * Passed on unchanged as the "listCategory" extra when a row is opened.
             */
            private String listCategory;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }



            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getListCategory() {
                return listCategory;
            }

            public void setListCategory(String listCategory) {
                this.listCategory = listCategory;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPresentationSubject() {
                return presentationSubject;
            }

            public void setPresentationSubject(String presentationSubject) {
                this.presentationSubject = presentationSubject;
            }


            public String getProcessInstId() {
                return processInstId;
            }

            public void setProcessInstId(String processInstId) {
                this.processInstId = processInstId;
            }
        }
    }
}
