/*
 * Settings screen that sends each row tap to another screen, switches the gesture lock through
 * UnlockActivity and performs logout. Gesture state is kept in gesture_status. It is read from
 * Token at start and read again whenever a GuesterEvent reports a change, so the next tap picks
 * the opposite mode. Logout is confirmed in a dialog, then removes the push alias, wipes the
 * WebView, app and image caches, clears the Token session and posts a logout request. That request
 * ends on a fresh login task whether it succeeds or fails. EventBus registration in initView is
 * paired with unregistration in onDestroy.
 */
package com.brarotra.dahe.MVP.Activity.MineSet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Activity.Login.LoginActivity;
import com.brarotra.dahe.MVP.Activity.Login.LoginOutDialog;
import com.brarotra.dahe.MVP.Activity.MineAbout.MineAboutActivity;
import com.brarotra.dahe.MVP.Activity.MineReplacePhoneNum.MineReplacePhoneNumActivity;
import com.brarotra.dahe.MVP.Activity.MineSuggestionBox.MineSuggestionBoxActivity;
import com.brarotra.dahe.MVP.Activity.Unlock.UnlockActivity;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Event.GuesterEvent;
import com.brarotra.dahe.MVP.Utils.DataCleanManager;
import com.brarotra.dahe.MVP.Utils.LoaderImage;
import com.brarotra.dahe.R;
import com.umeng.message.UTrack;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 应用设置界面
 */
public class MineSetActivity extends EduActivity {

    private RelativeLayout mRlMineChangeNumber;
    private RelativeLayout mRlMineUppwd;
    private RelativeLayout mRlMineSuggestionBox;
    private RelativeLayout mRlMineAbout;
    private Button mBtnMineLogout;
    private RelativeLayout mRlMineGesture;
    private ToggleButton togglebutton;
    /**
     * Cached gesture-lock flag from Token. "1" means enabled; any other value, including null,
     * counts as disabled. It decides which mode the gesture branch of onClickEvent sends.
     */
    private String gesture_status;
    // webview缓存
    private final String APP_CACAHE_DIRNAME = "/webcache";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_set;
    }

    @Override
    public void initView() {
        // Registered here so guesterChange receives events for the whole life of the screen.
        // onDestroy unregisters, since EventBus otherwise keeps a reference to the finished
        // activity.
        EventBus.getDefault().register(this);
        mRlMineChangeNumber = (RelativeLayout) findViewById(R.id.rl_mine_change_number);
        mRlMineUppwd = (RelativeLayout) findViewById(R.id.rl_mine_uppwd);
        mRlMineSuggestionBox = (RelativeLayout) findViewById(R.id.rl_mine_suggestion_box);
        mRlMineAbout = (RelativeLayout) findViewById(R.id.rl_mine_about);
        mBtnMineLogout = (Button) findViewById(R.id.btn_mine_logout);
        mRlMineGesture = (RelativeLayout) findViewById(R.id.rl_mine_gesture);
        togglebutton = (ToggleButton) findViewById(R.id.togglebutton);
    }

    @Override
    protected void initHeadData() {
        TextView text = (TextView) findViewById(R.id.tv_title);
        text.setText("设置");
    }

    @Override
    protected void initData() {
        gesture_status = Token.getGestureStatus();
        // The constant comes first, so a null status from Token falls to the off branch instead of
        // throwing.
        if ("1".equals(gesture_status))
            togglebutton.setToggleOn();
        else
            togglebutton.setToggleOff();
    }

    @Override
    protected void initListener() {
        mRlMineChangeNumber.setOnClickListener(this);
        mRlMineUppwd.setOnClickListener(this);
        mRlMineSuggestionBox.setOnClickListener(this);
        mRlMineAbout.setOnClickListener(this);
        mBtnMineLogout.setOnClickListener(this);
        mRlMineGesture.setOnClickListener(this);
        // The switch and its row share one branch in onClickEvent, so either tap opens the same
        // gesture flow.
        togglebutton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            //退出登录
            case R.id.btn_mine_logout:
                // Nothing is cleared until the user confirms; the dialog's outlogin callback is
                // the only path into loginoutok.
                LoginOutDialog loginOutDialog = new LoginOutDialog(this, new LoginOutDialog.Outlogin() {

                    @Override
                    public void outlogin() {
                        loginoutok();
                    }
                });
                loginOutDialog.show();
                break;

            //更改手机号
            case R.id.rl_mine_change_number:
                Intent inteChangeNum = new Intent(MineSetActivity.this, MineReplacePhoneNumActivity.class);
                startActivity(inteChangeNum);
                break;

            //修改密码
            case R.id.rl_mine_uppwd:
                // Passwords are not changed in the app; this row only shows a message.
                Toast.makeText(MineSetActivity.this, "修改密码,请联系管理员!", Toast.LENGTH_LONG).show();
                break;

            //意见反馈
            case R.id.rl_mine_suggestion_box:
                Intent inteSuggestionBox = new Intent(MineSetActivity.this, MineSuggestionBoxActivity.class);
                startActivity(inteSuggestionBox);
                break;

            //关于
            case R.id.rl_mine_about:
                Intent inteAbout = new Intent(MineSetActivity.this, MineAboutActivity.class);
                startActivity(inteAbout);
                break;

            //手势密码设置
            case R.id.rl_mine_gesture:
            case R.id.togglebutton:
                Bundle bundle = new Bundle();
                // Mode 2 is sent while the lock is on and mode 3 while it is off. The switch
                // display is not changed here but in guesterChange, once a change event arrives.
                if ("1".equals(gesture_status)) {
                    //关闭手势
                    bundle.putInt("mode", 2);
                    Token.IntentActivity(MineSetActivity.this, UnlockActivity.class, bundle);
                } else {
                    //设置手势
                    bundle.putInt("mode", 3);
                    Token.IntentActivity(MineSetActivity.this, UnlockActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    //退出登录
    private void loginoutok() {
        // Alias removal runs only when the push agent exists. Its result is only logged and does
        // not hold up the rest of logout.
        if (GlobalParams.mPushAgent != null) {
            GlobalParams.mPushAgent.removeAlias(Token.getAlias(), "ID", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.w("hanshuai", isSuccess + " mPushAgent.removeAlias: " + message);
                }
            });
        }
        // Parameters are taken from Token before Token.logout() runs below.
        HttpParams params = Token.createRequest();
        clearWebViewCache();
        DataCleanManager.cleanExternalCache(MineSetActivity.this);
        DataCleanManager.cleanInternalCache(MineSetActivity.this);
        LoaderImage.clearCache();
        // Local session data is cleared before the server is told, so the user is logged out
        // locally even if the request fails.
        Token.logout();
        PostRequest<NXResponse> model = NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.LoginOut)//
                .params(params).tag(this);
        // The login screen opens whether or not the request succeeds, as the session is already
        // cleared.
        model.execute(new AppCallBack<NXResponse>(MineSetActivity.this) {
            @Override
            public void onError(Response<NXResponse> nxResponse) {
                super.onError(nxResponse);
                onNiuTanSuccess(nxResponse);
            }

            @Override
            protected void onNiuTanSuccess(Response<NXResponse> nxResponse) {
                Intent intent = new Intent(MineSetActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back on the login screen
                // cannot return to this or any earlier screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MineSetActivity.this.startActivity(intent);
                MineSetActivity.this.finish();
            }
        });
    }

    //手势密码修改，获取事件
    @Subscribe
    public void guesterChange(GuesterEvent guesterEvent) {
        // Events with isChange false are ignored. The status is read again from Token rather than
        // taken from the event, and the stored copy is updated so the next tap chooses the
        // opposite mode.
        if (guesterEvent.isChange()) {
            gesture_status = Token.getGestureStatus();
            if ("1".equals(gesture_status)) {
                togglebutton.setToggleOn();
                Toast.makeText(MineSetActivity.this, "开启成功", Toast.LENGTH_SHORT).show();
            } else {
                togglebutton.setToggleOff();
                Toast.makeText(MineSetActivity.this, "关闭成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 清除WebView缓存
     */
    public void clearWebViewCache() {

        // CookieSyncManager.getInstance() fails unless createInstance has run first, so this call
        // must stay before the sync below.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie; the sync then flushes the change to storage.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // This throwaway WebView exists only to reach clearCache(true), which also clears the
        // on-disk cache that WebViews in the app share. It is destroyed right after.
        WebView webView = new WebView(this);
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();

        //清理Webview缓存数据库
        try {
            // deleteDatabase returns false when the file is missing, so an absent database is not
            // an error.
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        Log.e("hanshuai", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        // Two directories are checked: one under the files dir using APP_CACAHE_DIRNAME and one
        // under the cache dir. Each is removed only if it exists.
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("hanshuai", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 递归删除 文件/文件夹
     */
    public void deleteFile(File file) {

        Log.i("hanshuai", "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // Children are removed depth-first, so the directory is empty by the time it is
                // deleted below.
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            // Removes the now-empty directory.
            file.delete();
        } else {
            // A missing path is only logged, so callers may pass paths that do not exist.
            Log.e("hanshuai", "delete file no exists " + file.getAbsolutePath());
        }
    }
}
