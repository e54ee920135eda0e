/*
 * Asks the server for the web address of one approval's detail page. The request sends approve_id
 * and type together with the common fields from Token.createRequest. On a successful reply it
 * joins ConstantValue.BaseURL1 with the returned approve_url and hands the result to setUrl;
 * otherwise it shows the server's message as a toast. Requests are tagged with the presenter so
 * onActivityDestroy can cancel any still running.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApprovalDetail;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class ApprovalDetailPresenter extends BasePresenter {
    private Context mContext;
    private ApprovalDetailView mView;

    public ApprovalDetailPresenter(Context context, ApprovalDetailView view) {
        super(view);
        mContext = context;
        mView = view;
    }

    public void getUrl(String approve_id, String type) {
        HttpParams params = Token.createRequest();
        params.put("approve_id", approve_id);
        params.put("type", type);
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.ApprovalDetial)
                .params(params)
                .tag(this)
                .execute(new AppCallBack<NXResponse>(view) {
                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> nxResponse) {
                        NXResponse response = nxResponse.body();
                        if (response.isSucceed()) {
                            // Plain string concatenation: an approve_url of /a/b is appended
                            // straight after BaseURL1, with no separator added.
                            mView.setUrl(ConstantValue.BaseURL1 + response.getString("approve_url"));
                        } else {
                            mView.showToastMessage(response.getResMsg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }
}
