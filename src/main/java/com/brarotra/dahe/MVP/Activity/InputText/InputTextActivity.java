/*
 * Collects one piece of text for a form field, set up from intent extras for title, default text,
 * length limit and digits-only input. When the finish button is tapped, the requestType extra
 * picks the path. One path sends the text to the server as a remark through InputTextPresenter.
 * The other posts it at once as a FormTextEvent with the caller's upload key, request ids and
 * request type, then closes. On the remark path the same kind of event is posted, and the screen
 * closed, only after the presenter reports success.
 */
package com.brarotra.dahe.MVP.Activity.InputText;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.BaseActivity.BaseActivity;
import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Event.FormTextEvent;
import com.brarotra.dahe.MVP.UI.CustomEditTextView.CustomEditTextView;
import com.brarotra.dahe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputTextActivity extends BaseActivity<InputTextPresenter> implements IInputTextView ,CustomEditTextView.OnNumberWordsCallBack{

    private String uploadkey;
    private int[] requestId;//表单请求码
    private CustomEditTextView mContent;
    private TextView mTvTitle;
    private String isDigits;
    private TextView mIvfinish;
    /**
     * Zero means no limit is applied, and it stays zero unless the maxLength extra is non-empty.
     */
    private int maxLength=0;
    /**
     * Defaults to -1 when the extra is absent; onClickEvent compares it to pick the server or
     * local path.
     */
    private int requestType ;
    private String processInstId;
    private String defaultText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_text;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; the empty onEvent subscriber below gives this
        // class the @Subscribe method that EventBus registration requires.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        defaultText = intent.getExtras().getString("defaultText");
        uploadkey = intent.getExtras().getString("uploadkey");
        requestId = intent.getExtras().getIntArray("requestId");
        requestType = intent.getIntExtra("requestType",-1);
        processInstId = intent.getStringExtra("processInstId");
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        isDigits = getIntent().getStringExtra("isDigits");
        String lenth = getIntent().getStringExtra("maxLength");
        // maxLength arrives as a string extra, so "200" becomes 200 and turns on the limit below,
        // while an empty or missing extra leaves it at 0.
        if(!StringUtil.isEmpty(getIntent().getStringExtra("maxLength"))){
            maxLength = Integer.parseInt(lenth);
        }
        mIvfinish = (TextView) findViewById(R.id.tv_finish);
        // The finish button starts grey and not clickable; onGreaterZero and onLessZero switch its
        // colour and clickability as the edit view reports back.
        mIvfinish.setTextColor(getResources().getColor(R.color.text_ff999999));
        mIvfinish.setText("完成");
        mIvfinish.setClickable(false);
        mIvfinish.setOnClickListener(this);
        mContent = (CustomEditTextView) findViewById(R.id.cetv_content);
        mContent.setmOnNumberWordsCallBack(this);
        mContent.setEditHintText("请输入"+getIntent().getStringExtra("title"));
        if(maxLength>0){
            mContent.setEditMaxNumber(maxLength);
        }
        // Prefills the editor with the value the caller passed in.
        mContent.setEditTextString(defaultText);
        //判断是否只让输入数字
        if("true".equals(isDigits)){
            mContent.setDigits();
        }
    }

    @Override
    protected void initHeadData() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.tv_finish:
                //消滅軟鍵盤
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before either closing or waiting on the network call.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                if(requestType == FormTextEvent.POSTSCRIPT_REQUEST_SERVER_TYPE){//备注请求网络
                    // The activity stays open here; onUpdateRemarkSuccess posts the event and
                    // finishes once the server accepts the remark.
                    mPresenter.updateRemark(processInstId,mContent.getEditTextString());
                }else {
                    // Local path: hands the text straight to FormTextEvent subscribers, keyed by
                    // upload key, request ids and type, then closes without any network call.
                    FormTextEvent event = new FormTextEvent();
                    event.setText(mContent.getEditTextString());
                    event.setUploadkey(uploadkey);
                    event.setRequestId(requestId);
                    event.setRequestType(requestType);
                    EventBus.getDefault().post(event);
                    finish();
                }
                break;
        }

    }


    @Override
    public void onGreaterZero() {
        // Called through the edit view's callback; enables the finish button and shows it in the
        // accent colour.
        mIvfinish.setTextColor(getResources().getColor(R.color.orange_5c2e));
        mIvfinish.setClickable(true);
    }

    @Override
    public void onLessZero() {
        mIvfinish.setTextColor(getResources().getColor(R.color.text_ff999999));
        mIvfinish.setClickable(false);
    }

    @Override
    public void back(View view) {
        //消滅軟鍵盤
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in initView so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe
    public void onEvent(String msg){

    }

    @Override
    public void onUpdateRemarkSuccess() {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        // This event carries the saved text, request ids and type but no upload key, unlike the
        // local path in onClickEvent.
        FormTextEvent event = new FormTextEvent();
        event.setText(mContent.getEditTextString());
        event.setRequestId(requestId);
        event.setRequestType(requestType);
        EventBus.getDefault().post(event);
        finish();
    }
}
