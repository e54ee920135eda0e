package com.brarotra.dahe.server;

/** Stand-in office server: one account, as in seed.json ("users"). */
public class User {
    public String id, account, password, name, nick, mobile, email;
    /** department id (see {@link State#department}), post and position titles */
    public String department, post, position;
    /** "1" = administrator */
    public String user_permission;
    /** avatar path under BaseURL1, starting with "/" */
    public String head_img;
    /** gesture digits, and "-1" not set yet / "0" off / "1" on */
    public String gesturePassword, gestureState;
}
