package com.brarotra.dahe.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in office server: contacts and business cards (the department tree with its people, search,
 * a person's card) and picture upload (avatars, log and flow attachments).
 */
class ContactApi {
    /** Largest picture the upload takes, in bytes. */
    static final int MAX_PICTURE = 1024 * 1024;

    static void register(OfficeServer server) {
        server.route("rs/android/pim/contract", ContactApi::contract);
        server.route("rs/android/pim/search", ContactApi::search);
        server.route("rs/android/user/profile", ContactApi::profile);
        server.route("rs/android/user/avatar", ContactApi::avatar);
    }

    /** Every department (type "3" ones fill the app's left column), then every person, as one flat tree. */
    static Object contract(Call call) throws Fail {
        User me = call.user();
        State state = call.state();
        List<Map<String, String>> rows = new ArrayList<>();
        for (State.Department d : state.departments()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("address_id", d.id);
            row.put("address_title", d.name);
            row.put("head_img", "");
            row.put("address_position", "");
            row.put("address_phone", "");
            row.put("address_department", d.name);
            row.put("address_jobs", "");
            row.put("has_parent", d.parent);
            row.put("has_child", hasChildren(state, d.id) ? "1" : "0");
            row.put("has_child_num", String.valueOf(people(state, d.id)));
            row.put("type", d.type);
            rows.add(row);
        }
        for (User u : state.users()) {
            Map<String, String> row = person(state, me, u);
            row.put("has_parent", u.department);
            row.put("has_child", "-1");
            row.put("has_child_num", "0");
            row.put("type", "1");
            rows.add(row);
        }
        return consult(rows);
    }

    /** People whose name or mobile holds the keyword; none for an empty keyword. */
    static Object search(Call call) throws Fail {
        User me = call.user();
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
        List<Map<String, String>> rows = new ArrayList<>();
        for (User u : call.state().users()) {
            if (!keyword.isEmpty() && (u.name.contains(keyword) || u.mobile.contains(keyword))) {
                rows.add(person(call.state(), me, u));
            }
        }
        return consult(rows);
    }

    /** The card of the person {@code id}, or the caller's own without one. */
    static Object profile(Call call) throws Fail {
        User me = call.user();
        String id = call.param("id");
        User u = id == null || id.isEmpty() ? me : call.state().userById(id);
        if (u == null) throw new Fail("1001", "该用户不存在");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("user_name", u.name);
        data.put("user_mobile", mobileShown(me, u) ? u.mobile : "");
        data.put("user_email", u.email);
        data.put("user_department", call.state().department(u.department).name);
        data.put("user_position", u.position);
        data.put("user_post", u.post);
        data.put("user_auth", mobileShown(me, u) ? "1" : "0");
        data.put("head_img", u.head_img);
        return data;
    }

    /**
     * avatar: the picture in Base64 (line breaks allowed); type "1" the caller's avatar, "2" a log
     * picture, "3" a flow attachment. Stores it and answers its path under BaseURL1 as head_img.
     */
    static Object avatar(Call call) throws Fail {
        User me = call.user();
        String folder;
        switch (String.valueOf(call.param("type"))) {
            case "1": folder = "avatar"; break;
            case "2": folder = "daily"; break;
            case "3": folder = "flow"; break;
            default: throw new Fail("1001", "上传类型有误");
        }
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(String.valueOf(call.param("avatar")));
        } catch (IllegalArgumentException e) {
            throw new Fail("1001", "图片数据有误");
        }
        if (picture.length == 0) throw new Fail("1001", "图片数据有误");
        if (picture.length > MAX_PICTURE) throw new Fail("1001", "图片不能超过1M");
        String name = String.valueOf(call.param("filename")).replaceAll("[^\\w.]", "");
        String path = "/upload/" + folder + "/" + call.state().newId() + "-" + name;
        call.state().putFile("OA" + path, picture);
        if (folder.equals("avatar")) me.head_img = path;
        call.message("上传成功");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("head_img", path);
        return data;
    }

    /** One's own mobile, and everybody's for an administrator. */
    private static boolean mobileShown(User viewer, User u) {
        return viewer == u || "1".equals(viewer.user_permission);
    }

    private static Map<String, String> person(State state, User me, User u) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("address_id", u.id);
        row.put("address_title", u.name);
        row.put("head_img", u.head_img);
        row.put("address_position", u.position);
        row.put("address_phone", mobileShown(me, u) ? u.mobile : "");
        row.put("address_department", state.department(u.department).name);
        row.put("address_jobs", u.post);
        return row;
    }

    private static boolean hasChildren(State state, String id) {
        for (State.Department d : state.departments()) if (d.parent.equals(id)) return true;
        for (User u : state.users()) if (u.department.equals(id)) return true;
        return false;
    }

    /** People in the department and all its sub-departments. */
    private static int people(State state, String id) {
        int n = 0;
        for (User u : state.users()) if (u.department.equals(id)) n++;
        for (State.Department d : state.departments()) if (d.parent.equals(id)) n += people(state, d.id);
        return n;
    }

    private static Map<String, Object> consult(List<Map<String, String>> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("consult", rows);
        return data;
    }
}
