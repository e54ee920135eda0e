/*
 * Models the form that starts a process, parsed from the server and serialised back on a save or
 * commit. DataBean and its nested beans are Serializable. bpmProcessId and businessKey have
 * neither getter nor setter, so they can only travel inside the serialised data. Setters cover
 * what the user can change: the subject, the postscript, the related flow, and for each item its
 * type, value, extValue and attachments. Unlike the task form, there are no buttons, history or
 * comment.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm;

import com.brarotra.dahe.MVP.UI.ManifestLayout;
import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Start form of a process (viewStartForm). The same data goes back, serialised, when the form is
 * saved as a draft or committed, so bpmProcessId and businessKey travel with it.
 */
public class PublishFormBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every nested bean is Serializable too, because otherwise serialising the form would fail.
     */
    public static class DataBean implements Serializable {
        /**
         * With no accessors, these fields are reached only through serialisation, so renaming
         * either one changes the key the serialised form carries.
         */
        private String bpmProcessId;
        private String businessKey;
        private String processDefId;
        /**
         * Can be written, so the subject the user types replaces the one received.
         */
        private String taskInfoSubject;
        private String previousNode;
        private String nextNode;
        private String postScript;
        /**
         * The setter replaces the whole list, for example with a one-element list after the user
         * picks a flow.
         */
        private List<AssociateProcessInfoBean> associateProcessInfo;
        private List<ConsultBean> consult;

        public String getProcessDefId() {
            return processDefId;
        }

        public String getTaskInfoSubject() {
            return taskInfoSubject;
        }

        public void setTaskInfoSubject(String taskInfoSubject) {
            this.taskInfoSubject = taskInfoSubject;
        }

        public String getPreviousNode() {
            return previousNode;
        }

        public String getNextNode() {
            return nextNode;
        }

        public String getPostScript() {
            return postScript;
        }

        public void setPostScript(String postScript) {
            this.postScript = postScript;
        }

        public List<AssociateProcessInfoBean> getAssociateProcessInfo() {
            return associateProcessInfo;
        }

        public void setAssociateProcessInfo(List<AssociateProcessInfoBean> associateProcessInfo) {
            this.associateProcessInfo = associateProcessInfo;
        }

        public List<ConsultBean> getConsult() {
            return consult;
        }

        /**
         * The flow this one is related to (only the first entry is used).
         */
        public static class AssociateProcessInfoBean implements Serializable {
            /**
             * All four fields have setters, so a chosen flow can be copied in field by field.
             */
            private String associateProcDefKey;
            private String associateProcInstId;
            private String associateProcInstName;
            private String associateProcDefId;

            public String getAssociateProcDefKey() {
                return associateProcDefKey;
            }

            public void setAssociateProcDefKey(String associateProcDefKey) {
                this.associateProcDefKey = associateProcDefKey;
            }

            public String getAssociateProcInstId() {
                return associateProcInstId;
            }

            public void setAssociateProcInstId(String associateProcInstId) {
                this.associateProcInstId = associateProcInstId;
            }

            public String getAssociateProcInstName() {
                return associateProcInstName;
            }

            public void setAssociateProcInstName(String associateProcInstName) {
                this.associateProcInstName = associateProcInstName;
            }

            public String getAssociateProcDefId() {
                return associateProcDefId;
            }

            public void setAssociateProcDefId(String associateProcDefId) {
                this.associateProcDefId = associateProcDefId;
            }
        }

        /**
         * One form item. Flags ("true"/"false") and numbers are strings as the server sends them;
         * extValue holds the picked user ids, or for an amount item the uploadkey of its source.
         */
        public static class ConsultBean implements Serializable {
            /**
             * Unlike the task form's item, type has a setter here, so the phone can change it
             * before the form goes back.
             */
            private String type;
            private String key;
            private String value;
            /**
             * Which meaning applies depends on type; the bean itself does not check.
             */
            private String extValue;
            /**
             * Null when the server leaves the flag out; the bean does no conversion to boolean.
             */
            private String required;
            private String readOnly;
            private String singleChoice;
            private String items;
            private String isDigits;
            /**
             * A number in text, for example "50"; turning it into an int is left to the caller.
             */
            private String maxLength;
            /**
             * Gives this item a key that another item's extValue can point at.
             */
            private String uploadkey;
            /**
             * Replaced through setFujian; null when the item has no attachments.
             */
            private List<FujianBean> fujian;
            private List<ManifestLayout.ManifestLayoutBean> manifest;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getExtValue() {
                return extValue;
            }

            public void setExtValue(String extValue) {
                this.extValue = extValue;
            }

            public String getRequired() {
                return required;
            }

            public String getReadOnly() {
                return readOnly;
            }

            public String getSingleChoice() {
                return singleChoice;
            }

            public String getItems() {
                return items;
            }

            public String getIsDigits() {
                return isDigits;
            }

            public String getMaxLength() {
                return maxLength;
            }

            public String getUploadkey() {
                return uploadkey;
            }

            public List<FujianBean> getFujian() {
                return fujian;
            }

            public void setFujian(List<FujianBean> fujian) {
                this.fujian = fujian;
            }

            public List<ManifestLayout.ManifestLayoutBean> getManifest() {
                return manifest;
            }

            /**
             * One uploaded attachment and the nodes allowed to see it.
             */
            public static class FujianBean implements Serializable {
                /**
                 * nodeId can only be written: it is set on the phone and read back only through
                 * serialisation, while nodeName has both a getter and a setter.
                 */
                private String imgUrl;
                private String nodeId;
                private String nodeName;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setNodeId(String nodeId) {
                    this.nodeId = nodeId;
                }

                public String getNodeName() {
                    return nodeName;
                }

                public void setNodeName(String nodeName) {
                    this.nodeName = nodeName;
                }
            }
        }
    }
}
