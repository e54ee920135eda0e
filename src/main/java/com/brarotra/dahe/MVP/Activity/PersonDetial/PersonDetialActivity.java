/*
 * Supplies only the activity_person_detial layout to EduActivity. Every other hook it overrides,
 * including the click handler, has an empty body and adds nothing.
 */
package com.brarotra.dahe.MVP.Activity.PersonDetial;

import android.view.View;

import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.R;

public class PersonDetialActivity extends EduActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_detial;
    }

    @Override
    protected void initHeadData() {

    }

    @Override
    public void initView() {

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
}
