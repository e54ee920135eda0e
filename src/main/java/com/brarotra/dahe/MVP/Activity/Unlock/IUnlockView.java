/*
 * View contract for an unlock screen, covering password setup, login outcome and hiding the soft
 * keyboard.
 */
package com.brarotra.dahe.MVP.Activity.Unlock;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface IUnlockView extends IBaseView {
    void setPasswordSucess();
    void loginSucceed();
    void loginFail(String msg);

    void hideSoftInput();

    void login(String password);
}
