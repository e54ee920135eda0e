package com.brarotra.dahe.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in office server: the Mine tab's settings (mobile, password, suggestions) and the file server's picture upload. */
class MineApi {
    static void register(OfficeServer server) {
        server.route("rs/android/user/changemobile", MineApi::changeMobile);
        server.route("rs/android/user/changepassword", MineApi::changePassword);
        // the suggestion box posts to the bare ServerURL
        server.route("", MineApi::suggestion);
        // the file server ("http://fileserver.example", sent here by the app's setting)
        server.route("/", MineApi::upload);
    }

    static Object changeMobile(Call call) throws Fail {
        User user = call.user();
        String mobile = String.valueOf(call.param("mobile"));
        if (!mobile.matches("1\\d{10}")) throw new Fail("0001", "手机号格式不正确");
        User owner = call.state().user(mobile);
        if (owner != null && owner != user) throw new Fail("0001", "该手机号已被使用");
        user.mobile = mobile;
        call.message("修改手机号码成功");
        return new LinkedHashMap<>();
    }

    static Object changePassword(Call call) throws Fail {
        User user = call.user();
        String password = String.valueOf(call.param("new_password"));
        if (password.length() < 6 || password.length() > 10) throw new Fail("0001", "密码长度应为6-10位");
        user.password = password;
        call.message("修改密码成功");
        return new LinkedHashMap<>();
    }

    static Object suggestion(Call call) throws Fail {
        User user = call.user();
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) throw new Fail("0001", "意见内容不能为空");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", call.state().newId());
        row.put("user_id", user.id);
        row.put("content", content);
        row.put("imageList", call.param("imageList") == null ? "" : call.param("imageList"));
        call.state().<List<Map<String, String>>>data("suggestions", State.ROWS).add(row);
        call.message("提交成功");
        return new LinkedHashMap<>();
    }

    /** Stores each picture sent as "upfile"; answers the first one's path (under BaseURL1) as header_img. */
    static Object upload(Call call) throws Fail {
        call.user();
        List<byte[]> files = call.files("upfile");
        if (files.isEmpty()) throw new Fail("0001", "没有收到图片");
        Map<String, String> data = new LinkedHashMap<>();
        for (byte[] file : files) {
            String path = "/upload/pictures/" + call.state().newId() + ".jpg";
            call.state().putFile("OA" + path, file);
            data.putIfAbsent("header_img", path);
        }
        return data;
    }
}
