/*
 * A full-screen dialog that asks for a password and passes it to the unlock view. A text watcher
 * keeps a trimmed copy of the input and turns the login button blue or gray. The eye control
 * switches between masked and plain text. Login checks that the copy is not empty, then calls
 * view.login and dismisses. show() stretches the window after the base show.
 */
package com.brarotra.dahe.MVP.Dialog.ForgetPsw;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nx.viewlibrary.dialog.BaseDialog;
import com.brarotra.dahe.MVP.Activity.Unlock.IUnlockView;
import com.brarotra.dahe.R;

public class ForgetPassWordDialog extends BaseDialog implements TextWatcher {
    /**
     * Tracks whether the password is currently shown in plain text, so the first tap on the eye
     * control reveals it.
     */
    private boolean isShow = false;
    private final LinearLayout mLlLoginPass;
    private IUnlockView view;
    private final ImageView mIvLoginPass;
    private final EditText mEtLoginPassword;
    private final LinearLayout mLlPassword;
    /**
     * Holds the trimmed input, refreshed on every text change and empty until the user types.
     * Login reads this copy, not the EditText.
     */
    private String PassWord = "";
    private final Button mBtnLogin;
    private final ImageView mIvClose;
    private Activity mActivity;


    public ForgetPassWordDialog(Context context, IUnlockView view) {
        super(context);
        setContentView(R.layout.dialog_forget_password);
        this.view = view;

        mLlLoginPass = findViewById(R.id.ll_login_pass);
        mIvLoginPass = findViewById(R.id.iv_login_pass);
        mEtLoginPassword = findViewById(R.id.et_login_password);
        mLlPassword = findViewById(R.id.ll_password);
        mBtnLogin = findViewById(R.id.btn_login);
        mIvClose = findViewById(R.id.iv_close);
        initListener();

    }

    /**
     * The dialog itself is the click handler for the close, eye and login views and the watcher
     * for the password field.
     */
    private void initListener() {
        mIvClose.setOnClickListener(this);
        mLlLoginPass.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mEtLoginPassword.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_login_pass:
                // Each tap flips both the eye icon and the transformation method, so the icon
                // always matches how the text is drawn.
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
            case R.id.btn_login:
                // On success the keyboard is hidden, the password is handed to the view and the
                // dialog closes. On failure isCheckOk has already shown a toast, the keyboard is
                // still hidden, and the dialog stays open.
                if (isCheckOk()) {
                    view.hideSoftInput();
                    view.login(PassWord);
                    dismiss();
                    break;
                }
                view.hideSoftInput();
                break;

            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Reads the cached PassWord. An input of only spaces was trimmed to empty, so it fails here
     * with the prompt toast.
     */
    private Boolean isCheckOk() {
        if (TextUtils.isEmpty(PassWord)) {
            view.showToastMessage("请输入密码");
            return false;
        }
        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trims before storing, so "  abc " is kept as "abc", and an input of spaces alone leaves
        // the button gray.
        PassWord = mEtLoginPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(PassWord)) {
            mBtnLogin.setBackgroundResource(R.drawable.btn_nomal_blue);
        } else {
            mBtnLogin.setBackgroundResource(R.drawable.btn_nomal_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {


    }

    @Override
    public void show() {
        super.show();
        //在show的后面设置Dialog的宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Height as well as width is set to fill the screen, and the decor view padding is cleared
        // so no inset border remains around the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
