/*
 * Keeps the signed-in user's session, profile and app settings in static string fields, each
 * mirrored in shared preferences so the values survive a process restart. Each getter returns its
 * cached field and, when that field is null or empty, reloads it from preferences under a matching
 * key. Each setter writes both the field and preferences, so the two stay equal after any set.
 * createRequest puts the current token into new request parameters, logout resets the session and
 * profile fields through the same setters, and small helpers read the installed version name and
 * start activities. Every persisted access goes through the inherited getContext(), so it must
 * return a usable context before any getter or setter runs.
 */
package com.brarotra.dahe.MVP.Common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nx.commonlibrary.BaseToken.BaseToken;
import com.nx.commonlibrary.Utils.SharedPreferencesUtils;
import com.nx.httplibrary.okhttp.model.HttpParams;

/**
 * All members are static, so there is one shared copy per process and no instance state; the
 * superclass is used here only for getContext().
 */
public class Token extends BaseToken {

    /**
     * Held only in memory: no preference key exists for it, so after a restart it stays null until
     * setAlias is called again.
     */
    private static String alias;
    /**
     * These start as "" rather than null; the getters treat "" and null alike as not yet loaded.
     */
    private static String pass_word="";
    private static String user_account="";

    private static String weather="";//天气信息
    private static String gesture_status="";//手势密码开关
    private static String gesture_pwd="";//手势密码

    /**
     * Starts as null, so the first call to getToken always goes to preferences.
     */
    private static String token ;
    private static String appid ;                       //appid
    private static String version_code ;             //版本号
    private static String phone_system ;         //手机操作系统

    private static String user_name ;            //用户名
    private static String nick_name ;            //昵称
    private static String header_img ;         //头像
    private static String current_time ;         //当前时间
    private static String user_id ;              //用户id
    private static String user_department ;    //用户所属部门
    private static String user_position ;
    private static String user_mobile ;        //用户手机号码

    /**
     * Unlike the other fields, these per-module version markers fall back to "0" rather than ""
     * when preferences hold nothing.
     */
    private static String userVersion;
    private static String appVersion;
    private static String noticeVersion;
    private static String indexVersion;
    private static String consultVersion;
    private static String collegeVersion;

    /**
     * These strings are the preference keys. Renaming one leaves any value already stored under
     * the old key unreachable, and the getter then returns its default.
     */
    private static String TOKEN = "token";
    private static String APPID = "appid";                 //appid
    private static String PHONE_SYSTEM = "phone_system";       //手机操作系统
    private static String VERSION_CODE = "version_code";      //版本号

    private static String USER_NAME = "user_name";           //用户名
    private static String NICK_NAME = "nick_name";           //昵称
    private static String HEADER_IMG = "header_img";         //头像
    private static String CURRENT_TIME = "current_time";   //当前时间
    private static String USER_ID = "user_id";            //用户id
    private static String USER_DEPARTMENT = "user_department";   //用户部门
    private static String USER_POSITION = "user_position";
    private static String USER_MOBILE = "user_mobile";      //用户手机号码

    private static String USERVERSION = "userVersion";
    private static String APPVERSION = "appVersion";
    private static String NOTICEVERSION = "noticeVersion";
    private static String INDEXVERSION = "indexVersion";
    private static String CONSULTVERSION = "consultVersion";
    private static String COLLEGEVERSION = "collegeVersion";

    private static String PASS_WORD = "pass_word";
    private static String USER_ACCOUNT = "user_account";
    private static String WEATHER = "weather";
    private static String GESTURE_STATUS = "gesture_status";
    private static String GESTURE_PWD = "gesture_pwd";

    /**
     * Lazy-loading getter, repeated for every persisted field below. For example, if the field is
     * "" and preferences hold "1234", the first call caches and returns "1234" and later calls
     * skip preferences. If preferences also hold nothing, "" is returned and preferences are read
     * again on every call.
     */
    public static String getGesturePwd() {
        if ("".equals(gesture_pwd) || gesture_pwd==null) {
            gesture_pwd = (String) SharedPreferencesUtils.getParam(getContext(), GESTURE_PWD, "");
        }
        return gesture_pwd;
    }

    /**
     * The field is set before preferences are written. Setting "" clears both, so the next
     * getGesturePwd call finds "" in both places and returns "".
     */
    public static void setGesturePwd(String gesture_pwd) {
        Token.gesture_pwd = gesture_pwd;
        SharedPreferencesUtils.setParam(getContext(), GESTURE_PWD, gesture_pwd);

    }

    /**
     * Same load-on-empty rule as getGesturePwd, using the GESTURE_STATUS key with an empty-string
     * default.
     */
    public static String getGestureStatus() {
        if ("".equals(gesture_status) || gesture_status==null) {
            gesture_status = (String) SharedPreferencesUtils.getParam(getContext(), GESTURE_STATUS, "");
        }
        return gesture_status;
    }

    public static void setGestureStatus(String gesture_status) {
        Token.gesture_status = gesture_status;
        SharedPreferencesUtils.setParam(getContext(), GESTURE_STATUS, gesture_status);

    }

    /**
     * Once a non-empty value is cached, later changes made directly in preferences are not seen,
     * because preferences are only read while the field is empty.
     */
    public static String getWeather() {
        if ("".equals(weather) || weather==null) {
            weather = (String) SharedPreferencesUtils.getParam(getContext(), WEATHER, "");
        }
        return weather;
    }

    public static void setWeather(String weather) {
        Token.weather = weather;
        SharedPreferencesUtils.setParam(getContext(), WEATHER, weather);

    }


    /**
     * The value is kept and persisted exactly as passed to setPass_word; nothing here transforms
     * it.
     */
    public static String getPass_word() {
        if ("".equals(pass_word) || pass_word==null) {
            pass_word = (String) SharedPreferencesUtils.getParam(getContext(), PASS_WORD, "");
        }
        return pass_word;
    }

    public static void setPass_word(String pass_word) {
        Token.pass_word = pass_word;
        SharedPreferencesUtils.setParam(getContext(), PASS_WORD, pass_word);
    }

    public static String getUser_account() {
        if ("".equals(user_account) || user_account==null) {
            user_account = (String) SharedPreferencesUtils.getParam(getContext(), USER_ACCOUNT, "");
        }
        return user_account;
    }

    public static void setUser_account(String user_account) {
        Token.user_account = user_account;
        SharedPreferencesUtils.setParam(getContext(), USER_ACCOUNT, user_account);
    }

    /**
     * A new HttpParams is built on every call. The token comes through getToken, so it is loaded
     * from preferences if not yet cached, and it may be "" when no one is signed in. The timestamp
     * is the current epoch milliseconds as a decimal string, e.g. 1500 ms after the epoch gives
     * "1500".
     */
    public static HttpParams createRequest() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", getToken());
        httpParams.put("timestamp", System.currentTimeMillis() + "");
        return httpParams;
    }

    /**
     * Returns null until setAlias has been called in this process.
     */
    public static String getAlias() {
        return alias;
    }

    public static void setAlias(String alias) {
        Token.alias = alias;
    }

    /**
     * Returns "" when no user name has been stored, for example after logout.
     */
    public static String getUser_name() {
        if ("".equals(user_name) || user_name==null) {
            user_name = (String) SharedPreferencesUtils.getParam(getContext(), USER_NAME, "");
        }
        return user_name;
    }

    public static void setUser_name(String user_name) {
        Token.user_name = user_name;
        SharedPreferencesUtils.setParam(getContext(), USER_NAME, user_name);
    }

    public static String getNick_name() {
        if ("".equals(nick_name) || nick_name==null) {
            nick_name = (String) SharedPreferencesUtils.getParam(getContext(), NICK_NAME, "");
        }
        return nick_name;
    }

    public static void setNick_name(String nick_name) {
        Token.nick_name = nick_name;
        SharedPreferencesUtils.setParam(getContext(), NICK_NAME, nick_name);
    }

    public static String getHeader_img() {
        if ("".equals(header_img) || header_img==null) {
            header_img = (String) SharedPreferencesUtils.getParam(getContext(), HEADER_IMG, "");
        }
        return header_img;
    }

    public static void setHeader_img(String header_img) {
        Token.header_img = header_img;
        SharedPreferencesUtils.setParam(getContext(), HEADER_IMG, header_img);
    }

    /**
     * The user id is kept as a string. After logout it is "" both in memory and in preferences.
     */
    public static String getUser_id() {
        if ("".equals(user_id) || user_id==null) {
            user_id = (String) SharedPreferencesUtils.getParam(getContext(), USER_ID, "");
        }
        return user_id;
    }

    public static void setUser_id(String user_id) {
        Token.user_id = user_id;
        SharedPreferencesUtils.setParam(getContext(), USER_ID, user_id);
    }

    public static String getUser_department() {
        if ("".equals(user_department) || user_department==null) {
            user_department = (String) SharedPreferencesUtils.getParam(getContext(), USER_DEPARTMENT, "");
        }
        return user_department;
    }

    public static void setUser_department(String user_department) {
        Token.user_department = user_department;
        SharedPreferencesUtils.setParam(getContext(), USER_DEPARTMENT, user_department);
    }

    public static String getUser_position() {
        if ("".equals(user_position) || user_position==null) {
            user_position = (String) SharedPreferencesUtils.getParam(getContext(), USER_POSITION, "");
        }
        return user_position;
    }

    public static void setUser_position(String user_position) {
        Token.user_position = user_position;
        SharedPreferencesUtils.setParam(getContext(), USER_POSITION, user_position);
    }

    public static String getUser_mobile() {
        if ("".equals(user_mobile) || user_mobile==null) {
            user_mobile = (String) SharedPreferencesUtils.getParam(getContext(), USER_MOBILE, "");
        }
        return user_mobile;
    }

    public static void setUser_mobile(String user_mobile) {
        Token.user_mobile = user_mobile;
        SharedPreferencesUtils.setParam(getContext(), USER_MOBILE, user_mobile);
    }

    /**
     * The token that createRequest attaches to each request. After logout both copies are "", so
     * this reads preferences on each call and returns "".
     */
    public static String getToken() {
        if ("".equals(token) || token==null) {
            token = (String) SharedPreferencesUtils.getParam(getContext(), TOKEN, "");
        }
        return token;
    }

    /**
     * Persists immediately, so a token set before a process restart is found again by getToken.
     */
    public static void setToken(String token) {
        Token.token = token;
        SharedPreferencesUtils.setParam(getContext(), TOKEN, token);
    }

    public static String getAppid() {
        if ("".equals(appid) || appid==null) {
            appid = (String) SharedPreferencesUtils.getParam(getContext(), APPID, "");
        }
        return appid;
    }

    public static void setAppid(String appid) {
        Token.appid = appid;
        SharedPreferencesUtils.setParam(getContext(), APPID, appid);
    }

    public static String getPhone_system() {
        if ("".equals(phone_system) || phone_system==null) {
            phone_system = (String) SharedPreferencesUtils.getParam(getContext(), PHONE_SYSTEM, "");
        }
        return phone_system;
    }

    public static void setPhone_system(String phone_system) {
        Token.phone_system = phone_system;
        SharedPreferencesUtils.setParam(getContext(), PHONE_SYSTEM, phone_system);
    }

    public static String getVersion_code() {
        if ("".equals(version_code) || version_code==null) {
            version_code = (String) SharedPreferencesUtils.getParam(getContext(), VERSION_CODE, "");
        }
        return version_code;
    }

    public static void setVersion_code(String version_code) {
        Token.version_code = version_code;
        SharedPreferencesUtils.setParam(getContext(), VERSION_CODE, version_code);
    }

    /**
     * Default "0": with nothing stored, the first call caches "0". Because "0" is non-empty, later
     * calls return it without touching preferences.
     */
    public static String getUserVersion() {
        if ("".equals(userVersion) || userVersion==null) {
            userVersion = (String) SharedPreferencesUtils.getParam(getContext(), USERVERSION, "0");
        }
        return userVersion;
    }

    /**
     * logout passes "0" here, matching the getter's default, so a fresh install and a logged-out
     * state read the same.
     */
    public static void setUserVersion(String userVersion) {
        Token.userVersion = userVersion;
        SharedPreferencesUtils.setParam(getContext(), USERVERSION, userVersion);
    }

    public static String getAppVersion() {
        if ("".equals(appVersion) || appVersion==null) {
            appVersion = (String) SharedPreferencesUtils.getParam(getContext(), APPVERSION, "0");
        }
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        Token.appVersion = appVersion;
        SharedPreferencesUtils.setParam(getContext(), APPVERSION, appVersion);
    }

    public static String getNoticeVersion() {
        if ("".equals(noticeVersion) || noticeVersion==null) {
            noticeVersion = (String) SharedPreferencesUtils.getParam(getContext(), NOTICEVERSION, "0");
        }
        return noticeVersion;
    }

    public static void setNoticeVersion(String noticeVersion) {
        Token.noticeVersion = noticeVersion;
        SharedPreferencesUtils.setParam(getContext(), NOTICEVERSION, noticeVersion);
    }

    public static String getIndexVersion() {
        if ("".equals(indexVersion) || indexVersion==null) {
            indexVersion = (String) SharedPreferencesUtils.getParam(getContext(), INDEXVERSION, "0");
        }
        return indexVersion;
    }

    public static void setIndexVersion(String indexVersion) {
        Token.indexVersion = indexVersion;
        SharedPreferencesUtils.setParam(getContext(), INDEXVERSION, indexVersion);
    }

    /**
     * Same "0"-default rule as getUserVersion, under the COLLEGEVERSION key.
     */
    public static String getCollegeVersion() {
        if ("".equals(collegeVersion) || collegeVersion==null) {
            collegeVersion = (String) SharedPreferencesUtils.getParam(getContext(), COLLEGEVERSION, "0");
        }
        return collegeVersion;
    }

    public static void setCollegeVersion(String collegeVersion) {
        Token.collegeVersion = collegeVersion;
        SharedPreferencesUtils.setParam(getContext(), COLLEGEVERSION, collegeVersion);
    }

    public static String getConsultVersion() {
        if ("".equals(consultVersion) || consultVersion==null) {
            consultVersion = (String) SharedPreferencesUtils.getParam(getContext(), CONSULTVERSION, "0");
        }
        return consultVersion;
    }

    public static void setConsultVersion(String consultVersion) {
        Token.consultVersion = consultVersion;
        SharedPreferencesUtils.setParam(getContext(), CONSULTVERSION, consultVersion);
    }

    /**
     * Stored under the CURRENT_TIME key. The value is whatever string the caller supplied; nothing
     * here parses it or compares it with the clock.
     */
    public static String getAuthenticationCurrentTime() {
        if ("".equals(current_time) || current_time==null) {
            current_time = (String) SharedPreferencesUtils.getParam(getContext(), CURRENT_TIME, "");
        }
        return current_time;
    }

    /**
     * logout does not call this, so the stored time remains after sign-out.
     */
    public static void setAuthenticationCurrentTime(String authenticationCurrentTime) {
        Token.current_time = authenticationCurrentTime;
        SharedPreferencesUtils.setParam(getContext(), CURRENT_TIME, authenticationCurrentTime);
    }


    /**
     * Despite the local variable's name, the result is the package's versionName from
     * PackageManager, not the numeric version code. It is "0" only when the lookup throws
     * NameNotFoundException, and the exception is printed and otherwise swallowed.
     */
    public static String getVersion() {
        String versionCode = "0";
        PackageManager packageManager = getContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            versionCode=packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * setFlags replaces all existing flags with FLAG_ACTIVITY_CLEAR_TOP alone. If an instance of
     * the target activity is already in the task, the activities above it are finished. A null
     * bundle simply sends no extras.
     */
    public static void IntentTopAndFinishActivity(Context mcontext, Class Activityclass, Bundle bundle) {
        Intent intent = new Intent(mcontext, Activityclass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//设置此标志后，跳转activity的时候就会把当前跳转的activity以上的activity全部finish
        if (bundle != null)
            intent.putExtras(bundle);
        mcontext.startActivity(intent);
    }

    /**
     * Starts the activity with no flags, so a new instance goes on top of the current task. Extras
     * are copied from the bundle only when it is non-null.
     */
    public static void IntentActivity(Context mcontext, Class Activityclass, Bundle bundle) {
        Intent intent = new Intent(mcontext, Activityclass);

        if (bundle != null)
            intent.putExtras(bundle);
        mcontext.startActivity(intent);
    }


    /**
     * 退出登录
     */
    public static void logout(){
        // Each setter writes both the cached field and preferences, so the cleared values also
        // survive a restart. Pass_word, user_account, weather, the gesture fields, current_time
        // and alias are left unchanged. The token cleared here makes later createRequest calls
        // send an empty token.
        setToken("");
        setAppid("");
        setVersion_code("");
        setPhone_system("");
        setUser_name("");
        setNick_name("");
        setHeader_img("");
        // The version markers go back to "0", not "", so their getters return "0" straight from
        // the cache without rereading preferences.
        setUserVersion("0");
        setAppVersion("0");
        setNoticeVersion("0");
        setIndexVersion("0");
        setConsultVersion("0");
        setCollegeVersion("0");
        setUser_id("");
        setUser_department("");
        setUser_position("");
        setUser_mobile("");
    }
}
