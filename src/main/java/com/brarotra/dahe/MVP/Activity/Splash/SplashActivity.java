/*
 * Shows the startup screen and, 500 ms after initView, asks SplashPresenter to query the server.
 * The presenter answers through the SplashView methods, which open the login, main or unlock
 * screen or show UpdateDialog. The dialog answers through UpdatView: update() hands the download
 * to the presenter, which reports back through showDownloadPreogress and installApk, while
 * unUpDate() or unmounted storage goes to login. Each navigation method finishes this activity, so
 * the splash screen does not stay on the back stack. initView creates presenter, which the delayed
 * launch and update() both use, so initView must run first.
 */
package com.brarotra.dahe.MVP.Activity.Splash;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.httplibrary.okhttp.model.Progress;
import com.brarotra.dahe.MVP.Activity.Login.LoginActivity;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.MVP.Activity.Unlock.UnlockActivity;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.UI.numberprogressbar.NumberProgressBar;
import com.brarotra.dahe.MVP.Utils.InstallerUtil;
import com.brarotra.dahe.R;
import com.umeng.message.UTrack;

import java.io.File;

/**
 * 启动界面
 */
public class SplashActivity extends EduActivity implements SplashView,UpdatView {
    private TextView mTvShowSynchronousData;
    protected static final String TAG = "SplashActivity";
    private UpdateDialog dialog;
    /**
     * Status line for the download; it shows the percentage text and switches to "下载完毕" once
     * installApk runs.
     */
    private TextView mTvSplashUpDataInfo;
    /**
     * Receives the download percentage, 0 to 100, computed in showDownloadPreogress.
     */
    private NumberProgressBar mNumberProgressBar;
    private ProgressBar mProgressHorizontalColor;
    /**
     * Created in initView; stays null when initView finishes early for a brought-to-front launch.
     */
    private SplashPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initHeadData() {

    }

    @Override
    public void initView() {
        // 被带到前台且不是VIEW方式启动时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (!Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                finish();
                return;
            }
        }
        mNumberProgressBar = (NumberProgressBar)findViewById(R.id.numberProgressBar);
        mProgressHorizontalColor = (ProgressBar)findViewById(R.id.progress_horizontal_color);
        mTvShowSynchronousData = (TextView)findViewById(R.id.tv_showsynchronousdata);
        mTvSplashUpDataInfo = (TextView)findViewById(R.id.tv_splash_updateinfo);

        // The activity is passed both as the Context and as the SplashView the presenter reports
        // to.
        presenter = new SplashPresenter(this, this);
        // 延时500毫秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              presenter.launch();
            }
        },500);


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {



    }

    /**
     * 获取当前应用的版本号
     */
    public String getVersion() {
        PackageManager pm = getPackageManager();
        // Falls back to "0" when the package lookup fails.
        String versionName="0";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName =  packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void intentLoginActitity() {
        Token.IntentActivity(this,LoginActivity.class,null);
        finish();
    }

    /**
     * Push alias registration is started but not awaited. MainActivity opens right away, and the
     * callback may arrive after this activity has finished.
     */
    @Override
    public void intentMainActivity() {

        Log.w("pushlog","  SplashActivity  GlobalParams.mPushAgent!=null: "+ GlobalParams.mPushAgent);
        //添加别名
        if(GlobalParams.mPushAgent!=null){
            // The alias comes from Token, which the presenter's setUserInfoData fills when the
            // server reported the user as logged in.
            GlobalParams.mPushAgent.addAlias(Token.getAlias(),"ID",new UTrack.ICallBack(){

                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.w("pushlog",isSuccess+"  SplashActivity  mPushAgent.addAlias: "+message);
                    // A failed alias registration is announced by broadcast; success sends
                    // nothing.
                    if(isSuccess==false){
                        Intent mIntent = new Intent("com.com.brarotra.dahe.MVP.Activity.Main.MainActivity");
                        mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
                        sendBroadcast(mIntent);
                    }
                }
            });
        }else{
            // Without a push agent, a broadcast with a different action is sent instead.
            Intent mIntent = new Intent("com.com.brarotra.dahe.MVP.Activity.GlobalParams");
            mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
            sendBroadcast(mIntent);
        }

        Token.IntentActivity(this, MainActivity.class,null);
        finish();
    }

    @Override
    public void tipUpdataDiolag(AppVersion appVersionBean) {
        showUpdateDialog(appVersionBean);
    }

    @Override
    public void intentUnlockActivity(String gestureStatus) {
        Bundle bundle = new Bundle();

        // "-1" selects mode 0 and any other status selects mode 1; the presenter calls this only
        // with "-1" or "1".
        if("-1".equals(gestureStatus)){
            bundle.putInt("mode", 0);
        }else{
            bundle.putInt("mode", 1);
        }
        Token.IntentActivity(this, UnlockActivity.class, bundle);
        finish();
    }

    /**
     * Called by the presenter once the download succeeds, with the file written under the cache
     * directory.
     */
    @Override
    public void installApk(File targetApk) {
        mTvSplashUpDataInfo.setText("下载完毕");
        InstallerUtil.installProcess(this, targetApk);
    }

    @Override
    public void showDownloadPreogress(Progress progress) {
        // fraction runs from 0 to 1 and the int cast truncates, so 0.456 shows as 45 on the bar
        // and as 45%.
        mNumberProgressBar.setProgress((int)(progress.fraction*100));
        mTvSplashUpDataInfo.setText("正在下载:"+(int)(progress.fraction*100)+"%");
    }

    /**
     * Unlike the navigation callbacks, this starts the target with a bare Intent through
     * startActivity rather than Token.IntentActivity.
     */
    private void IntentActivity(Class Activityclass) {
        Intent intent = new Intent(this, Activityclass);
        startActivity(intent);
        finish();
    }

    @Override
    public void update(String path) {
        // The download starts only when external storage is mounted; the file itself goes to the
        // app cache directory as creditfinance.apk.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            presenter.downLoadApk(path,getCacheDir()
                    .getAbsolutePath() + "/creditfinance.apk");
        } else {
            Toast.makeText(getApplicationContext(), "sd卡不可用，更新失败", Toast.LENGTH_SHORT)
                    .show();
            // When storage isn't mounted, the user goes to login after the toast, with no update.
            IntentActivity(LoginActivity.class);
        }
    }

    @Override
    public void unUpDate() {
        // Declining goes to the login screen, whatever login state the presenter found.
        IntentActivity(LoginActivity.class);
    }

    private void showUpdateDialog(AppVersion appVersionBean) {
        dialog = new UpdateDialog(this,this,appVersionBean);
        // A tap outside can't close the dialog; the buttons and the back key handling in
        // UpdateDialog decide what follows.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
