/*
 * Shows a flow's detail as two tabs, form info and flow chart, that share one content container.
 * initHeadData picks the header title from the "type" intent extra. initData obtains the fragment
 * manager and opens the form tab. Button clicks restyle both tab buttons and call setTabSelection,
 * which hides every fragment created so far and then adds or shows the chosen one in a single
 * transaction. setFlowTitle is public, so other code can set the form name once it is known.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailFragment;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowPic.FlowPicFragment;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.R;

public class ApprovalDetailActivity extends EduActivity<ApprovalDetailPresenter>
        implements IApprovalDetailView {
    /**
     * Set in initData and used by every setTabSelection call, so no tab can be selected before
     * initData runs.
     */
    private FragmentManager fm;
    private TextView mTvFormName;
    private Button mBtFormInfo;
    private Button mBtFlowPic;
    private RelativeLayout mContentLayout;

    /**
     * Each fragment stays null until its tab is first selected or it is found by tag after a
     * restore. After that the same instance is hidden and shown rather than rebuilt.
     */
    private FlowDetailFragment detailFragment;
    private FlowPicFragment flowPicFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_related_detail;
    }

    @Override
    public void initView() {
        mTvFormName = (TextView) findViewById(R.id.tv_form_name);
        mBtFormInfo = (Button) findViewById(R.id.bt_form_info);
        mBtFlowPic = (Button) findViewById(R.id.bt_flow_pic);
        mContentLayout = (RelativeLayout) findViewById(R.id.content_layout);
    }

    /**
     * Needs initView to have run, because mTvFormName is null before that.
     */
    public void setFlowTitle(String flowName) {
        mTvFormName.setText(flowName);
    }

    @Override
    protected void initHeadData() {
        // Default title, kept when the extra is missing or empty. Example: type "2" gives "我已办",
        // while type "7" or no extra gives "流程详情".
        String content = "流程详情";
        String type = getIntent().getStringExtra("type");
        //待我办 ， 我发起，我已办，告知我
        if (!TextUtil.isEmpty(type)) {
            switch (type) {
                case "0":
                    content = "待我办";
                    break;
                case "1":
                    content = "我发起";
                    break;
                case "2":
                    content = "我已办";
                    break;
                case "3":
                    content = "告知我";
                    break;
                case "4":
                    content = "流程详情";
                    break;
                default:
                    content = "流程详情";
                    break;
            }
        }
        // Looks up the header title view on each call instead of caching it in a field.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(content);
    }


    @Override
    protected void initData() {
        // fm must be assigned before setTabSelection, which begins a transaction on it. The form
        // info tab (index 0) is shown first. After a rotation or restore the fragment manager
        // already holds the earlier tab fragments; they are taken up again by their tags.
        fm = getSupportFragmentManager();
        detailFragment = (FlowDetailFragment) fm.findFragmentByTag("detail");
        flowPicFragment = (FlowPicFragment) fm.findFragmentByTag("flowPic");
        // Does not call changeButtonState, so until the first click the tab buttons keep the look
        // defined in the layout.
        setTabSelection(0);
    }

    @Override
    protected void initListener() {
        mBtFormInfo.setOnClickListener(this);
        mBtFlowPic.setOnClickListener(this);
    }

    /**
     * Restyles the buttons before switching fragments. Tapping the tab that is already active
     * re-runs both steps, hiding and then showing the same fragment again.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.bt_flow_pic:
                changeButtonState(1);
                setTabSelection(1);
                break;
            case R.id.bt_form_info:
                changeButtonState(0);
                setTabSelection(0);
                break;
        }
    }

    /**
     * Colors the selected button white on its selected background and turns the other button
     * orange on its plain background. Any index other than 0 or 1 changes nothing.
     */
    private void changeButtonState(int index) {
        switch (index) {
            case 0:
                mBtFormInfo.setTextColor(Color.WHITE);
                mBtFormInfo.setBackgroundResource(R.drawable.bg_flow_form_blue);
                mBtFlowPic.setTextColor(Color.parseColor("#FF5C2D"));
                mBtFlowPic.setBackgroundResource(R.drawable.bg_flow_form_nol);
                break;
            case 1:
                mBtFlowPic.setTextColor(Color.WHITE);
                mBtFlowPic.setBackgroundResource(R.drawable.bg_flow_form_right_blue);
                mBtFormInfo.setTextColor(Color.parseColor("#FF5C2D"));
                mBtFormInfo.setBackgroundResource(R.drawable.bg_flow_form_left_nol);
                break;
        }

    }

    /**
     * Runs as one transaction: hide every existing fragment, then add or show the chosen one, then
     * commit. Example: the first tap on the chart tab hides the detail fragment and adds a new
     * chart fragment tagged "flowPic". A later tap on form info hides the chart and shows the
     * existing detail fragment. Any index other than 0 or 1 only hides both fragments.
     */
    private void setTabSelection(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        //隐藏所有的fragment，防止有多个fragment显示在界面上的情况
        hideFragment(ft);

        switch (index) {
            case 0:
                //如果detailFragment为空，则创建一个并添加到界面上
                if (detailFragment == null) {
                    detailFragment = new FlowDetailFragment();
                    // The tag must match the one initData passes to findFragmentByTag. Otherwise a
                    // restored fragment is not found, and a second copy is added over it.
                    ft.add(R.id.content_layout, detailFragment, "detail");
                } else {
                    //如果detailFragment不为空，则直接将它显示出来
                    ft.show(detailFragment);
                }

                break;
            case 1:
                //如果flowPicFragment为空，则创建一个并添加到界面上
                if (flowPicFragment == null) {
                    flowPicFragment = new FlowPicFragment();
                    ft.add(R.id.content_layout, flowPicFragment, "flowPic");
                } else {
                    //如果flowPicFragment不为空，则直接将它显示出来
                    ft.show(flowPicFragment);
                }
                break;
        }

        // commit schedules the transaction to run later rather than at once, so the fragment
        // change is not yet visible when this method returns.
        ft.commit();
    }

    //将所有的Fragment隐藏
    private void hideFragment(FragmentTransaction ft) {

        // Null checks let this run before either tab has been created. The hide calls are only
        // queued on the transaction passed in.
        if (flowPicFragment != null) {
            ft.hide(flowPicFragment);
        }

        if (detailFragment != null) {
            ft.hide(detailFragment);
        }


    }
}
