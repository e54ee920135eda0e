/*
 * Sends the password screen's requests. Each one starts from Token.createRequest, adds its own
 * field, and is tagged with this presenter so onActivityDestroy can cancel whatever is still
 * pending. Results return through an AppCallBack bound to the view. A failed response always ends
 * in showToastMessage with the server's message, and only UpdatePass has a success callback.
 */
package com.brarotra.dahe.MVP.Activity.MineReplacePwd;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class MineReplacePwdPresenter extends BasePresenter {

    private MineReplacePwdView view;
    private Context context;

    public MineReplacePwdPresenter(Context context, MineReplacePwdView view) {
        super(view);
        this.view = view;
        this.context = context;
    }

    /**
     * Posts the given value as mobile to the GetConfirmcode endpoint. A success produces no
     * callback; only a failed response is shown as a toast.
     */
    public void  upPwdNum(final String phone){
             HttpParams params = Token.createRequest();
             params.put("mobile",phone);
            NXHttpManager.post(ConstantValue.ServerURL+ConstantValue.GetConfirmcode).params(params).tag(this).execute(new AppCallBack<NXResponse>(view) {
            @Override
            protected void onNiuTanSuccess(Response<NXResponse> convertResponse) {

                NXResponse response = convertResponse.body();
                if (!response.isSucceed()) {
                    view.showToastMessage(response.getResMsg());
                }

            }
        });
    }

    /**
     * Adds only new_password to the Token.createRequest fields. Success is reported through
     * UpdatePassMessageSuccesed with no data; failure is reported through the server's message.
     */
    public void  UpdatePass(final String newpassword){
        HttpParams params = Token.createRequest();
        params.put("new_password",newpassword);
        NXHttpManager.post(ConstantValue.ServerURL+ConstantValue.ChangePassword).params(params).tag(this).execute(new AppCallBack<NXResponse>(view) {
            @Override
            protected void onNiuTanSuccess(Response<NXResponse> nxResponseResponse) {
                NXResponse nxResponse = nxResponseResponse.body();
                if (nxResponse.isSucceed()){
                    view.UpdatePassMessageSuccesed();
                }else
                {
                    view.showToastMessage(nxResponse.getResMsg());
                }
            }
        });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels any requests still pending under this presenter's tag, which both methods set
        // through tag(this).
        NXHttpManager.getInstance().cancelTag(this);
    }
}
