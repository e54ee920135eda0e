/*
 * Issues the two network calls behind the car list: fetching one page of reservations for a tab,
 * and cancelling one reservation. Each call starts from the token parameters of
 * Token.createRequest() and posts to a URL built from ConstantValue.ServerURL. Results go back
 * only through the MineCarView methods, which the activity implements.
 */
package com.brarotra.dahe.MVP.Activity.MineCar;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.BaseBean;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class MineCarPresenter extends BasePresenter<MineCarView>{

    public MineCarPresenter(Context context, MineCarView view) {
        super(context, view);
    }

    /**
     * Sends type, page and ConstantValue.pagesize. Because page is captured as final, each reply
     * is routed by the page it asked for: page 1 goes to setCarData, which replaces the list, and
     * any later page goes to addCarData, which appends.
     */
    void loadCarDatas(String type, final int page){
        HttpParams params = Token.createRequest();
        params.put("type",type);
        params.put("page",page);
        params.put("page_size", ConstantValue.pagesize);
        PostRequest<MineCarBean> postRequest = NXHttpManager.<MineCarBean>post(ConstantValue.ServerURL + ConstantValue.AndroidCarCarMyReservation)
                .params(params)
                .tag(this);

        postRequest.execute(new AppCallBackToBean<MineCarBean>(view){

            @Override
            protected void onPocketNonoSuccess(Response<MineCarBean> response) {
                MineCarBean body = response.body();
                if(page==1){
                    view.setCarData(body);
                }else{
                    view.addCarData(body);
                }
            }

            @Override
            public void onError(Response<MineCarBean> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    public void cancelAppointInfo(String reservation_id) {
        HttpParams params = Token.createRequest();
        params.put("reservation_id",reservation_id);
        PostRequest<BaseBean> postRequest = NXHttpManager.<BaseBean>post(ConstantValue.ServerURL + ConstantValue.CancelAppointDetail)
                .params(params)
                .tag(this);

        postRequest.execute(new AppCallBackToBean<BaseBean>(view){

            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> response) {
                // Only resCode "0000" counts as success. The server's message is toasted either
                // way; on success the activity then reloads page 1 and shows its own toast as
                // well.
                if("0000".equals(response.body().getResCode())){
                    view.showToastMessage(response.body().getResMsg());
                    view.cancelAppointSuccess();
                }else{
                    view.showToastMessage(response.body().getResMsg());
                }
            }
        });
    }
}
