/*
 * Holds the eight text fields of one business card as a plain mutable holder with a getter and
 * setter for each. Nothing is checked or converted, so a field stays null until its setter is
 * called, and no rule ties one field to another.
 */
package com.brarotra.dahe.MVP.Activity.MineBussinessCard;

/**
 * A business card as the profile reply gives it; the presenter fills it field by field.
 * User_header is the avatar's full URL.
 */
public class MineBusinessCardBean {
    /**
     * The fields keep the reply's capitalised names, so each accessor carries the underscore form,
     * such as getUser_department.
     */
    private String User_department;
    private String User_mobile;
    private String User_email;
    private String User_position;
    /**
     * User_position and User_post are separate fields; the class does not relate one to the other.
     */
    private String User_name;
    private String User_post;
    private String User_auth;
    private String User_header;

    public String getUser_department() {
        return User_department;
    }

    public void setUser_department(String user_department) {
        User_department = user_department;
    }

    public String getUser_mobile() {
        return User_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        User_mobile = user_mobile;
    }

    public String getUser_email() {
        return User_email;
    }

    public void setUser_email(String user_email) {
        User_email = user_email;
    }

    public String getUser_position() {
        return User_position;
    }

    public void setUser_position(String user_position) {
        User_position = user_position;
    }

    public String getUser_name() {
        return User_name;
    }

    public void setUser_name(String user_name) {
        User_name = user_name;
    }

    public String getUser_post() {
        return User_post;
    }

    public void setUser_post(String user_post) {
        User_post = user_post;
    }

    public String getUser_auth() {
        return User_auth;
    }

    public void setUser_auth(String user_auth) {
        User_auth = user_auth;
    }

    public String getUser_header() {
        return User_header;
    }

    /**
     * Any string, null included, is stored as given, so code that shows the avatar must handle a
     * missing value itself.
     */
    public void setUser_header(String user_header) {
        User_header = user_header;
    }
}
