/*
 * Runs the two login-screen network calls, password login and confirmation-code request. Both post
 * through NXHttpManager with the common Token parameters and are tagged with the presenter so they
 * can be cancelled on destroy. A successful login copies the user profile and gesture settings
 * from the response into Token. It then sends the view to gesture unlock when the gesture state is
 * "-1", or to loginSucceed otherwise. Failures the server reports reach the view as message
 * callbacks.
 */
package com.brarotra.dahe.MVP.Activity.Login;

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

/**
 * LoginActivity的P*
 */

public class LoginPresenter extends BasePresenter<LoginView> {

    private Context mcontext;

    public LoginPresenter(Context context, LoginView view) {
        super(view);
        this.view = view;
        mcontext = context;
    }

    /**
     * 登陆
     *
     * @param mobile
     * @param password
     */
    public void login(String mobile, String password) {
        HttpParams params = Token.createRequest();
        params.put("username", mobile);
        params.put("password", password);
        params.put("device_token", GlobalParams.device_token);
        // Account and password are stored in Token before the request is sent, so they stay stored
        // even if the login then fails.
        Token.setUser_account(mobile);
        Token.setPass_word(password);
        PostRequest<NXResponse> post = NXHttpManager.<NXResponse>post(ConstantValue.ServerURL + ConstantValue.Login);
        post.params(params).tag(this).execute(new AppCallBack<NXResponse>(view) {
            @Override
            protected void onNiuTanSuccess(Response<NXResponse> nxResponseResponse) {
                NXResponse response = nxResponseResponse.body();
                // isSucceed is the server's own result flag, so a delivered response can still be
                // a failed login, reported through loginFail with the server message.
                if (response.isSucceed()) {
                    Token.setToken(response.getString("token"));
                    Token.setUser_name(response.getString("user_name"));
                    // The stored header image is BaseURL1 joined with the returned head_img value.
                    Token.setHeader_img(ConstantValue.BaseURL1 + response.getString("head_img"));
                    Token.setUser_mobile(response.getString("user_mobile"));
                    Token.setUser_id(response.getString("user_id"));
                    Token.setUser_department(response.getString("user_department"));
                    Token.setUser_position(response.getString("user_position"));
                    Token.setAlias(response.getString("alias"));
                    //手势状态为-1表示未设置
                    Token.setGesturePwd(response.getString("gesturePassword"));
                    Token.setGestureStatus(response.getString("gestureState"));
                    Token.setNick_name(response.getString("nick_name"));
                    // Reads back the value just stored, so gestureState "-1" sends the view to
                    // gesture setup and any other value calls loginSucceed.
                    if ("-1".equals(Token.getGestureStatus())) {
                        view.intentUnlockActivity(Token.getGestureStatus());
                    } else {
                        view.loginSucceed();
                    }
                } else {
                    view.loginFail(response.getResMsg());
                }

            }

            @Override
            public void onError(Response<NXResponse> response) {
                // Transport failures get the base handling plus a generic toast; loginFail is not
                // called.
                super.onError(response);
                view.showToastMessage("加载数据失败!");
            }
        });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels any login or confirmation-code request still pending, since both are tagged with
        // this presenter.
        NXHttpManager.getInstance().cancelTag(this);
    }

    /**
     * Requests a confirmation code for the given mobile number. A success flag calls
     * getInvitationCode; otherwise the server message goes both to getInvitationCodeFail and to a
     * toast. Transport errors get only the base callback handling.
     */
    public void upPwdNum(String phone) {
        HttpParams params = Token.createRequest();
        params.put("mobile", phone);
        PostRequest<NXResponse> post = NXHttpManager.<NXResponse>post(ConstantValue.ServerURL + ConstantValue.GetConfirmcode);
        post.params(params).tag(this).execute(new AppCallBack<NXResponse>(view) {
            @Override
            protected void onNiuTanSuccess(Response<NXResponse> nxResponseResponse) {
                NXResponse response = nxResponseResponse.body();
                if (response.isSucceed()) {
                    view.getInvitationCode();
                } else {
                    view.getInvitationCodeFail(response.getResMsg());
                    view.showToastMessage(response.getResMsg());
                }
            }
        });


    }
}
