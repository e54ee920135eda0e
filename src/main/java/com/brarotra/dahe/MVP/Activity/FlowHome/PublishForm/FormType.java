/*
 * Maps the control type strings that form items carry to a fixed enum, whose index gives each kind
 * a small integer. getFormByType scans the constants in declaration order and returns the first
 * whose current type string equals the argument, or null when none does. Two constants share the
 * "fileupload" string, so a lookup of it yields FILEUPLOAD rather than FILEUPLOAD_APPROVAL unless
 * setType has changed one of them. The activity reuses the string constants to compare item types
 * directly.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm;

public class FormType {
    /*固定控件*/
    //用户
    public static final String USERPICKER = "userpicker";
    //用户
    public static final String USERPICKERZS = "userpickerzs";
    //输入框
    public static final String TEXTFILED = "textfield";
    //附件上传
    public static final String FILEUPLOAD = "fileupload";
    //级联框
    public static final String SELECT = "select";
    //日期时间
    public static final String DATETIMEPICKER = "datetimepicker";
    // 纯文字
    public static final String LABEL = "label";
    //多行文本框
    public static final String TEXTAREA = "textarea";
    //纯标题
    public static final String TITLE = "";
    //日期
    public static final String DATEPICKER = "datepicker";
    //单选框
    public static final String RADIO = "radio";
    //金额
    public static final String AMOUNT = "amountInWordField";

    /**
     * Each constant pairs a type string with an index; the indexes run from 0 to 12 in declaration
     * order, one per constant.
     */
    public enum FormEnum {
        //单选框
        RADIO(FormType.RADIO, 0),
        //纯文字
        LABEL(FormType.LABEL, 1),
        //输入框
        TEXTFILED(FormType.TEXTFILED, 2),
        //级联框
        SELECT(FormType.SELECT, 3),
        //日期时间
        DATETIMEPICKER(FormType.DATETIMEPICKER, 4),
        //日期
        DATEPICKER(FormType.DATEPICKER, 5),
        //附件上传
        FILEUPLOAD(FormType.FILEUPLOAD, 6),
        //多行文本框
        TEXTAREA(FormType.TEXTAREA, 7),
        //排单项目，
        MANIFEST("manifest", 8),
        //用户
        USERPICKER(FormType.USERPICKER, 9),
        //金额
        AMOUNT(FormType.AMOUNT, 10),
        //审核意见
        FILEUPLOAD_APPROVAL(FormType.FILEUPLOAD, 11),
        //用户
        USERPICKERZS(FormType.USERPICKERZS, 12);


        private String mType;
        /**
         * Only the index is final; the type string can be replaced through setType.
         */
        private final int index;

        public int getIndex() {
            return index;
        }

        public String getType() {
            return mType;
        }

        /**
         * Enum constants are single shared instances, so a type set here changes every later
         * getFormByType lookup.
         */
        void setType(String type) {
            mType = type;
        }

        FormEnum(String type, int value) {
            this.mType = type;
            this.index = value;
        }


        /**
         * A null argument matches nothing, because equals(null) is false, so null comes back as
         * long as no constant's type is null.
         */
        public static FormEnum getFormByType(String type) {
            for (FormEnum fe : FormEnum.values()) {
                if (fe.getType().equals(type)) {
                    return fe;
                }
            }
            return null;
        }
    }
}
