/*
 * Serializable holder for one daily report, with every field kept as a string. SendDailyFragment
 * fills it on submit and passes it to its presenter's getSendDaily. The fragment never sets
 * daily_id.
 */
package com.brarotra.dahe.MVP.Activity.Daily.SendDailyFragment;

import java.io.Serializable;

public class SendDailyBean implements Serializable {
    public String daily_id;//日报id
    /**
     * SendDailyFragment always sets this to "1".
     */
    public String type;//	日报类型
    public String finished_job;//	今日完成工作
    public String unfinished_job;//	未完成工作
    public String coordinated_job;//	需协调工作
    public String memo;//	备注
    /**
     * Filled from the recipient grid's getPickedList; the fragment refuses to submit while that is
     * empty.
     */
    public String receive_users;//	收件人
    /**
     * Example: two uploaded pictures with urls a and b become "a,b"; it is an empty string when no
     * picture is attached.
     */
    public String attachment_file;//	附件文件（多个用逗号分隔）

    public String getDaily_id() {
        return daily_id;
    }

    public void setDaily_id(String daily_id) {
        this.daily_id = daily_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFinished_job() {
        return finished_job;
    }

    public void setFinished_job(String finished_job) {
        this.finished_job = finished_job;
    }

    public String getUnfinished_job() {
        return unfinished_job;
    }

    public void setUnfinished_job(String unfinished_job) {
        this.unfinished_job = unfinished_job;
    }

    public String getCoordinated_job() {
        return coordinated_job;
    }

    public void setCoordinated_job(String coordinated_job) {
        this.coordinated_job = coordinated_job;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getReceive_users() {
        return receive_users;
    }

    public void setReceive_users(String receive_users) {
        this.receive_users = receive_users;
    }

    public String getAttachment_file() {
        return attachment_file;
    }

    public void setAttachment_file(String attachment_file) {
        this.attachment_file = attachment_file;
    }
}
