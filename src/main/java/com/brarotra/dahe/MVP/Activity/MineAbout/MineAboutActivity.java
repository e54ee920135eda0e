/*
 * Shows a WebView in an EduActivity screen: initView finds it, the header sets the title, and
 * initData loads the about URL. initView must run before initData, which uses mWvAbout.
 */
package com.brarotra.dahe.MVP.Activity.MineAbout;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

/**
 * 关于: the server's about page.
 */
public class MineAboutActivity extends EduActivity {
    private WebView mWvAbout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_about;
    }

    @Override
    public void initView() {
        mWvAbout = (WebView) findViewById(R.id.wv_about);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        mWvAbout.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initHeadData() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于");
    }

    @Override
    protected void initData() {
        // The URL joins the two constants with nothing between them.
        mWvAbout.loadUrl(ConstantValue.ServerURL + ConstantValue.about);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClickEvent(View v) {
    }
}
