/*
 * Screen for replacing the user's bound phone number. It shows the cached profile from Token, and
 * it keeps the submit button's look and clickability matched to whether the input is empty. On
 * click it checks that the trimmed input is exactly 11 characters, then hands it to
 * MineReplacePhoneNumPresenter. The presenter posts the change and, on success, calls
 * UpdatePhoneNumSuccesed, which writes the new number into Token and closes the screen. On failure
 * the presenter shows the server message through the inherited toast method.
 */
package com.brarotra.dahe.MVP.Activity.MineReplacePhoneNum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.MyToast;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.UI.UserHeadImage;
import com.brarotra.dahe.MVP.Utils.LoaderImage;
import com.brarotra.dahe.R;

public class MineReplacePhoneNumActivity extends EduActivity implements MineReplacePhoneNumView {


    private UserHeadImage mIvMinePhoneAccountPicture;
    private TextView mTvMinePhoneUsername;
    private TextView mTvMinePhonePositionTitle;
    private TextView tv_mine_phone;
    private TextView mTvBindingPhone;
    private EditText mEtMineNewphone;
    private Button mBtnphonenum;
    private MineReplacePhoneNumPresenter presenter;
    /**
     * Holds the trimmed input from the last validation. It is overwritten on every check, so when
     * upPhoneNumSuccess is called it holds exactly the value that was just validated.
     */
    private String phoneNum;
    private LoaderImage faceLoaderImage = null;
    private TextWatcher watch;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_replace_phonenum;
    }

    @Override
    protected void initHeadData() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("更换手机号码");

    }

    @Override
    public void initView() {
        // Loader sized 180x180 with the shared avatar options. onResume dereferences it, so it
        // must exist before the first resume.
        faceLoaderImage = new LoaderImage(this, 180, 180, LoaderImage.userHeadImageOptions);

        mIvMinePhoneAccountPicture = (UserHeadImage) findViewById(R.id.iv_mine_phone_account_picture);
        mTvMinePhoneUsername = (TextView) findViewById(R.id.tv_mine_phone_username);

        mTvMinePhonePositionTitle = (TextView) findViewById(R.id.tv_mine_phone_position_title);
        tv_mine_phone = (TextView) findViewById(R.id.tv_mine_phone);
        mTvBindingPhone = (TextView) findViewById(R.id.tv_binding_phone);
        mEtMineNewphone = (EditText) findViewById(R.id.et_mine_newphone);
        mBtnphonenum = (Button) findViewById(R.id.btn_phonenum);


    }

    @Override
    protected void initListener() {
        // Registering the click listener makes the button clickable, so it stays clickable with an
        // empty field until the first text change. A click then reaches isNextCheckOk, which shows
        // the empty-input toast.
        mBtnphonenum.setOnClickListener(this);
        initClick();
    }

    @Override
    protected void initData() {
        presenter = new MineReplacePhoneNumPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Profile fields are re-read from Token on every resume rather than once. Values changed
        // elsewhere while this screen was paused are therefore shown on return.
        faceLoaderImage.load(mIvMinePhoneAccountPicture, Token.getHeader_img());
        mIvMinePhoneAccountPicture.UserHeadShow();
        mTvMinePhoneUsername.setText(Token.getUser_name());
        tv_mine_phone.setText(Token.getUser_mobile());
        mTvMinePhonePositionTitle.setText(Token.getUser_department());
        mTvBindingPhone.setText("您当前绑定的手机号码是：" + Token.getUser_mobile());
    }

    private void initClick() {
        watch = new TextWatcher() {

            private String newPhoneNum;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the field directly; this watcher is attached only to that field.
                // Whitespace-only input trims to empty and greys the button out.
                newPhoneNum = mEtMineNewphone.getText().toString().trim();
                if (!StringUtil.isEmpty(newPhoneNum)) {
                    mBtnphonenum.setClickable(true);
                    mBtnphonenum.setBackgroundResource(R.drawable.btn_circle_orange_selector);
                } else {
                    mBtnphonenum.setClickable(false);
                    mBtnphonenum.setBackgroundResource(R.drawable.btn_circle_normal_gray);
                }
            }
        };
        mEtMineNewphone.addTextChangedListener(watch);
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_phonenum:
                // A failed validation has already shown its own toast, so nothing else happens
                // here. On success phoneNum holds the trimmed number to send.
                if (isNextCheckOk()) {
                    presenter.upPhoneNumSuccess(phoneNum);
                }
                break;

            default:
                break;

        }
    }


    /**
     * 验证数据是否正常
     *
     * @return 验证是否通过
     */
    private boolean isCheckOk() {

        boolean flag = false;

        // Example: " 1380000000 " trims to 10 characters and gets the wrong-number toast. Any 11
        // characters pass, since only the length is checked.
        phoneNum = mEtMineNewphone.getText().toString().trim();

        if ("".equals(phoneNum) && phoneNum != null) {
            MyToast.DefaultmakeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (phoneNum.length() != 11) {
            MyToast.DefaultmakeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;

    }

    /**
     * Applies the same rules as isCheckOk. Empty input gets the enter-number toast, any length
     * other than 11 gets the wrong-number toast, and anything else returns true. It also stores
     * the trimmed text in phoneNum for the caller.
     */
    private Boolean isNextCheckOk() {
        Boolean flag = false;

        phoneNum = mEtMineNewphone.getText().toString().trim();

        if ("".equals(phoneNum) && phoneNum != null) {
            MyToast.DefaultmakeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (phoneNum.length() != 11) {
            MyToast.DefaultmakeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;
    }


    @Override
    public void UpdatePhoneNumSuccesed(String phone) {
        MyToast.DefaultmakeText(this, "修改手机号码成功", Toast.LENGTH_SHORT).show();
        // The cached mobile is updated before finish, so later reads of Token.getUser_mobile
        // return the new number.
        Token.setUser_mobile(phone);
        finish();
    }

}
