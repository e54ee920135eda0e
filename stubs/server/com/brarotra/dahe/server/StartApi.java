package com.brarotra.dahe.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in office server: app start and login (init, login, SMS code, gesture lock, logout). */
class StartApi {
    static void register(OfficeServer server) {
        server.route("rs/android/init", StartApi::init);
        server.route("rs/android/login", StartApi::login);
        server.route("rs/android/user/confirmcode", StartApi::confirmCode);
        server.route("rs/android/gesture/save-gesture", StartApi::saveGesture);
        server.route("rs/android/gesture/forget", StartApi::forget);
        server.route("rs/android/logout", StartApi::logout);
    }

    /** The session's user (only with a valid token), the banner rows and the newest app version. */
    static Object init(Call call) {
        State state = call.state();
        Map<String, Object> data = new LinkedHashMap<>();
        String token = call.param("token");
        User user = state.userByToken(token);
        data.put("login_status", user == null ? "0" : "1");
        if (user != null) {
            data.put("user_info", userInfo(state, user, token));
            data.put("gesturePassword", user.gesturePassword);
            data.put("gestureState", user.gestureState);
        }
        data.put("index_version", state.data("index_version", String.class));
        data.put("index", state.data("index", State.ROWS));
        Map<String, String> app = new LinkedHashMap<>(state.<Map<String, String>>data("app", State.MAP));
        data.put("app_version", "1".equals(app.remove("newer")) ? "1" : "0");
        data.put("app_info", app);
        return data;
    }

    /** username: account or mobile; password: the account's password or the last SMS code sent to its mobile. */
    static Object login(Call call) throws Fail {
        State state = call.state();
        User user = state.user(String.valueOf(call.param("username")));
        String password = call.param("password");
        if (user == null || !(user.password.equals(password) || state.useSmsCode(user.mobile, password))) {
            throw new Fail("0001", "用户名或密码错误");
        }
        Map<String, String> data = userInfo(state, user, state.login(user));
        data.put("gesturePassword", user.gesturePassword);
        data.put("gestureState", user.gestureState);
        call.message("登录成功");
        return data;
    }

    static Object confirmCode(Call call) throws Fail {
        User user = call.state().user(String.valueOf(call.param("mobile")));
        if (user == null || !user.mobile.equals(call.param("mobile"))) throw new Fail("0001", "该手机号未注册");
        call.state().sendSmsCode(user.mobile);
        call.message("验证码已发送");
        return new LinkedHashMap<>();
    }

    /** gesturePassword: the digits (or ""), gestureState: "1" on, "0" off. */
    static Object saveGesture(Call call) throws Fail {
        User user = call.user();
        user.gesturePassword = call.param("gesturePassword") == null ? "" : call.param("gesturePassword");
        user.gestureState = call.param("gestureState");
        call.message("保存成功");
        return new LinkedHashMap<>();
    }

    /** Forgotten gesture: the account password proves the user. */
    static Object forget(Call call) throws Fail {
        if (!call.user().password.equals(call.param("password"))) throw new Fail("0001", "密码错误");
        return new LinkedHashMap<>();
    }

    static Object logout(Call call) {
        call.state().logout(call.param("token"));
        call.message("已退出登录");
        return new LinkedHashMap<>();
    }

    private static Map<String, String> userInfo(State state, User user, String token) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("token", token);
        info.put("user_id", user.id);
        info.put("user_name", user.name);
        info.put("nick_name", user.nick);
        info.put("head_img", user.head_img);
        info.put("user_mobile", user.mobile);
        info.put("user_department", state.department(user.department).name);
        info.put("user_position", user.position);
        info.put("alias", user.id);
        return info;
    }
}
