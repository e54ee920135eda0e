/*
 * Holds one selected reservation period, which Gson writes into the save request's "list".
 */
package com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingAppointInfoDetail;

public class MeetingServerBean {
    String res_period;

    public MeetingServerBean(String res_period) {
        this.res_period = res_period;
    }
}
