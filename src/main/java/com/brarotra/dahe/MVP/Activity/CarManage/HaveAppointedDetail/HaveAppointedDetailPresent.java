package com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class HaveAppointedDetailPresent extends BasePresenter<HaveAppointedDetailView> {

    public HaveAppointedDetailPresent(Context context, HaveAppointedDetailView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    public void getHaveAppointDetail(String reservation_id){
        HttpParams Params = Token.createRequest();
        Params.put("reservation_id", reservation_id);
        NXHttpManager.post(ConstantValue.ServerURL+ ConstantValue.HaveAppointedDetail)
                .params(Params)
                .tag(this)
                .execute(new AppCallBackToBean<HaveAppointedDetailBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<HaveAppointedDetailBean> response) {
                        if ( "0000".equals(response.body().getResCode())){
                            HaveAppointedDetailBean haveAppointedDetailBean = response.body();
                            view.setData(haveAppointedDetailBean.getData());
                        }else{
                            view.showToastMessage(response.body().getResMsg());
                        }
                    }
                });


    }
}
