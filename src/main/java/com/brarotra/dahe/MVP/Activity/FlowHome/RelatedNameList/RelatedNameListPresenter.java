/*
 * Fetches the instance list for one process group. The POST carries the common request params from
 * Token.createRequest plus processDefKey, and the parsed consult list goes to the view's setData.
 * Requests are tagged with this presenter and cancelled by that tag in onActivityDestroy.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedNameList;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class RelatedNameListPresenter extends BasePresenter<IRelatedNameListView> {

    public RelatedNameListPresenter(Context context, IRelatedNameListView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancelling stops a late response from calling setData on a screen that is already gone.
        NXHttpManager.getInstance().cancelTag(this);
    }
    public void getData(String processDefKey) {
        HttpParams params = Token.createRequest();
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.RELATED_NAME_LIST)
                .params(params)
                .params("processDefKey",processDefKey)
                .tag(this)
                .execute(new AppCallBackToBean<RelatedNameBean>(view){
                    @Override
                    protected void onPocketNonoSuccess(Response<RelatedNameBean> response) {
                        view.setData(response.body().getData().getConsult());
                    }

                });
    }
}
