/*
 * Sends gesture-password requests for the unlock screen and reports each outcome to the
 * IUnlockView. Every request starts from Token.createRequest() parameters, adds its own fields,
 * and is posted to ConstantValue.ServerURL plus an endpoint path, tagged with this presenter.
 * Replies arrive in AppCallBack subclasses. A succeeded body triggers a view callback, and a
 * failed body passes the server's message to the view. A transport error runs the base handler
 * first and then shows a fixed toast. The resume and destroy hooks do nothing.
 */
package com.brarotra.dahe.MVP.Activity.Unlock;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;

public class UnlockPresenter extends BasePresenter<IUnlockView> {
    public UnlockPresenter(Context context, IUnlockView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    /**
     * Posts the new gesture password and its state. Both values are written to Token only after
     * the server reports success, so a rejected or failed request leaves the stored gesture
     * unchanged.
     */
    public void setPassWord(final String pwd, final String gestureState) {
        HttpParams params = Token.createRequest();
        params.put("gesturePassword", pwd);
        params.put("gestureState", gestureState);
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.GUESTER_CREATE_DELETE)
                .params(params)
                .tag(this)
                .execute(new AppCallBack<NXResponse>(view) {
                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> httpResponse) {
                        NXResponse body = httpResponse.body();
                        // isSucceed picks the path: store the values and notify the view, or show
                        // the server's own message.
                        if (body.isSucceed()) {
                            Token.setGesturePwd(pwd);
                            Token.setGestureStatus(gestureState);
                            view.setPasswordSucess();
                        } else {
                            view.showToastMessage(body.getResMsg());
                        }
                    }

                    @Override
                    public void onError(Response<NXResponse> response) {
                        // The base AppCallBack handling runs before the fixed failure toast is
                        // shown.
                        super.onError(response);
                        view.showToastMessage("加载数据失败!");
                    }
                });
    }

     /**
      * Package-private. It posts the account password and device token to the GUESTRE_FORGET
      * endpoint and only tells the view whether the server accepted them; it does not touch the
      * gesture values held in Token.
      */
     void login(String password) {

        HttpParams params = Token.createRequest();
        params.put("password", password);

        // GlobalParams.device_token is read at call time, so whatever it holds at that moment is
        // sent.
        params.put("device_token", GlobalParams.device_token);
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.GUESTRE_FORGET)
                .params(params)
                .tag(this)
                .execute(new AppCallBack<NXResponse>(view) {
                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> httpResponse) {
                        NXResponse body = httpResponse.body();
                        if (body.isSucceed()) {
                            view.loginSucceed();
                        } else {
                            // A rejected login goes to loginFail with the server message, not to a
                            // toast.
                            view.loginFail(body.getResMsg());
                        }
                    }

                    @Override
                    public void onError(Response<NXResponse> response) {
                        super.onError(response);
                        view.showToastMessage("加载数据失败!");

                    }
                });
    }

}
