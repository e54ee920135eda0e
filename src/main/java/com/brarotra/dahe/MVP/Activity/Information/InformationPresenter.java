package com.brarotra.dahe.MVP.Activity.Information;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InformationPresenter extends BasePresenter {
    private InformationView view;
    private Context mcontext;
    public InformationPresenter(Context context, InformationView view) {

        super(view);
        mcontext=context;
        this.view=view;
    }

    @Override
    public void onActivityResume() {

    }

    public void getData() {
        HttpParams params=Token.createRequest();
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.Information)
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<InformationBean>(view) {
                    @Override
                    protected void onPocketNonoSuccess(Response<InformationBean> response) {
                        InformationBean body = response.body();
                        view.setData(body);
                    }

                    @Override
                    public void onError(Response<InformationBean> response) {
                        super.onError(response);
                        view.onRefreshFail();
                    }
                });
    }
    public void getmessagenumber() {
        HttpParams params = Token.createRequest();
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.msgread)
                .params(params)
                .tag(this)
                .execute(new AppCallBack<NXResponse>(view) {
                    private List<Map<String, String>> maps = new ArrayList<>();
                    private List<InformationBean> homeBeanList = new ArrayList<InformationBean>();

                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> nxResponseResponse) {
                        NXResponse response = nxResponseResponse.body();
                        if (response.isSucceed()) {
                            int type = response.getInteger("is_read");
                            view.settype(type);

                        }

                    }
                });
    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }
}
