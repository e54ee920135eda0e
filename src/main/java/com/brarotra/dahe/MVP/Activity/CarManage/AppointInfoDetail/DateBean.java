/*
 * Date and period pair for one booked slot, serialized by Gson into the save list.
 */
package com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail;

public class DateBean {
    String res_date;
    String res_period;

    public DateBean(String res_date, String res_period) {
        this.res_date = res_date;
        this.res_period = res_period;
    }
}
