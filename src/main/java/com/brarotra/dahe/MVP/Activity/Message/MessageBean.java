/*
 * Plain holder for one message row, filled by MessagePresenter from each map in the list response
 * and read by MessageListAdapter for display and navigation; every field is stored as a string.
 */
package com.brarotra.dahe.MVP.Activity.Message;

/**
 * 消息实体类
 */
public class MessageBean
{
    private String message_id;
    private String message_name;
    private String message_time;
    private String message_header;
    /**
     * Codes "4", "5" and "6" send a tap to dedicated detail screens in the adapter; any other
     * value opens the generic message detail.
     */
    private String message_type;
    private String message_title;
    /**
     * "0" shows the unread dot in the list; the adapter sets it to "1" locally when the row is
     * tapped.
     */
    private String is_read;
    /**
     * For types "4" and "5" it is sent as reservation_id, and for type "6" as daily_id.
     */
    private String approve_id; //和消息id一起做为详情的参数
    private String function_type;

    public String getFunction_type()
    {
        return function_type;
    }

    public void setFunction_type(String function_type)
    {
        this.function_type = function_type;
    }

    public String getIs_read()
    {
        return is_read;
    }

    public void setIs_read(String is_read)
    {
        this.is_read = is_read;
    }

    public String getMessage_header()
    {
        return message_header;
    }

    public void setMessage_header(String message_header)
    {
        this.message_header = message_header;
    }

    public String getMessage_type()
    {
        return message_type;
    }

    public void setMessage_type(String message_type)
    {
        this.message_type = message_type;
    }

    public String getMessage_title()
    {
        return message_title;
    }

    public void setMessage_title(String message_title)
    {
        this.message_title = message_title;
    }

    public String getMessage_name()
    {
        return message_name;
    }

    public void setMessage_name(String message_name)
    {
        this.message_name = message_name;
    }

    public String getMessage_time()
    {
        return message_time;
    }

    public void setMessage_time(String message_time)
    {
        this.message_time = message_time;
    }

    public String getMessage_id()
    {
        return message_id;
    }

    public void setMessage_id(String message_id)
    {
        this.message_id = message_id;
    }

    public String getApprove_id()
    {
        return approve_id;
    }

    public void setApprove_id(String approve_id)
    {
        this.approve_id = approve_id;
    }
}
