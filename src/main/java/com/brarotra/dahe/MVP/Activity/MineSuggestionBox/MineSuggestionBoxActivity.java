package com.brarotra.dahe.MVP.Activity.MineSuggestionBox;

import android.view.View;

import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;

/**
 * 意见反馈界面，使用MVP框架
 */
public class MineSuggestionBoxActivity extends EduActivity implements MineSuggestionBoxView, IHandleUpload {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initHeadData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void onSubmitOver() {

    }

    @Override
    public void onFailOver() {

    }

    @Override
    public void addImage(ImageInfo info) {

    }

    @Override
    public String getImageKeys() {
        return null;
    }

    @Override
    public void DelectImage(boolean result, String msg, int position) {

    }

    @Override
    public void LoadSucceed(boolean b) {

    }
}
