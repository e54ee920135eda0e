/*
 * Callbacks the login presenter calls on its view: success, failure message, gesture-unlock
 * routing and confirmation-code request outcome.
 */
package com.brarotra.dahe.MVP.Activity.Login;

import com.nx.commonlibrary.BaseView.IBaseView;

/**
 * LoginActivity的V*
 */

public interface LoginView extends IBaseView {

    void loginSucceed();

    void loginFail(String resMsg);

    void intentUnlockActivity(String gestureStatus);

    void getInvitationCode();

    void getInvitationCodeFail(String msg);
}
