/*
 * Wraps an HTTP callback so each request shows the view's loading dialog on start and hides it on
 * finish. Each response is checked against the single-device login code before the subclass sees
 * it. On a match it unbinds the push alias and broadcasts a go-to-login intent. Any other response
 * goes to onNiuTanSuccess. The body is cast to NXResponse, so T must be that type or a subtype.
 */
package com.brarotra.dahe.MVP.Common;

import android.content.Intent;
import android.util.Log;

import com.nx.commonlibrary.BaseToken.BaseToken;
import com.nx.commonlibrary.BaseView.IBaseView;
import com.nx.httplibrary.deprecate.NXDeprecateCallback;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.base.Request;
import com.umeng.message.UTrack;

public abstract class AppCallBack<T> extends NXDeprecateCallback<T> {
    private IBaseView view;

    /**
     * A null view is allowed; both dialog steps are then skipped.
     */
    public AppCallBack(IBaseView view) {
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
        NXResponse body = (NXResponse) response.body();
        //单设备登录
        if (response != null && ConstantValue.OGTOLOGINCODE.equals(body.getResCode())) {
            // The subclass is not called for this response, so it never sees the forced-logout
            // case.
            logOut(body.getResCode());
        } else {
            onNiuTanSuccess(response);
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.cancelLoadingDialog();
        }
        super.onFinish();
    }

    /**
     * Receives every response whose code differs from the login-conflict code, including failure
     * codes, because nothing here filters by success.
     */
    protected abstract void onNiuTanSuccess(Response<T> response);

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
