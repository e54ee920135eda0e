/*
 * Serializable record for one node of a contact directory, which may be a person or a company or
 * department level. It holds a node id, a parent-node id, child details, contact text, a type
 * string and an int type defaulting to 0, plus a checked flag for selection. MailListPickActivity
 * builds its department column and member lists by matching each entry's parent id against another
 * entry's id. Being Serializable lets a list of these travel in Intent extras, as the picker's
 * "checked_datas" extra does.
 */
package com.brarotra.dahe.MVP.Activity.MailList;

import java.io.Serializable;

public class MailListBean implements Serializable {

    /**
     * Display name; the picker builds a department heading from this plus "(" + has_child_num +
     * ")".
     */
    private String address_title;
    private String address_header;
    private String address_position;
    /**
     * Id of the parent node; the picker lists a department's members by comparing this with the
     * department's address_id through equals, so each loaded entry needs it set.
     */
    private String has_parent;
    /**
     * The picker treats "-1" as "no child nodes" when stepping back up the tree; any other value
     * lets that step move to this node's parent.
     */
    private String has_child;

    public int getMAIL_TYPE() {
        return MAIL_TYPE;
    }

    public void setMAIL_TYPE(int MAIL_TYPE) {
        this.MAIL_TYPE = MAIL_TYPE;
    }

    /**
     * Defaults to 0; it and myType are left out of toString.
     */
    private int MAIL_TYPE = 0;
    private String has_child_num;
    private String address_phone;
    private String address_department;
    private String address_jobs;
    /**
     * Node id; the picker matches people across lists and copies by this value, so entries with
     * equal ids count as the same person.
     */
    private String address_id;
    /**
     * The picker treats "3" as the company or department level: those entries fill the department
     * column and are dropped from member lists.
     */
    private String myType;
    /**
     * Selection flag; the picker sets it on every entry sharing an id when that person is picked
     * or unpicked.
     */
    private boolean isChecked;

    public String getMyType() {
        return myType;
    }

    public void setMyType(String myType) {
        this.myType = myType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public String getAddress_header() {
        return address_header;
    }

    public void setAddress_header(String address_header) {
        this.address_header = address_header;
    }

    public String getAddress_position() {
        return address_position;
    }

    public void setAddress_position(String address_position) {
        this.address_position = address_position;
    }

    public String getHas_parent() {
        return has_parent;
    }

    public void setHas_parent(String has_parent) {
        this.has_parent = has_parent;
    }

    public String getHas_child() {
        return has_child;
    }

    public void setHas_child(String has_child) {
        this.has_child = has_child;
    }

    public String getHas_child_num() {
        return has_child_num;
    }

    public void setHas_child_num(String has_child_num) {
        this.has_child_num = has_child_num;
    }

    public String getAddress_phone() {
        return address_phone;
    }

    public void setAddress_phone(String address_phone) {
        this.address_phone = address_phone;
    }

    public String getAddress_department() {
        return address_department;
    }

    public void setAddress_department(String address_department) {
        this.address_department = address_department;
    }

    public String getAddress_jobs() {
        return address_jobs;
    }

    public void setAddress_jobs(String address_jobs) {
        this.address_jobs = address_jobs;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    @Override
    public String toString() {
        return "MailListBean{" +
                "address_title='" + address_title + '\'' +
                ", address_header='" + address_header + '\'' +
                ", address_position='" + address_position + '\'' +
                ", has_parent='" + has_parent + '\'' +
                ", has_child='" + has_child + '\'' +
                ", has_child_num='" + has_child_num + '\'' +
                ", address_phone='" + address_phone + '\'' +
                ", address_department='" + address_department + '\'' +
                ", address_jobs='" + address_jobs + '\'' +
                ", address_id='" + address_id + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
