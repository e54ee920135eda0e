/*
 * Fetches the permission node list for a process definition by POST and passes its consult entries
 * to the view, showing a toast on failure.
 */
package com.brarotra.dahe.MVP.Activity.PermissionsList;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class PermissionsListPresenter extends BasePresenter<IPermissionsListView> {
    public PermissionsListPresenter(Context context, IPermissionsListView iBaseView) {
        super(context, iBaseView);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    void loadData(String pid) {
        // Starts from the shared token parameters and adds the process definition id as
        // processDefId.
        HttpParams params = Token.createRequest();
        params.put("processDefId", pid);
        PostRequest<PermissionListBean> request = NXHttpManager.<PermissionListBean>post(ConstantValue.ServerURL + ConstantValue.PERMISSION_SETTING_LIST)
                .params(params);
        request.tag(this).execute(new AppCallBackToBean<PermissionListBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<PermissionListBean> response) {
                PermissionListBean data = response.body();
                // Passes data.getData().getConsult() straight to the view; the view's adapter then
                // treats a null list as empty.
                view.setData(data.getData().getConsult());
            }

            @Override
            public void onError(Response<PermissionListBean> response) {
                // Runs the base error handling first, then adds a load-failure toast.
                super.onError(response);
                view.showToastMessage("加载数据失败!");
            }
        });
    }
}
