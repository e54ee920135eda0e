/*
 * Screen for setting a new password. An eye toggle switches the field between masked and plain
 * text, and the submit button's look and clickability follow whether the trimmed input is empty. A
 * click checks the input length before MineReplacePwdPresenter posts it. On success the presenter
 * calls UpdatePassMessageSuccesed, which shows a toast and closes the screen; failures show the
 * server's message through the inherited toast method.
 */
package com.brarotra.dahe.MVP.Activity.MineReplacePwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.MyToast;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

public class MineReplacePwdActivity extends EduActivity implements MineReplacePwdView {


    private ImageView mIvMineReplacepwd;
    private LinearLayout mLlMineReplacepwd;
    private EditText mEtMineReplacePwd;
    private Button mBtnPassnum;
    /**
     * True while the field shows plain text. Each tap on the eye row flips it, together with the
     * icon and the transformation method.
     */
    private boolean isShow = false;
    private MineReplacePwdPresenter presenter;
    /**
     * Trimmed password captured by isCheckOk and sent by the click handler right after the check
     * passes.
     */
    private String newPwd;
    private TextWatcher watch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_replace_password;
    }

    @Override
    protected void initHeadData() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
    }

    @Override
    public void initView() {
        mIvMineReplacepwd = (ImageView) findViewById(R.id.iv_mine_replacepwd);
        mLlMineReplacepwd = (LinearLayout) findViewById(R.id.ll_mine_replacepwd);
        mEtMineReplacePwd = (EditText) findViewById(R.id.et_mine_replace_pwd);
        mBtnPassnum = (Button) findViewById(R.id.btn_passnum);

    }

    @Override
    protected void initListener() {
        // The whole row, not just the icon, receives the eye-toggle click. Setting the submit
        // listener also makes the button clickable before any text is typed, so an empty submit
        // reaches isCheckOk and gets its toast.
        mLlMineReplacepwd.setOnClickListener(this);
        mBtnPassnum.setOnClickListener(this);
        initclick();
    }

    @Override
    protected void initData() {
        presenter = new MineReplacePwdPresenter(this, this);
    }

    private void initclick() {
        watch = new TextWatcher() {

            private String newPassword;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input trims to empty and greys the button out.
                newPassword = mEtMineReplacePwd.getText().toString().trim();

                if (!StringUtil.isEmpty(newPassword)) {
                    mBtnPassnum.setClickable(true);
                    mBtnPassnum.setBackgroundResource(R.drawable.btn_circle_orange_selector);
                } else {
                    mBtnPassnum.setClickable(false);
                    mBtnPassnum.setBackgroundResource(R.drawable.btn_circle_normal_gray);
                }
            }
        };
        mEtMineReplacePwd.addTextChangedListener(watch);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_mine_replacepwd:
                // Both branches change the icon, the transformation method and isShow together so
                // the three stay in step. HideReturnsTransformationMethod displays the typed
                // characters as they are.
                if (isShow) {
//                    密码不可见
                    mIvMineReplacepwd.setBackgroundResource(R.drawable.icon_nor_eye);
                    mEtMineReplacePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShow = false;
                } else {
//                    密码可见
                    mIvMineReplacepwd.setBackgroundResource(R.drawable.icon_pre_eye);
                    mEtMineReplacePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShow = true;
                }
                break;
            case R.id.btn_passnum:
                // A failed check has already shown its toast. On success newPwd holds the trimmed
                // value passed to the presenter.
                if (isCheckOk()) {
                    presenter.UpdatePass(newPwd);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 校验数据是否正常
     *
     * @return 验证是否成功
     */
    private Boolean isCheckOk() {
        Boolean flag = false;

        newPwd = mEtMineReplacePwd.getText().toString().trim();

        if ("".equals(newPwd) && newPwd != null) {
            MyToast.DefaultmakeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (newPwd.length() < 6 || newPwd.length() > 10) {
            MyToast.DefaultmakeText(this, "请输入正确的新密码", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;

    }

    @Override
    public void UpdatePassMessageSuccesed() {
        MyToast.DefaultmakeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
        // Reached only on a success response; the new password is not stored locally here.
        finish();
    }
}
