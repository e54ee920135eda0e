/*
 * Sends an edited remark for a process instance to the workspace update endpoint and tells the
 * view when the server reports success. Each request is tagged with the presenter, so
 * onActivityDestroy can cancel any still in flight.
 */
package com.brarotra.dahe.MVP.Activity.InputText;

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

public class InputTextPresenter extends BasePresenter<IInputTextView> {

    public InputTextPresenter(Context context, IInputTextView view) {
        super(context,view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels every request tagged with this presenter, matching the tag set in updateRemark.
        NXHttpManager.getInstance().cancelTag(this);
    }

    /**
     * 更新备注
     *
     * @param processInstId
     * @param editTextString
     */
    public void updateRemark(String processInstId, String editTextString) {
        // Starts from the common parameters Token builds, then adds the instance id and the remark
        // text under the postScript key.
        HttpParams params = Token.createRequest();
        params.put("processInstId",processInstId);
        params.put("postScript",editTextString);

        PostRequest<BaseBean> post = NXHttpManager.<BaseBean>post(ConstantValue.ServerURL + "rs/android/workspace/workspace-updateRemark");
        post.params(params).tag(this).execute(new AppCallBackToBean<BaseBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<BaseBean> baseBeanResponse) {
                // Qualified with InputTextPresenter.this so it reaches the presenter's view field
                // from inside the anonymous callback.
                InputTextPresenter.this.view.onUpdateRemarkSuccess();

            }

            @Override
            public void onError(Response<BaseBean> response) {
                // Failures get only the base callback's handling; the view is not told, so the
                // input screen stays open.
                super.onError(response);
            }
        });
    }
}
