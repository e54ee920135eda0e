/*
 * Carries a piece of edited text with a requestType telling receivers which field it belongs to.
 * FlowBottomLayout acts on it only for the postscript, postscript-server and human-task-comment
 * types. The upload key and requestId array travel alongside and are not read there.
 */
package com.brarotra.dahe.MVP.Event;

public class FormTextEvent {
    public static int LIST_ITEM_TYPE = 0;
    public static int FORM_TITLE_TYPE = 1;
    public static int POSTSCRIPT_TYPE = 2;
    public static int MANIFEST_TYPE = 3;
    public static int HUMAN_TASK_COMMENT_TYPE = 4;
    public static int END_PROGRESS_TYPE = 5;
    public static int POSTSCRIPT_REQUEST_SERVER_TYPE = 6;
    /**
     * Stored by reference; the setter keeps the caller's array rather than a copy.
     */
    private int[] requestId;
    private int requestType;
    private String text;
    private String uploadkey;

    public String getUploadkey() {
        return uploadkey;
    }

    public void setUploadkey(String uploadkey) {
        this.uploadkey = uploadkey;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int[] getRequestId() {
        return requestId;
    }

    public void setRequestId(int[] requestId) {
        this.requestId = requestId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
