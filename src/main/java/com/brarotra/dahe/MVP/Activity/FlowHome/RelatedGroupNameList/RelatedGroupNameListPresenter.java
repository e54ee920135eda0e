/*
 * Fetches the group list for the related-flow screen with a POST built from Token.createRequest.
 * It pushes the consult list from the parsed response to the view. Requests carry this presenter
 * as their tag, and onActivityDestroy cancels by that same tag, so no callback reaches a destroyed
 * screen.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.RelatedGroupNameList;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class RelatedGroupNameListPresenter extends BasePresenter<IRelatedGroupNameListView> {
    private Object data;

    public RelatedGroupNameListPresenter(Context context, IRelatedGroupNameListView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // This must use the same tag that getData sets, or in-flight requests would not be
        // cancelled.
        NXHttpManager.getInstance().cancelTag(this);
    }
    public void getData() {
        HttpParams params = Token.createRequest();
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.RELATED_GROUP_NAME_LIST)
                .params(params)
                .tag(this)
                .execute(new AppCallBackToBean<RelatedGroupNameBean>(view){
                    @Override
                    protected void onPocketNonoSuccess(Response<RelatedGroupNameBean> response) {
                        view.setData(response.body().getData().getConsult());
                    }

                });
    }
}
