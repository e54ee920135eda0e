/*
 * Runs a user-name and password login form inside LoginActivity. Edits in either field store
 * trimmed copies in phoneNum and PassWord and recolour the login button. Tapping the eye row
 * switches the password between masked and plain text. Tapping login checks that both cached
 * values are non-empty before calling the presenter. Presenter results come back through
 * LoginView; the code-request callbacks do nothing because this form never requests a code.
 */
package com.brarotra.dahe.MVP.Activity.Login;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nx.commonlibrary.BaseFragment.BaseFragment;
import com.nx.commonlibrary.Utils.ABAppUtil;
import com.brarotra.dahe.R;

@SuppressLint("ValidFragment")
public class PasswordLoginFragment extends BaseFragment<LoginPresenter> implements LoginView, TextWatcher {
    private LinearLayout mLlLoginPass;
    private EditText mEtLoginPassword;
    private EditText mEtLoginPhone;
    private ImageView mIvLoginPass;
    private Button loginLogin;
    private LoginActivity activity;
    /**
     * false means the password is masked. It must stay in step with the eye icon and the
     * transformation method, which the click handler always changes together.
     */
    private boolean isShow=false;
    /**
     * Starting at "" rather than null lets isCheckOk report an empty field even before any edit.
     */
    private String phoneNum="";
    private String PassWord="";

    @SuppressLint("ValidFragment")
    public  PasswordLoginFragment(int poi){

    }

    /** Used when the system recreates the fragment. */
    public  PasswordLoginFragment(){

    }
    @Override
    protected void init(View rootView) {
        activity= (LoginActivity) getActivity();
        mEtLoginPhone = (EditText) rootView.findViewById(R.id.et_login_phone);
        mEtLoginPassword = (EditText) rootView.findViewById(R.id.et_login_password);
        mLlLoginPass = (LinearLayout) rootView.findViewById(R.id.ll_login_pass);
        mIvLoginPass = (ImageView) rootView.findViewById(R.id.iv_login_pass);
        loginLogin = (Button)rootView. findViewById(R.id.login_login);

    }

    @Override
    protected void initHeadData(View rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        mLlLoginPass.setOnClickListener(this);
        loginLogin.setOnClickListener(this);
        mEtLoginPhone.addTextChangedListener(this);
        mEtLoginPassword.addTextChangedListener(this);
    }
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_login_pass:
                // Each tap flips the state: PasswordTransformationMethod shows dots, and
                // HideReturnsTransformationMethod shows the characters.
                if (isShow) {
                    mIvLoginPass.setBackgroundResource(R.drawable.icon_nor_eye);
                    mEtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShow = false;
                } else {
                    mIvLoginPass.setBackgroundResource(R.drawable.icon_pre_eye);
                    mEtLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShow = true;
                }
                break;
            case R.id.login_login:
                if (isCheckOk()) {
                    ABAppUtil.hideSoftInput(mContext);
                    getLoginErrorHide();
                    // The password is read from the field at click time, not from the cached
                    // PassWord.
                    mPresenter.login(mEtLoginPhone.getText().toString().trim(),mEtLoginPassword.getText().toString());

                }else {
                    ABAppUtil.hideSoftInput(mContext);
                }
                break;
        }
    }

    @Override
    public Integer getContentLayout() {
        return R.layout.fragment_passwordlogin;
    }
    private void getLoginErrorShow(String error) {
        activity.getLoginErrorShow(error);
    }
    private void getLoginErrorHide() {
        activity.getLoginErrorHide();
    }
    /**
     * Unlike the SMS-code form, no phone-format rule applies: any non-empty name passes. The
     * messages therefore ask for a user name and then a password.
     */
    private Boolean isCheckOk() {

        Boolean ok=false;
        if (TextUtils.isEmpty(phoneNum)) {
            getLoginErrorShow("请输入用户名");
        }else if(TextUtils.isEmpty(PassWord)){
            getLoginErrorShow("请输入密码");
        }else{
            ok=true;
        }
        return ok;
    }
    @Override
    public void loginSucceed() {
        activity.loginSucceed();
    }

    @Override
    public void loginFail(String failMeg) {
        activity.getLoginErrorShow(failMeg);
    }

    /**
     * Part of the shared LoginView contract and left empty, since this form has no code button.
     */
    @Override
    public void getInvitationCode() {

    }

    @Override
    public void getInvitationCodeFail(String CodeFailMsg) {

    }

    @Override
    public void intentUnlockActivity(String gestureStatus) {
        activity.intentUnlockActivity(gestureStatus);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-reads both fields because one watcher serves both. The background only signals
        // readiness and does not stop a click.
        phoneNum = mEtLoginPhone.getText().toString().trim();
        PassWord = mEtLoginPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(PassWord)) {
            loginLogin.setBackgroundResource(R.drawable.btn_circle_orange_selector);
        } else {
            loginLogin.setBackgroundResource(R.drawable.btn_circle_normal_gray);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
