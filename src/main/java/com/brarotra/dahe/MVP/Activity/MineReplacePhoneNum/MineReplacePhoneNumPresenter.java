/*
 * Sends the phone-related requests for the replace-number screen. Each request starts from
 * Token.createRequest, adds the mobile field, and is tagged with this presenter so
 * onActivityDestroy can cancel whatever is still pending. Responses come back through an
 * AppCallBack bound to the view. upPhoneNumSuccess reports success to the view with the number it
 * sent, and both methods show the server's message on failure.
 */
package com.brarotra.dahe.MVP.Activity.MineReplacePhoneNum;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class MineReplacePhoneNumPresenter extends BasePresenter {

    private MineReplacePhoneNumView view;
    private Context mcontext;

    public MineReplacePhoneNumPresenter(Context context, MineReplacePhoneNumView view) {
        super(view);
        this.mcontext = context;
        this.view = view;
    }

    /**
     * Posts the number to the GetConfirmcode endpoint. Only a failed response is reported; a
     * success produces no callback to the view.
     */
    public void upPhoneNum(final String phone) {

        HttpParams params = Token.createRequest();
        params.put("mobile", phone);
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.GetConfirmcode).params(params).tag(this).execute(new AppCallBack<NXResponse>(view) {
            @Override
            protected void onNiuTanSuccess(Response<NXResponse> convertResponse) {

                NXResponse response = convertResponse.body();
                if (!response.isSucceed()) {
                    view.showToastMessage(response.getResMsg());
                }

            }
        });
    }

    public void upPhoneNumSuccess(final String phone) {
        HttpParams params = Token.createRequest();
        params.put("mobile", phone);
        // Posts to ChangePhoneNum. The anonymous callback captures the final phone parameter so it
        // can be handed back on success.
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.ChangePhoneNum).params(params).tag(this).execute(new AppCallBack<NXResponse>(view) {
            @Override
            protected void onNiuTanSuccess(Response<NXResponse> nxResponseResponse) {

                NXResponse nxResponse = nxResponseResponse.body();
                if (nxResponse.isSucceed()) {
                    // Passes back the number captured when the request was made, not a value read
                    // from the response body.
                    view.UpdatePhoneNumSuccesed(phone);
                } else {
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
