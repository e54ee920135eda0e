/*
 * Callback through which the presenter hands a loaded daily report to the screen.
 */
package com.brarotra.dahe.MVP.Activity.Daily.DailyDetail;

import com.nx.commonlibrary.BaseView.IBaseView;

/**
 * 类描述：日志详情
 */
public interface DailyDetailView extends IBaseView {

    void getDailyDetailData(DailyDetailBean dailyDetailBean);
}
