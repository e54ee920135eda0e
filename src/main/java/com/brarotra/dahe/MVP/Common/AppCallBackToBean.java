/*
 * Gives the same loading-dialog and login-conflict handling as the NXResponse-based callback, but
 * on a JSON callback whose body is cast to BaseBean. It also splits the remaining responses. Code
 * "0000" goes to onPocketNonoSuccess. Any other code is shown to the user as a toast and turned
 * into an HttpException of type OTHER_ERROR, which is passed to onError. As a result, subclasses
 * receive server-side failures on their error path rather than their success path.
 */
package com.brarotra.dahe.MVP.Common;

import android.content.Intent;
import android.util.Log;

import com.nx.commonlibrary.BaseToken.BaseToken;
import com.nx.commonlibrary.BaseView.IBaseView;
import com.nx.httplibrary.deprecate.BaseBean;
import com.nx.httplibrary.okhttp.callback.JsonCallback;
import com.nx.httplibrary.okhttp.exception.HttpException;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.base.Request;
import com.umeng.message.UTrack;

public abstract class AppCallBackToBean<T> extends JsonCallback<T> {

    private IBaseView view;

    public AppCallBackToBean(IBaseView view) {
        this.view = view;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (view != null) {
            view.showLoadingDialog("正在加载...");
        }
        super.onStart(request);
    }

    @Override
    public void onSuccess(Response<T> response) {
        BaseBean body = (BaseBean) response.body();
        //单设备登录
        if (response != null && ConstantValue.OGTOLOGINCODE.equals(body.getResCode())) {
            logOut(body.getResCode());
        } else {
            // Example: a body with code "1001" and message "x" shows the toast "x" and calls
            // onError with "x". The login-conflict code never reaches this check, because the
            // outer branch takes it first.
            if ("0000".equals(body.getResCode())) {
                onPocketNonoSuccess(response);
            } else {
                if (view != null) {
                    view.showToastMessage(body.getResMsg());
                }
                // The exception is attached to the same response object before onError, so error
                // handlers read the server message from the response itself.
                HttpException exception = new HttpException(HttpException.ERRORTYPE.OTHER_ERROR, body.getResMsg());
                response.setException(exception);
                onError(response);
            }
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.cancelLoadingDialog();
        }
        super.onFinish();
    }

    protected abstract void onPocketNonoSuccess(Response<T> response);

    public void logOut(String status) {
        if (ConstantValue.OGTOLOGINCODE.equals(status)) {
            if (GlobalParams.mPushAgent != null) {
                GlobalParams.mPushAgent.removeAlias(Token.getAlias(), "ID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.w("hanshuai", isSuccess + " mPushAgent.removeAlias: " + message);
                    }
                });
            }
            String mess = "发现您的帐号在其它设备上登录,请重新登录";
            Intent intent = new Intent();
            intent.setAction(ConstantValue.goToLogin);
            intent.putExtra("message", mess);
            intent.putExtra("msgType", status);
            BaseToken.getContext().sendBroadcast(intent);
        }
    }

}
