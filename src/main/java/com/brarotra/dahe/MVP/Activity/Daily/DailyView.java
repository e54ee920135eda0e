package com.brarotra.dahe.MVP.Activity.Daily;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface DailyView extends IBaseView {
    void getUnReadNum(String unread_count);
}
