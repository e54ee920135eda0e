/*
 * Shows a screen whose layout holds a web view and a title bar: initView looks up the web view,
 * and initHeadData sets the title text and looks up the title views. Data loading, listeners and
 * click handling are empty, so nothing is loaded into the web view here.
 */
package com.brarotra.dahe.MVP.Activity.MineCar.MineCarDetails;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

public class MineCarDetailsActivity extends EduActivity
{

    /**
     * Found in initView; no code in this class loads content into it.
     */
    private WebView mMvMineMettingandcarSubscribedetails;
    private LinearLayout mLlImgTitle;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_mine_mettingandcar_subscribedetails;
    }

    @Override
    public void initView()
    {
        mMvMineMettingandcarSubscribedetails = (WebView) findViewById(R.id.mv_mine_mettingandcar_subscribedetails);
    }

    @Override
    protected void initHeadData()
    {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("预约详情");
        mLlImgTitle = (LinearLayout) findViewById(R.id.ll_img_title);
        ImageView mImgBack = (ImageView) findViewById(R.id.img_title);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initListener()
    {

    }

    @Override
    public void onClickEvent(View view)
    {

    }
}
