/*
 * Runs the startup request and turns its reply into stored state plus one navigation call on
 * SplashView. The success callback saves banner rows with LitePal when index_version is not "0",
 * copies the user session into Token when login_status is "1", and builds an AppVersion when
 * app_version is "1". onError only records a flag. onFinish reads isUpdata, isErrar and isLogin
 * and calls exactly one view method. downLoadApk is the later step the activity starts after the
 * user accepts an update, and both requests carry this presenter as tag so onActivityDestroy can
 * cancel them.
 */
package com.brarotra.dahe.MVP.Activity.Splash;

import android.content.Context;
import android.util.Log;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.commonlibrary.Utils.ABAppUtil;
import com.nx.commonlibrary.Utils.LogUtil;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.cache.CacheMode;
import com.nx.httplibrary.okhttp.callback.FileCallback;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Progress;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Bean.IndexLitapal;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class SplashPresenter extends BasePresenter {


    /**
     * Same object as the activity, which also implements UpdatView.
     */
    private SplashView view = null;
    /**
     * Set only by setUserInfoData, so it is true only when the reply said login_status "1".
     */
    private boolean isLogin = false;
    /**
     * When true, onFinish shows the update dialog instead of navigating.
     */
    private boolean isUpdata = false;
    private boolean isShow = false;
    /**
     * Set by onError; onFinish then sends the user to login.
     */
    private boolean isErrar = false;
    /**
     * Filled from app_info in the same step that sets isUpdata, so it is non-null whenever
     * isUpdata is true.
     */
    private AppVersion appVersionBean = null;

    private static final String TAG = "LaunchActivity";
    private Context mcontext;
    private String ispass;

    public SplashPresenter(Context context, SplashView mview){
        super(context,mview);
        this.view = mview;
        this.mcontext = context;


    }



    /**
     * FileCallback gets targetPath split into folder and file name: ".../cache/creditfinance.apk"
     * becomes folder ".../cache" and name "creditfinance.apk". The tag lets onActivityDestroy
     * cancel the transfer.
     */
    public void downLoadApk(String path,final String targetPath) {
        NXHttpManager.<File>get(path)//
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)//
                .execute(new FileCallback(new File(targetPath).getParent(), new File(targetPath).getName()) {

                    @Override
                    public void onSuccess(Response<File> response) {
                             // The body is the saved file, which is handed to the view for
                             // installation.
                             File targetApk =response.body();
                            view.installApk(targetApk);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // A failed download shows a toast; no navigation is triggered from here.
                        view.showToastMessage("更新失败,请检查网络，重新启动更新");
                        super.onError(response);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // Each progress update goes to the view before the default handling.
                        view.showDownloadPreogress(progress);
                        super.downloadProgress(progress);

                    }
                });



    }

    public void launch() {
        // consult_version is always sent as "0", and device_token comes from GlobalParams.
        HttpParams params = Token.createRequest();
        params.put("consult_version", "0");
        params.put("device_token", GlobalParams.device_token);
        NXHttpManager.<NXResponse>post(ConstantValue.ServerURL + ConstantValue.InitUrl)
                .params(params)
                .tag(this)
                .execute(new AppCallBack<NXResponse>(view) {
                    // Holds the user_info map of this reply; it is replaced when login_status is
                    // "1".
                    Map<String, Object> userInfo = new HashMap<>();

                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> httpResponse) {
                        NXResponse response = httpResponse.body();
                        if (response.isSucceed()) {
                            //登录状态
                            String loginstatus = response.getString("login_status");
                            // Missing or empty values default to "0", so the comparisons below
                            // take the not-set branch. "".equals(null) is false, which is why
                            // there is a separate null test.
                            if ("".equals(loginstatus) || loginstatus == null) {
                                loginstatus = "0";
                            }
                             //检测新版本
                            String appversion = response.getString("app_version");
                            if ("".equals(appversion) || appversion == null) {
                                appversion = "0";
                            }
                             //检测新库
                            String index_version = response.getString("index_version");
                            if ("".equals(index_version) || index_version == null) {
                                index_version = "0";
                            }

                            // A non-"0" index_version means a new banner set: the version is saved
                            // and the table is rewritten from the "index" list.
                            if (!"0".equals(index_version)) {
                                Token.setIndexVersion(index_version);

                                //获取大图数组
                                List<Map<String, String>> indexData = response.getListData("index");
                                setIndexLitapal(indexData);
                            }
                            //如果已登录则保存返回数据
                            if ("1".equals(loginstatus)) {
                                 //获取用户数组
                                 userInfo = response.getMap("user_info");
                                 setUserInfoData(userInfo);
                                 Token.setGesturePwd(response.getString("gesturePassword"));
                                 // The gestureState saved here is what onFinish reads back through
                                 // Token.getGestureStatus().
                                 Token.setGestureStatus(response.getString("gestureState"));

                            }

                            //获取当前APP版本号
                            ABAppUtil.getAppVersionCode(mcontext);
                            //需要更新
                            if ("1".equals(appversion)) {
                                //获取新的APP信息
                                Map<String, Object> appData =response.getMap("app_info");
                                isUpdata = true;
                                appVersionBean = new AppVersion();
                                appVersionBean.setVersionNo((String) appData.get("version_no"));
                                appVersionBean.setVersionName((String) appData.get("version_name"));
                                appVersionBean.setDescr((String) appData.get("descr"));
                                appVersionBean.setForceUpdate((String) appData.get("force_update"));
                                appVersionBean.setPath((String) appData.get("path"));
                            }

                        } else {
                            // A reply that isn't successful shows only a toast and changes no
                            // flag, so onFinish sends the user to login.
                            Log.i("CheckVersion", "检查新版本失败");
                            view.showToastMessage(response.getResMsg());
                        }
                    }

                    // The route is chosen in this order. If isUpdata is set, the dialog appears
                    // regardless of login. Otherwise, if isErrar is set, the user goes to login.
                    // Otherwise, a logged-in user with a stored account and password goes to
                    // unlock when the gesture status is "-1" or "1", and to main for anything else
                    // such as "0". Everyone else goes to login.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!isUpdata) {
                            if (!isErrar) {
                                // Account and password come from Token and are not written in this
                                // file; if either is empty, even a logged-in reply leads to login.
                                if (isLogin && !StringUtil.isEmpty(Token.getUser_account()) && !StringUtil.isEmpty(Token.getPass_word())) {
                                    if("-1".equals(Token.getGestureStatus())||"1".equals(Token.getGestureStatus())){
                                        view.intentUnlockActivity(Token.getGestureStatus());
                                    }else{
                                        view.intentMainActivity();
                                    }
                                } else {
                                    view.intentLoginActitity();
                                }
                            } else {
                                view.intentLoginActitity();
                            }
                        }else {
                            view.tipUpdataDiolag(appVersionBean);
                        }
                    }

                    @Override
                    public void onError(Response<NXResponse> response) {
                        super.onError(response);
                        // Set after the default error handling; onFinish reads it to route to
                        // login.
                        isErrar = true;
                    }
                });

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // One cancel covers both the startup request and an APK download, since both use this
        // presenter as tag.
        NXHttpManager.getInstance().cancelTag(this);
    }

    //保存大图列表
    public void setIndexLitapal(List<Map<String, String>> indexData) {
        // A null list leaves the table untouched; an empty list clears it and saves nothing.
        if(indexData != null && indexData.size() >= 0) {
            // Deleting first makes the table hold only the latest list instead of piling up old
            // rows.
            DataSupport.deleteAll(IndexLitapal.class);
            for (Map<String, String> data : indexData) {
                IndexLitapal indexLitapal = new IndexLitapal();
                indexLitapal.setIndex_id(StringUtil.toString(data.get("index_id")));
                indexLitapal.setIndex_type(StringUtil.toString(data.get("index_type")));
                // Relative paths are prefixed with ServerURL, so "/img/a.png" becomes ServerURL +
                // "/img/a.png".
                indexLitapal.setIndex_url(ConstantValue.ServerURL + StringUtil.toString(data.get("index_url")));
                indexLitapal.setIndex_jump(ConstantValue.ServerURL + StringUtil.toString(data.get("index_jump")));
                indexLitapal.save();
            }
            //打印表中数据条数
            LogUtil.i(mcontext.getClass(), "大图IndexLitapal表有" + DataSupport.count(IndexLitapal.class) + "条数据====", ConstantValue.currentStage);
        }
    }

    //保存用户信息，登录成功
    private void setUserInfoData(Map<String, Object> userInfo) {
                Token.getUser_name();
                // Copies each user_info field into Token for later screens; the head image path is
                // prefixed with BaseURL1.
                Token.setToken(StringUtil.toString(userInfo.get("token")));
                Token.setUser_name(StringUtil.toString(userInfo.get("user_name")));
                Token.setNick_name(StringUtil.toString(userInfo.get("nick_name")));
                Token.setHeader_img(ConstantValue.BaseURL1 + StringUtil.toString(userInfo.get("head_img")));
                Token.setUser_mobile(StringUtil.toString(userInfo.get("user_mobile")));
                Token.setUser_id(StringUtil.toString(userInfo.get("user_id")));
                Token.setUser_department(StringUtil.toString(userInfo.get("user_department")));
                Token.setUser_position(StringUtil.toString(userInfo.get("user_position")));
                Token.setAlias(StringUtil.toString(userInfo.get("alias")));
                // This flag is what lets onFinish go past the login screen.
                isLogin = true;


    }
}
