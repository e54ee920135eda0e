/*
 * Models an approval task's detail, parsed from the server and sent back when the user acts on it.
 * DataBean and every nested type are Serializable, so the whole form can be passed between screens
 * or serialised for the reply. Setters exist only for what the user can change: the postscript,
 * the comment, the pressed button and its value, and for each form item its value, extValue and
 * attachments. Lists stay null when the reply leaves them out.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail;

import com.brarotra.dahe.MVP.UI.ManifestLayout;
import com.nx.httplibrary.deprecate.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A task's form (viewTaskForm): the items, the approval history, postscript, comment and the
 * buttons the server offers. The data goes back, serialised, when a button completes the task,
 * with clickButton and buttonValue set.
 */
public class FlowDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Java serialisation of this object needs every type it holds to be serialisable as well, so
     * each nested bean here declares Serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * These three ids have no setters, so the serialised reply returns them exactly as parsed.
         */
        private String taskId;
        private String processInstId;
        private String processDefId;
        private String taskInfoSubject;
        private String previousNode;
        private String nextNode;
        /**
         * Has a setter, so the postscript the user types can replace the received one before the
         * data is serialised. postScriptState has no setter and goes back as received.
         */
        private String postScript;
        private String postScriptState;
        /**
         * Follows the same pattern as postScript: the comment can be written, its status cannot.
         */
        private String humanTaskComment;
        private String humanTaskCommentStatus;
        /**
         * Null as parsed unless the server sends a value. They are set only when a button
         * completes the task, so a copy serialised earlier carries no button.
         */
        private String clickButton;
        private String buttonValue;
        /**
         * Read-only links to related process instances, each with a definition key, instance id,
         * name and definition id.
         */
        private List<AssociateProcessInfoBean> associateProcessInfo;
        private List<HistoryRecordsBean> historyRecords;
        /**
         * Null when the reply lists no buttons, so a caller must check before drawing them.
         */
        private List<ButtonsBean> buttons;
        /**
         * The form items, under the server's name consult; each item's value can change on the
         * phone.
         */
        private List<ConsultBean> consult;

        public String getTaskId() {
            return taskId;
        }

        public String getProcessInstId() {
            return processInstId;
        }

        public String getProcessDefId() {
            return processDefId;
        }

        public String getTaskInfoSubject() {
            return taskInfoSubject;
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

        public String getPostScriptState() {
            return postScriptState;
        }

        public String getHumanTaskComment() {
            return humanTaskComment;
        }

        public void setHumanTaskComment(String humanTaskComment) {
            this.humanTaskComment = humanTaskComment;
        }

        public String getHumanTaskCommentStatus() {
            return humanTaskCommentStatus;
        }

        public String getClickButton() {
            return clickButton;
        }

        public void setClickButton(String clickButton) {
            this.clickButton = clickButton;
        }

        public String getButtonValue() {
            return buttonValue;
        }

        public void setButtonValue(String buttonValue) {
            this.buttonValue = buttonValue;
        }

        public List<AssociateProcessInfoBean> getAssociateProcessInfo() {
            return associateProcessInfo;
        }

        public List<HistoryRecordsBean> getHistoryRecords() {
            return historyRecords;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public List<ConsultBean> getConsult() {
            return consult;
        }

        /**
         * Has the same four fields as the start form's related-flow entry, but no setters, so here
         * the related flows can only be read.
         */
        public static class AssociateProcessInfoBean implements Serializable {
            private String associateProcDefKey;
            private String associateProcInstId;
            private String associateProcInstName;
            private String associateProcDefId;

            public String getAssociateProcDefKey() {
                return associateProcDefKey;
            }

            public String getAssociateProcInstId() {
                return associateProcInstId;
            }

            public String getAssociateProcInstName() {
                return associateProcInstName;
            }

            public String getAssociateProcDefId() {
                return associateProcDefId;
            }
        }

        /**
         * One step of the approval history; copied by property name into the bottom layout.
         */
        public static class HistoryRecordsBean implements Serializable {
            /**
             * All history fields are display strings. Times are not parsed into dates, so their
             * format is whatever the server sends.
             */
            private String nodeName;
            private String assigneeName;
            private String assigneePic;
            private String startTime;
            private String endTime;
            private String action;
            private String comment;

            public String getNodeName() {
                return nodeName;
            }

            public String getAssigneeName() {
                return assigneeName;
            }

            public String getAssigneePic() {
                return assigneePic;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getAction() {
                return action;
            }

            public String getComment() {
                return comment;
            }
        }

        /**
         * A button the server offers: buttonType "0".."5" picks the action, buttonCode is sent back
         * as clickButton, buttonValue is a post name for type "5".
         */
        public static class ButtonsBean implements Serializable {
            /**
             * All four fields are kept as received strings, so buttonType is text such as "5"
             * rather than the number 5.
             */
            private String buttonText;
            private String buttonType;
            private String buttonCode;
            private String buttonValue;

            public String getButtonText() {
                return buttonText;
            }

            public String getButtonType() {
                return buttonType;
            }

            public String getButtonCode() {
                return buttonCode;
            }

            public String getButtonValue() {
                return buttonValue;
            }
        }

        /**
         * One form item, as in the start form.
         */
        public static class ConsultBean implements Serializable {
            /**
             * type decides how the item is drawn. required, readOnly, singleChoice and isDigits
             * are flag strings and maxLength is a number string; none of them is parsed here.
             */
            private String type;
            private String key;
            private String value;
            private String extValue;
            private String required;
            private String readOnly;
            private String singleChoice;
            private String items;
            private String isDigits;
            private String maxLength;
            private String uploadkey;
            /**
             * Replaced through setFujian so that attachments added on the phone go back with the
             * form; null when there are none.
             */
            private List<FujianBean> fujian;
            private List<ManifestLayout.ManifestLayoutBean> manifest;

            public String getType() {
                return type;
            }

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            /**
             * value and extValue can be written so the edited form travels back in the serialised
             * data; everything else about the item stays as the server sent it.
             */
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
             * An attachment: filetype "0" means imgUrl is a full address, else a path under
             * BaseURL1.
             */
            public static class FujianBean implements Serializable {
                /**
                 * By the filetype rule, an imgUrl with filetype "0" is used as it is, while any
                 * other filetype with "/upload/a.png" gets BaseURL1 in front.
                 */
                private String imgUrl;
                private String filetype;
                /**
                 * nodeId has a setter but no getter, so it is only written on the phone and read
                 * back through serialisation.
                 */
                private String nodeId;
                private String nodeName;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getFiletype() {
                    return filetype;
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
