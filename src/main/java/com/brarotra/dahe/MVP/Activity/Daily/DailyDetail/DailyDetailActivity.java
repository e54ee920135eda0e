/*
 * Shows one daily report read-only in a list header and can read it aloud through the iFlytek
 * speech synthesizer. initHeadData takes the report id and the editable flag from the intent,
 * initView builds the header views and the synthesizer, and initData asks the presenter for the
 * report; the presenter answers through getDailyDetailData, which fills each section and builds
 * the text to speak. The broadcast button moves between start, pause and resume using
 * mPercentForPlaying and isplay, which the synthesizer listener also updates. onPause and onResume
 * pause and continue speech around leaving the screen, and back and onDestroy stop and release the
 * synthesizer.
 */
package com.brarotra.dahe.MVP.Activity.Daily.DailyDetail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Event.DailyReadEvent;
import com.brarotra.dahe.MVP.Utils.MyGridView;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：日志详情
 */
public class DailyDetailActivity extends EduActivity<DailyDetailPrensenter> implements DailyDetailView {

    private ListView mlist;//列表View
    private GVAdapterdetail gvadapter;// 图片列表的适配器
    private ListAdapterdetail lsadapter;
    private ImageView ivPicture;// 头像
    private TextView tvName;// 姓名
    private TextView tvTime;// 时间
    private RelativeLayout mRlBroadcast;
    private TextView tvBroadcast;// 播报按钮
    private LinearLayout llWancheng;
    private EditText etWancheng;// 完成工作
    private LinearLayout llWeiwancheng;
    private EditText etWeiwancheng;// 未完成工作
    private LinearLayout llXietiao;
    private EditText etXietiao;// 协调工作
    private LinearLayout llBeizhu;
    private EditText etBeizhu;// 备注
    private LinearLayout mLlFujian;// 附件列表
    private MyGridView mGvImage;// 图片列表
    private TextView mTvTitle;// 头部标题
    private String id;// 传递过来的id
    /**
     * Stays false unless the intent carries true, so by default all four text fields are
     * read-only.
     */
    private boolean isfochable = false;// 上一个页面传递过来的数据，判断是否可编辑

    private View mHeaderView;// 头布局
    private LayoutInflater mInflater;

    private Toast mToast;

    // 语音合成对象
    private SpeechSynthesizer mTts;
    // 默认发音人
    private String voicer = "vinn";
    // 播报文本
    private String textbroadcast = "";
    // 缓冲进度
    private int mPercentForBuffering = 0;
    // 播放进度
    private int mPercentForPlaying = 0;
    // 引擎类型
    private String mEngineType = "cloud";
    private SharedPreferences mSharedPreferences;
    /**
     * True while speech is not paused by this screen; onClickEvent and onPause flip it whenever
     * they pause or resume.
     */
    private boolean isplay = true;
    /**
     * True while speech that was playing is paused because the screen left the foreground.
     */
    private boolean pausedOnLeave = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_dailydetail_list;
    }


    @Override
    public void initView() {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",Activity.MODE_PRIVATE);
        // One Toast is reused by showTip, so a new tip replaces the text of the last one.
        mToast = Toast.makeText(this,"",Toast.LENGTH_SHORT);


        if (mInflater == null) {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The report layout is inflated separately and attached as the ListView header, so it
        // scrolls together with the list.
        mHeaderView = mInflater.inflate(R.layout.activity_dailydetail, null);
        ivPicture = (ImageView) mHeaderView.findViewById(R.id.iv_picture);
        tvName = (TextView) mHeaderView.findViewById(R.id.tv_name);
        tvTime = (TextView) mHeaderView.findViewById(R.id.tv_time);
        tvBroadcast = (TextView) mHeaderView.findViewById(R.id.tv_broadcast);
        mRlBroadcast = (RelativeLayout) mHeaderView.findViewById(R.id.rl_broadcast);
        mRlBroadcast.setOnClickListener(this);
        llWancheng = (LinearLayout) mHeaderView.findViewById(R.id.ll_wancheng);
        etWancheng = (EditText) mHeaderView.findViewById(R.id.et_wancheng);
        llWeiwancheng = (LinearLayout) mHeaderView.findViewById(R.id.ll_weiwancheng);
        etWeiwancheng = (EditText) mHeaderView.findViewById(R.id.et_weiwancheng);
        llXietiao = (LinearLayout) mHeaderView.findViewById(R.id.ll_xietiao);
        etXietiao = (EditText) mHeaderView.findViewById(R.id.et_xietiao);
        llBeizhu = (LinearLayout) mHeaderView.findViewById(R.id.ll_beizhu);
        etBeizhu = (EditText) mHeaderView.findViewById(R.id.et_beizhu);
        mLlFujian = (LinearLayout) mHeaderView.findViewById(R.id.ll_fujian);
        mGvImage = (MyGridView) mHeaderView.findViewById(R.id.gv_image);

        mlist = (ListView) findViewById(R.id.list);
        // The header is added here, before setAdapter runs in getDailyDetailData, because older
        // Android versions reject a header added after an adapter is set.
        mlist.addHeaderView(mHeaderView);


        // This reads isfochable, which initHeadData sets from the intent; if initHeadData has not
        // run yet, the default false applies and the fields stay read-only.
        if (isfochable) {
            // 都可编辑
            etWancheng.setFocusable(true);
            etWeiwancheng.setFocusable(true);
            etXietiao.setFocusable(true);
            etBeizhu.setFocusable(true);
        } else {
            // 都不可编辑
            etWancheng.setFocusable(false);
            etWeiwancheng.setFocusable(false);
            etXietiao.setFocusable(false);
            etBeizhu.setFocusable(false);
        }
    }

    @Override
    protected void initHeadData() {
        id = getIntent().getStringExtra("daily_id");
        isfochable = getIntent().getBooleanExtra("isfochable", false);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("日志详情");
    }

    @Override
    protected void initData() {
        mPresenter.getDailyDetailData(id);
        // The read event is posted as soon as the request is sent, before the report arrives and
        // even if loading fails.
        EventBus.getDefault().post(new DailyReadEvent(true));
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_broadcast:
                // Tap handling depends on progress: 0 starts new speech; 1 to 99 toggles pause and
                // resume; any other value resets the button to idle without speaking. For example,
                // at 40% with isplay true, a tap pauses and the next tap resumes.
                if(mPercentForPlaying==0){
                    // 移动数据分析，收集开始合成事件
                    FlowerCollector.onEvent(DailyDetailActivity.this, "tts_play");
                    setParam();
                    // A nonzero return means synthesis did not start, and the code is shown in a
                    // toast.
                    int code = mTts.startSpeaking(textbroadcast, mTtsListener);
                    if (code != 0) {
                        showTip("语音合成失败,错误码: " + code);
                    }
                    tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_h);
                }else  if(mPercentForPlaying>0&&mPercentForPlaying<100){
                    if(isplay){
                        tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_n_slices);
                        mTts.pauseSpeaking();
                        isplay = false;
                    }else{
                        tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_h);
                        mTts.resumeSpeaking();
                        isplay = true;
                    }
                }else{
                    tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_n_slices);
                    isplay=true;
                    mPercentForPlaying=0;
                }
                break;
        }
    }


    @Override
    public void getDailyDetailData(DailyDetailBean dailyDetailBean) {
        if (dailyDetailBean != null) {
            // The title becomes the sender name followed by "的日志".
            mTvTitle.setText(dailyDetailBean.getData().getSender_name()+"的日志");
            // 加载头像
            NXGlide.loadHeadImg(ConstantValue.BaseURL1 + dailyDetailBean.getData().getSender_head(), ivPicture);
            // 姓名
            tvName.setText(dailyDetailBean.getData().getSender_name());
            // 日期
            tvTime.setText(dailyDetailBean.getData().getDate());
            // 今日完成工作
            if (dailyDetailBean.getData().getFinished_job() != null) {
                llWancheng.setVisibility(View.VISIBLE);
                etWancheng.setText(dailyDetailBean.getData().getFinished_job());
                // Each non-null section adds its label and content to the spoken text in page
                // order. For example, a finished job "A" and memo "B", with the other sections
                // null, give "今日完成工作A备注B".
                textbroadcast=textbroadcast+"今日完成工作"+dailyDetailBean.getData().getFinished_job();
            } else {
                llWancheng.setVisibility(View.GONE);
            }
            // 未完成工作
            if (dailyDetailBean.getData().getUnfinished_job() != null) {
                llWeiwancheng.setVisibility(View.VISIBLE);
                etWeiwancheng.setText(dailyDetailBean.getData().getUnfinished_job());
                textbroadcast=textbroadcast+"未完成工作"+dailyDetailBean.getData().getUnfinished_job();
            } else {
                llWeiwancheng.setVisibility(View.GONE);
            }
            // 需协调工作
            if (dailyDetailBean.getData().getCoordinated_job() != null) {
                llXietiao.setVisibility(View.VISIBLE);
                etXietiao.setText(dailyDetailBean.getData().getCoordinated_job());
                textbroadcast=textbroadcast+"需协调工作"+dailyDetailBean.getData().getCoordinated_job();
            } else {
                llXietiao.setVisibility(View.GONE);
            }
            // 备注
            if (dailyDetailBean.getData().getMemo() != null) {
                llBeizhu.setVisibility(View.VISIBLE);
                etBeizhu.setText(dailyDetailBean.getData().getMemo());
                textbroadcast=textbroadcast+"备注"+dailyDetailBean.getData().getMemo();
            } else {
                llBeizhu.setVisibility(View.GONE);
            }
            // 图片附件
            if (dailyDetailBean.getData().getAttachment_list().size() > 0) {
                mLlFujian.setVisibility(View.VISIBLE);
                gvadapter = new GVAdapterdetail(DailyDetailActivity.this, dailyDetailBean.getData().getAttachment_list(), R.layout.item_gv_image);
                mGvImage.setAdapter(gvadapter);
            } else {
                mLlFujian.setVisibility(View.GONE);
            }
            // The list body gets an adapter with null data; the report itself is shown in the
            // header.
            lsadapter = new ListAdapterdetail(DailyDetailActivity.this, null, R.layout.item_list_fujian);
            mlist.setAdapter(lsadapter);
        }
    }
    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("BaseActivity", "InitListener init() code = " + code);
            if (code != 0) {
                showTip("初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            mTts.setParameter("engine_type", "cloud");
            mTts.setParameter("voice_name", voicer);
            // Speed, pitch and volume are stored as strings in the "com.iflytek.setting"
            // preferences and default to "50" when unset.
            mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
            mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
            mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        } else {
            mTts.setParameter("engine_type", "local");
            mTts.setParameter("voice_name", "");
        }
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "wav");
        // The synthesized audio is also written as a WAV file under msc on external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
    }

    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_h);
        }

        @Override
        public void onSpeakPaused() {
            tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_n_slices);
        }

        @Override
        public void onSpeakResumed() {
            tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_h);
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            mPercentForPlaying = percent;
        }

        @Override
        public void onCompleted(SpeechError error) {
            // On success, progress goes back to 0 so the next tap starts again. On an error only
            // the message is shown, and the next tap is decided by the last reported percent.
            if (error == null) {
                tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_n_slices);
                mPercentForPlaying = 0;
            } else if (error != null) {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playing speech is paused on leave, and onResume plays it on. Speech the user paused
        // stays paused.
        if(mPercentForPlaying>0&&mPercentForPlaying<100){
            if(isplay){
                tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_n_slices);
                mTts.pauseSpeaking();
                isplay = false;
                pausedOnLeave = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start nothing was paused on leave, so nothing happens. Otherwise this plays on
        // the speech that onPause paused.
        if(pausedOnLeave&&mPercentForPlaying>0&&mPercentForPlaying<100){
            // The flag is cleared at once, so a later resume after a pause by the user does not
            // restart speech.
            pausedOnLeave = false;
            if(isplay){
                tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_n_slices);
                mTts.pauseSpeaking();
                isplay = false;
            }else{
                tvBroadcast.setBackgroundResource(R.drawable.btn_broadcast_h);
                mTts.resumeSpeaking();
                isplay = true;
            }
        }
    }

    @Override
    public void back(View v) {
        // Speech is stopped before finishing so audio does not keep playing after the screen
        // closes.
        mTts.stopSpeaking();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The synthesizer is released when the activity is destroyed.
        mTts.destroy();
    }
}
