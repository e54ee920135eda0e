package com.brarotra.dahe.MVP.Activity.Daily;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.Daily.MyReceiveFragment.MyReceiveFragment;
import com.brarotra.dahe.MVP.Activity.Daily.MySendFragment.MySendFragment;
import com.brarotra.dahe.MVP.Activity.Daily.SendDailyFragment.SendDailyFragment;
import com.brarotra.dahe.MVP.Common.EduFragment;
import com.brarotra.dahe.MVP.Event.UnReadEvent;
import com.brarotra.dahe.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class DailyFragment extends EduFragment<DailyPrensenter> implements View.OnClickListener, DailyView {

    private final int[] textViewIds = new int[]{R.id.tv_send_daily, R.id.tv_my_send, R.id.tv_my_receive};
    private final int[] LinearLayoutIds = new int[]{R.id.ll_send_daily, R.id.ll_my_send, R.id.ll_my_receive};
    private View mViewMyReceive;
    private TextView[] mTextViews;
    private LinearLayout[] mLinearLayouts;

    private FrameLayout mFrameLayout;
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    private int poi;

    public DailyFragment() {
    }

    @SuppressLint("ValidFragment")
    public DailyFragment(int poi) {
        this.poi = poi;
    }

    @Override
    public Integer getContentLayout() {
        return R.layout.activity_daily;
    }

    @Override
    protected void init(View view) {
        mViewMyReceive = view.findViewById(R.id.View_my_receive);
    }

    @Override
    protected void initHeadData(View view) {
        setVisibility(R.id.view_line, View.INVISIBLE);
        setVisibility(R.id.ll_back, View.GONE);
        setText(R.id.tv_title, "日志");
        /**
         * 上部分嵌套
         */
        SendDailyFragment sendDailyFragment = new SendDailyFragment();
        MySendFragment mySendFragment = new MySendFragment();
        MyReceiveFragment myReceiveFragment = new MyReceiveFragment();

        fragments = new ArrayList<>();
        fragments.add(sendDailyFragment);
        fragments.add(mySendFragment);
        fragments.add(myReceiveFragment);

        mFrameLayout = (FrameLayout) view.findViewById(R.id.id_fragment);

        fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Children restored after a recreation are dropped: only the new ones are tracked and shown.
        for (Fragment restored : fm.getFragments()) {
            ft.remove(restored);
        }
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(R.id.id_fragment, fragments.get(i));
        }
        ft.commit();

        mTextViews = new TextView[textViewIds.length];
        mLinearLayouts = new LinearLayout[textViewIds.length];
        for (int i = 0; i < textViewIds.length; i++) {
            mLinearLayouts[i] = (LinearLayout) view.findViewById(LinearLayoutIds[i]);
            mLinearLayouts[i].setOnClickListener(this);
            mTextViews[i] = (TextView) view.findViewById(textViewIds[i]);
        }
        seleted(0);
        showFragment(0);
    }

    public void showFragment(int index) {
        hideFragments();
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(fragment);
        ft.commit();

    }

    public void hideFragments() {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getDailyDetailData("0");
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_my_receive:
                seleted(2);
                showFragment(2);
                break;
            case R.id.ll_my_send:
                seleted(1);
                showFragment(1);
                break;
            case R.id.ll_send_daily:
                seleted(0);
                showFragment(0);
                break;
            default:
                break;
        }
    }

    private void seleted(int i) {
        for (int j = 0; j < mLinearLayouts.length; j++) {
            if (j == i) {
                mTextViews[j].setTextColor(getResources().getColor(R.color.white));
                if (j == 0) {
                    mLinearLayouts[j].setBackground(getResources().getDrawable(R.drawable.shape_left));
                } else if (j == 1) {
                    mLinearLayouts[j].setBackgroundColor(getResources().getColor(R.color.orange_5c2e));
                } else {
                    mLinearLayouts[j].setBackground(getResources().getDrawable(R.drawable.shape_right));
                }
            } else {
                mTextViews[j].setTextColor(getResources().getColor(R.color.orange_5c2e));
                if (j == 0) {
                    mLinearLayouts[j].setBackground(getResources().getDrawable(R.drawable.shape_left_white));
                } else if (j == 1) {
                    mLinearLayouts[j].setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    mLinearLayouts[j].setBackground(getResources().getDrawable(R.drawable.shape_right_white));
                }
            }
        }
    }


    @Override
    public void getUnReadNum(String unread_count) {
        if (!StringUtil.isEmpty(unread_count) && Integer.parseInt(unread_count) > 0) {
            mViewMyReceive.setVisibility(View.VISIBLE);
        } else {
            mViewMyReceive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadEvent(UnReadEvent event) {
        if (event.isSend) {
            mPresenter.getDailyDetailData("0");
        }
    }
}
