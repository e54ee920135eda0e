/*
 * Login screen with two tabs, mobile-code login and password login, each a fragment page in a
 * ViewPager. Tab taps and page swipes both go through seleted, which keeps the tab headers in step
 * with the visible page. Two public methods end the screen after login: intentUnlockActivity opens
 * gesture setup or unlock, and loginSucceed binds the push alias and opens the main screen. An
 * error banner can be shown from intent extras, and a delayed Handler message hides it again.
 */
package com.brarotra.dahe.MVP.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.viewlibrary.tabswitch.TabSwitchActivity;
import com.nx.viewlibrary.tabswitch.TabSwitchDelegate;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.MVP.Activity.Unlock.UnlockActivity;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;
import com.umeng.message.UTrack;

public class LoginActivity extends TabSwitchActivity implements ViewPager.OnPageChangeListener {

    /**
     * views2dp, LinearLayout1dpview and textViews are parallel arrays indexed by tab, 0 for mobile
     * code and 1 for password; seleted walks all three with one index.
     */
    private View[] views2dp;
    private LinearLayout[] LinearLayout1dpview;
    private TextView textViews[];
    private ViewPager viewPager;

    private MyPagerAdapter adapter;
    private Fragment[] fragment;

    private TextView mBtnLoginToRemind;
    private LinearLayout mRlLoginToRemind;

    /**
     * Message 1 hides the error banner, and getLoginErrorShow posts it with a 4000 ms delay; the
     * no-argument Handler binds to the looper of the thread creating the activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getLoginErrorHide();

                    break;
            }
        }
    };

    @Override
    public void setTabSwitchInitView() {

        mBtnLoginToRemind = (TextView) findViewById(R.id.btn_login_to_remind);

        mRlLoginToRemind = (LinearLayout) findViewById(R.id.ll_remind);

        TextView mTvMobliecode = (TextView) findViewById(R.id.tv_mobliecode);
        View mViewMoblieCode2dp = findViewById(R.id.view_mobliecode2dp);

        LinearLayout mViewMoblieCode1dp = (LinearLayout) findViewById(R.id.ll_mobliecode1dpview);


        TextView mTvPassword = (TextView) findViewById(R.id.tv_password);
        View mViewPassword2dp = findViewById(R.id.view_password2dp);

        LinearLayout mViewPassword1dp = (LinearLayout) findViewById(R.id.ll_password1dpview);

        views2dp = new View[]{mViewMoblieCode2dp, mViewPassword2dp};
        LinearLayout1dpview = new LinearLayout[]{mViewMoblieCode1dp, mViewPassword1dp};
        textViews = new TextView[]{mTvMobliecode, mTvPassword};

        viewPager = (ViewPager) findViewById(R.id.viewpager_login);

        // Passed 0 and 1, the same positions these fragments take in the array below.
        MoblieCodeLoginFragment moblieCodeLoginFragment = new MoblieCodeLoginFragment(0);
        PasswordLoginFragment passwordLoginFragment = new PasswordLoginFragment(1);

        fragment = new Fragment[]{moblieCodeLoginFragment, passwordLoginFragment};

        // Page order follows the fragment array, so page 0 is mobile-code login and page 1 is
        // password login.
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragment);
        viewPager.setAdapter(adapter);

    }

    @Override
    public void setTabSwitchOnClickEvent(View view, TabSwitchDelegate myTabDelegate) {
        switch (view.getId()) {
            case R.id.ll_mobliecode:
                // Tab taps update the headers first, then move the pager; a page change also fires
                // onPageSelected, which applies the same selection again.
                seleted(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_password:
                seleted(1);
                viewPager.setCurrentItem(1);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initHeadData() {
        // Only the literal extra value "show" displays the banner, with the message extra as its
        // text.
        if ("show".equals(getIntent().getStringExtra("isshowdialog"))) {
            getLoginErrorShow(getIntent().getStringExtra("message"));
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_mobliecode).setOnClickListener(this);
        findViewById(R.id.ll_password).setOnClickListener(this);
        // viewPager is assigned in setTabSwitchInitView, which must run before this listener
        // setup.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes arrive here, so the tab headers follow the page without a tap.
        seleted(position);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Fragment[] getFragment() {
        // Returns no fragments because the pages are held by the ViewPager adapter.
        return new Fragment[0];
    }

    @Override
    public int showFragmentLayoutID() {
        return R.id.content_layout;
    }

    @Override
    public int initFragmentposition() {
        // Starts on the mobile-code tab; needs viewPager and the tab arrays already built by
        // setTabSwitchInitView.
        viewPager.setCurrentItem(0);
        seleted(0);
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 手写点击变色
     *
     * @param index
     */
    private void seleted(int index) {
        // Example: seleted(1) turns the password label orange, shows its 2dp view and hides its
        // 1dp layout, while the mobile-code tab gets a grey label, a hidden 2dp view and a visible
        // 1dp layout.
        for (int j = 0; j < textViews.length; j++) {
            if (j == index) {
                textViews[j].setTextColor(getResources().getColor(R.color.orange_5c2e));
                views2dp[j].setVisibility(View.VISIBLE);
                LinearLayout1dpview[j].setVisibility(View.GONE);
            } else {
                textViews[j].setTextColor(getResources().getColor(R.color.text_666666));
                views2dp[j].setVisibility(View.GONE);
                LinearLayout1dpview[j].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 跳转到手势解锁页，未设置手势时进入设置模式*
     */
    public void intentUnlockActivity(String gestureStatus) {

        Bundle bundle = new Bundle();
        // Any value other than "-1", null included, gives mode 1.
        if("-1".equals(gestureStatus)){
            bundle.putInt("mode", 0);//设置手势
        }else {
            bundle.putInt("mode", 1);
        }
        Token.IntentActivity(this, UnlockActivity.class, bundle);
        // Finishing removes login from the back stack, so backing out of the unlock screen does
        // not return here.
        finish();
    }

    public void loginSucceed() {
        // Alias binding runs asynchronously; navigation below does not wait for it, and the
        // callback only broadcasts when binding fails.
        if (GlobalParams.mPushAgent != null) {
            GlobalParams.mPushAgent.addAlias(Token.getAlias(), "ID", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    if (!isSuccess) {
                        Intent mIntent = new Intent("com.com.brarotra.dahe.MVP.Activity.Main.MainActivity");
                        mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                        sendBroadcast(mIntent);
                    }
                }
            });
        } else {
            // Without a push agent, a broadcast goes out on a different action string from the
            // failure case above.
            Intent mIntent = new Intent("com.com.brarotra.dahe.MVP.Activity.GlobalParams");
            mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
            sendBroadcast(mIntent);
        }

        Token.IntentTopAndFinishActivity(this, MainActivity.class, null);
        Toast.makeText(getApplicationContext(), Token.getNick_name() + "欢迎您登录成功！", Toast.LENGTH_SHORT).show();
        finish();
    }

    private long currentTimeMillis;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // currentTimeMillis starts at 0, so the first back press always shows the toast;
                // presses at t and t+1500 ms exit, but t and t+2500 ms show the toast again and
                // restart the window.
                if ((System.currentTimeMillis() - currentTimeMillis) > 2000) {
                    currentTimeMillis = System.currentTimeMillis();
                    Toast.makeText(this, "再按一次，退出登录", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                // Returning true consumes the back key so the default handling does not also close
                // the screen.
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void getLoginErrorHide() {
        mRlLoginToRemind.setVisibility(View.GONE);
    }

    public void getLoginErrorShow(String error) {
        mRlLoginToRemind.setVisibility(View.VISIBLE);
        mBtnLoginToRemind.setText(error);
        // Each call queues its own message, so a second error shown 3000 ms after the first is
        // hidden when the first message fires 1000 ms later.
        mHandler.sendEmptyMessageDelayed(1, 4000);
    }
}
