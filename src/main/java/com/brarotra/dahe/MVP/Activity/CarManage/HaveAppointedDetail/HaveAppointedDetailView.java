package com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface HaveAppointedDetailView extends IBaseView {
    void setData(HaveAppointedDetailBean.DataBean dataBean);
}
