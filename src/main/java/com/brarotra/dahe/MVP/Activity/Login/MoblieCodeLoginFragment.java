/*
 * Runs a phone-number and SMS-code login form inside LoginActivity. Every edit in either field
 * re-reads both fields into phoneNum and VerificationCode and recolours the login button. Clicks
 * check those cached values, then ask the presenter either to send a code or to log in. Presenter
 * results come back through the LoginView callbacks and are passed on to the activity. The
 * exception is a successful code request, which locks the code button behind a 60-second MyCount
 * countdown that onDestroy cancels.
 */
package com.brarotra.dahe.MVP.Activity.Login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nx.commonlibrary.BaseFragment.BaseFragment;
import com.nx.commonlibrary.Utils.ABAppUtil;
import com.brarotra.dahe.R;

@SuppressLint("ValidFragment")
public class MoblieCodeLoginFragment extends BaseFragment<LoginPresenter> implements LoginView ,TextWatcher {

    private EditText mEtGetVerificationCode;
    private TextView mBtnGetVerificationCode;
    private EditText mEtLoginPhone;
    private Button loginLogin;
    private LoginActivity activity;
    private String phoneNum;
    private String VerificationCode;
    private MyCount countDownTimer;

    @SuppressLint("ValidFragment")
    public  MoblieCodeLoginFragment(int poi){

    }

    /** Used when the system recreates the fragment. */
    public  MoblieCodeLoginFragment(){

    }
    @Override
    public Integer getContentLayout() {

        return R.layout.fragment_mobliecodelogin;
    }

    @Override
    protected void init(View rootView) {
        // The cast assumes the host is LoginActivity. Every error message and the success and
        // unlock navigation go through this reference, so any other host fails here with a
        // ClassCastException.
        activity= (LoginActivity) getActivity();
        mEtGetVerificationCode = (EditText) rootView.findViewById(R.id.et_get_verification_code);
        mBtnGetVerificationCode = (TextView) rootView.findViewById(R.id.btn_get_verification_code);
        mEtLoginPhone = (EditText) rootView.findViewById(R.id.et_login_phone);
        loginLogin = (Button) rootView.findViewById(R.id.login_login);

    }

    @Override
    protected void initHeadData(View rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBtnGetVerificationCode.setOnClickListener(this);
        loginLogin.setOnClickListener(this);
        // One watcher serves both fields, and onTextChanged re-reads both on each keystroke, so
        // the cached values stay current whichever field changed.
        mEtLoginPhone.addTextChangedListener(this);
        mEtGetVerificationCode.addTextChangedListener(this);
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                if(isCheckPhoneOk()){
                    mPresenter.upPwdNum(phoneNum);
                }
                break;
            case R.id.login_login:
                if (isCheckOk()) {
                    // The keyboard is hidden whether or not the check passes, but the old error is
                    // cleared only on the path that sends a request.
                    ABAppUtil.hideSoftInput(mContext);
                    getLoginErrorHide();
                    mPresenter.login(mEtLoginPhone.getText().toString().trim(),mEtGetVerificationCode.getText().toString());
                }else {
                    ABAppUtil.hideSoftInput(mContext);
                }
                break;
        }
    }
    /**
     * Checks run in order, and the first failure shows its message and returns false. phoneNum is
     * null until the first edit, and TextUtils.isEmpty covers that. Example: "23456789012" passes
     * the length-11 test and fails the leading-digit test; substring(0, 1) cannot go out of range
     * because the length is already 11.
     */
    private boolean isCheckPhoneOk(){
        boolean ok=false;
        if (TextUtils.isEmpty(phoneNum)) {
            getLoginErrorShow("请输入手机号");
        } else if (phoneNum.length() != 11) {
            getLoginErrorShow("请输入正确的手机号");
        } else if (!phoneNum.substring(0, 1).equals("1")) {
            getLoginErrorShow("请输入正确的手机号");
        }else{
            ok=true;
        }
        return ok;
    }

    /**
     * Applies the same phone rules as isCheckPhoneOk, then requires a non-empty code; the code's
     * length and content are not checked here.
     */
    private Boolean isCheckOk() {

        Boolean ok=false;
        if (TextUtils.isEmpty(phoneNum)) {
            getLoginErrorShow("请输入手机号");
        } else if (phoneNum.length() != 11) {
            getLoginErrorShow("请输入正确的手机号");
        } else if (!phoneNum.substring(0, 1).equals("1")) {
            getLoginErrorShow("请输入正确的手机号");
        }else if(TextUtils.isEmpty(VerificationCode)){
            getLoginErrorShow("请输入验证码");
        }else{
            ok=true;
        }
        return ok;
    }
    private void getLoginErrorHide() {
        activity.getLoginErrorHide();
    }
    private void getLoginErrorShow(String error) {
        activity.getLoginErrorShow(error);
    }
    @Override
    public void loginSucceed() {
        activity.loginSucceed();
    }

    @Override
    public void loginFail(String failMeg) {
        activity.getLoginErrorShow(failMeg);
    }

    @Override
    public void getInvitationCode() {
        // Reached when the presenter reports that the code was sent. The button stays disabled
        // until MyCount.onFinish or getInvitationCodeFail enables it again.
        mBtnGetVerificationCode.setEnabled(false);
        // 60 * 1000 = 60,000 ms in total with a tick every 1,000 ms, so the label changes about
        // once a second.
        countDownTimer=new MyCount(60*1000,1000);
        countDownTimer.start();
    }

    @Override
    public void getInvitationCodeFail(String CodeFailMsg) {

        mBtnGetVerificationCode.setClickable(true);
        mBtnGetVerificationCode.setEnabled(true);
        mBtnGetVerificationCode.setBackgroundResource(R.drawable.shape_get_verification_code);
        mBtnGetVerificationCode.setText("获取验证码");
        mBtnGetVerificationCode.setTextColor(Color.parseColor("#FF508CEE"));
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
        // Both fields are read here rather than from s, because s holds only the field that
        // changed. The background only signals readiness and never blocks a click, so onClickEvent
        // still has to check.
        phoneNum = mEtLoginPhone.getText().toString().trim();
        VerificationCode = mEtGetVerificationCode.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(VerificationCode)) {
            loginLogin.setBackgroundResource(R.drawable.btn_circle_orange_selector);
        } else {
            loginLogin.setBackgroundResource(R.drawable.btn_circle_normal_gray);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void onDestroy() {
        // countDownTimer is set only after a successful code request, hence the null check.
        // Cancelling stops ticks from touching this fragment's views once it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45,800 ms left shows "45秒".
            mBtnGetVerificationCode.setText(millisUntilFinished/1000+ "秒");
            mBtnGetVerificationCode.setTextColor(Color.parseColor("#FF5C2E"));
        }

        @Override
        public void onFinish() {
            mBtnGetVerificationCode.setText("获取验证码");
            mBtnGetVerificationCode.setTextColor(Color.parseColor("#FF5C2E"));
            mBtnGetVerificationCode.setEnabled(true);
            mBtnGetVerificationCode.setClickable(true);
        }
    }
}
