/*
 * Hosts five tab fragments in a TabSwitchActivity, supplying the layout, tab views, fragments,
 * container id and start position through overrides. A tap on a bar item switches the shown
 * fragment through the delegate and marks that item selected. Two broadcast receivers, registered
 * in initListener and removed in onDestroy, switch tabs from elsewhere and add the push alias
 * again. The activity also runs voice recognition for whichever page registered itself through
 * setYueyinView, and sends that page the text heard so far.
 */
package com.brarotra.dahe.MVP.Activity.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.nx.viewlibrary.tabswitch.TabSwitchActivity;
import com.nx.viewlibrary.tabswitch.TabSwitchDelegate;
import com.brarotra.dahe.MVP.Activity.Daily.DailyFragment;
import com.brarotra.dahe.MVP.Activity.FlowHome.FlowHomeFragment;
import com.brarotra.dahe.MVP.Activity.FunctionalZone.FunctionalZoneFragment;
import com.brarotra.dahe.MVP.Activity.Information.InformationFragment;
import com.brarotra.dahe.MVP.Activity.Mine.MineFragment;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;
import com.umeng.message.UTrack;

/**
 * 主界面: five tabs over a bottom bar (0 信息, 1 流程, 2 日志, 3 功能, 4 我的).
 * Main_CHANGE ("Tag" = the tab's index) switches tabs; the MainActivity broadcast asks to add the
 * push alias again.
 */
public class MainActivity extends TabSwitchActivity {
    private TextView[] tabs;
    private YueYinView yueYinView;
    private SpeechRecognizer recognizer;
    private final StringBuilder heard = new StringBuilder();

    private final BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tag must be a numeric string from 0 to 4, in the order of the tabs array. A
            // non-number or an index outside that range makes parseInt or the array index throw.
            // performClick takes the same click path as a tap.
            tabs[Integer.parseInt(intent.getStringExtra("Tag"))].performClick();
        }
    };

    private final BroadcastReceiver aliasReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped when the push agent has not been set up. The callback only logs the outcome.
            if (GlobalParams.mPushAgent != null) {
                GlobalParams.mPushAgent.addAlias(Token.getAlias(), "ID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.w("pushlog", isSuccess + "  MainActivity  mPushAgent.addAlias: " + message);
                    }
                });
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setTabSwitchInitView() {
        // The order here fixes the tab indices. It must match getFragment's order and the Tag
        // values that the Main_CHANGE broadcast carries.
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_main_tab_information), (TextView) findViewById(R.id.tv_main_tab_flow),
                (TextView) findViewById(R.id.tv_main_tab_daily), (TextView) findViewById(R.id.tv_main_tab_function),
                (TextView) findViewById(R.id.tv_main_tab_mine)};
    }

    @Override
    public Fragment[] getFragment() {
        // A new instance of each fragment is made on every call. Each index must line up with the
        // tabs array.
        return new Fragment[]{
                new InformationFragment(),
                new FlowHomeFragment(),
                new DailyFragment(),
                new FunctionalZoneFragment(),
                new MineFragment(),
        };
    }

    @Override
    public int showFragmentLayoutID() {
        return R.id.fl_main_content;
    }

    @Override
    public int initFragmentposition() {
        // Marks tab 0 selected to match the start position returned below, so the two must change
        // together.
        select(0);
        return 0;
    }

    @Override
    protected void initHeadData() {
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        registerReceiver(tabReceiver, new IntentFilter(ConstantValue.Main_CHANGE));
        // Senders must use this action string exactly, or the receiver never fires.
        registerReceiver(aliasReceiver, new IntentFilter("com.com.brarotra.dahe.MVP.Activity.Main.MainActivity"));
    }

    @Override
    public void setTabSwitchOnClickEvent(View view, TabSwitchDelegate delegate) {
        for (int i = 0; i < tabs.length; i++) {
            // Compares by identity against the tabs array. The delegate switches the fragment,
            // then select updates the bar highlight.
            if (tabs[i] == view) {
                delegate.OnClickPositionCurrentTabDelegate(i);
                select(i);
            }
        }
    }

    private void select(int index) {
        // Afterwards exactly one tab is selected. An index outside 0 to 4 clears them all.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    /** The daily log page that takes voice input. */
    public void setYueyinView(YueYinView yueYinView) {
        this.yueYinView = yueYinView;
    }

    /** 语音输入 (the button on the daily log page): what is heard goes to that page's focused field. */
    public void startYuyin(View view) {
        // The recognizer is created on first use and reused for later sessions.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createRecognizer(this, null);
        }
        // Clears the previous session's text, so each start begins empty.
        heard.setLength(0);
        int code = recognizer.startListening(new RecognizerListener() {
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                // the sentence so far, each time: the page takes every second of these
                heard.append(result.getResultString());
                // Each result sends the whole gathered text, not only the new piece. With no page
                // registered, the text is still gathered but shown nowhere.
                if (yueYinView != null) {
                    yueYinView.setContent(heard.toString());
                }
            }

            @Override
            public void onError(SpeechError error) {
                Toast.makeText(MainActivity.this, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
            }
        });
        // startListening returns 0 on success. Any other code is shown to the user as a toast.
        if (code != 0) {
            Toast.makeText(this, "语音识别失败,错误码: " + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes both receivers registered in initListener. unregisterReceiver throws for a
        // receiver that was never registered, so initListener must have run.
        unregisterReceiver(tabReceiver);
        unregisterReceiver(aliasReceiver);
        super.onDestroy();
    }
}
