package com.brarotra.dahe.MVP.Activity.Information;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface InformationView extends IBaseView {

     void setData(InformationBean informationBean);

    void settype(int type);

    void onRefreshFail();
}
