package com.brarotra.dahe.server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in office server: the home page (tasks, notices, approval counters), news and notices with
 * their pages, each user's messages, the function list and the weather service. Seed sections:
 * home_articles (news type "1", notices "2"), home_messages
 * (per recipient; type = the message list's tab "0".."3"), home_functions, home_weather (per city).
 */
class HomeApi {
    private static final int NOTICES_ON_HOME = 5;

    static void register(OfficeServer server) {
        server.route("rs/android/cms/newshomepage", HomeApi::homePage);
        server.route("rs/android/cms/articles", HomeApi::articles);
        server.route("rs/android/cms/articledetail", HomeApi::articleDetail);
        server.route("rs/android/msg/msg", HomeApi::messages);
        server.route("rs/android/msg/msgdetail", HomeApi::messageDetail);
        server.route("rs/android/msg/msgread", HomeApi::unread);
        server.route("rs/android/cms/functions", HomeApi::functions);
        server.route("/he/freeweather", HomeApi::weather);
    }

    /** Stores a message to a user, e.g. when another user's action concerns them (see home_messages). */
    static Map<String, String> sendMessage(State state, String userId, String tab, String messageType,
                                           String title, String senderName, String approveId, String content) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", state.newId());
        m.put("user", userId);
        m.put("type", tab);
        m.put("message_type", messageType);
        m.put("message_title", title);
        m.put("message_name", senderName);
        m.put("message_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        m.put("is_read", "0");
        m.put("approve_id", approveId);
        m.put("content", content);
        state.<List<Map<String, String>>>data("home_messages", State.ROWS).add(m);
        return m;
    }

    /**
     * The user's recent tasks (cars and meetings others booked naming the user, flows waiting for the
     * user), the newest notices and the user's approval counters, all from the stored state.
     */
    static Object homePage(Call call) throws Fail {
        User user = call.user();
        State state = call.state();
        List<Map<String, String>> articles = new ArrayList<>();
        for (Map<String, String> r : CarApi.reservations(state)) {
            if (!user.id.equals(r.get("user_id")) && CarApi.ids(r.get("organizer")).contains(user.id)) {
                List<Map<String, String>> periods = CarApi.periodsOf(state, r);
                String date = periods.isEmpty() ? "" : periods.get(periods.size() - 1).get("res_date");
                articles.add(task(state, r.get("reservation_id"), "1", "用车：" + r.get("subject"), date, r.get("user_id")));
            }
        }
        for (Map<String, String> r : MeetingApi.reservations(state)) {
            if (!user.id.equals(r.get("user_id")) && CarApi.ids(r.get("organizer") + "," + r.get("attendees")).contains(user.id)) {
                articles.add(task(state, r.get("reservation_id"), "2", "会议：" + r.get("subject"), r.get("res_date"), r.get("user_id")));
            }
        }
        int todo = 0, mine = 0, done = 0;
        for (FlowApi.Instance in : FlowApi.instances(state)) {
            if (user.id.equals(in.assignee)) {
                todo++;
                articles.add(task(state, in.id, "3", "待审批：" + in.subject, in.taskStart, in.starter));
            }
            if (user.id.equals(in.starter)) mine++;
            if (in.handled.contains(user.id)) done++;
        }
        List<Map<String, String>> notices = ofType(call, "2");
        for (Map<String, String> notice : notices.subList(0, Math.min(NOTICES_ON_HOME, notices.size()))) {
            articles.add(listRow(notice));
        }
        // 待办, 我发起, 我已办; nothing is copied to anyone in these flows
        int[] counts = {todo, mine, done, 0};
        List<Map<String, String>> approvals = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            Map<String, String> a = new LinkedHashMap<>();
            a.put("approval_type", String.valueOf(i));
            a.put("num", String.valueOf(counts[i]));
            approvals.add(a);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("articles", articles);
        data.put("approvals", approvals);
        return data;
    }

    private static Map<String, String> task(State state, String id, String itemType, String title, String time, String fromUser) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("type", "1");
        row.put("item_type", itemType);
        row.put("title", title);
        row.put("publishTime", time == null ? "" : time);
        User from = state.userById(fromUser);
        State.Department d = from == null ? null : state.department(from.department);
        row.put("department", d == null ? "" : d.name);
        return row;
    }

    /** One page of the news ("1") or notices (other types), newest first. */
    static Object articles(Call call) throws Fail {
        call.user();
        List<Map<String, String>> page = new ArrayList<>();
        for (Map<String, String> a : page(call, ofType(call, call.param("type")))) {
            page.add(listRow(a));
        }
        return Collections.singletonMap("articles", page);
    }

    /** The article's page, written to the file store from its stored text. */
    static Object articleDetail(Call call) throws Fail {
        call.user();
        Map<String, String> a = byId(rows(call, "home_articles"), call.param("id"), "文章不存在");
        String path = "/cms/articles/" + a.get("id") + ".html";
        page(call, path, a.get("title"), a.get("department") + " " + a.get("publishTime"), a.get("content"), "");
        return Collections.singletonMap("detail_url", path);
    }

    /** One page of the user's messages of one tab, newest first. */
    static Object messages(Call call) throws Fail {
        User user = call.user();
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> m : rows(call, "home_messages")) {
            if (user.id.equals(m.get("user")) && m.get("type").equals(call.param("type"))) mine.add(m);
        }
        mine.sort(Comparator.comparing((Map<String, String> m) -> m.get("message_time")).reversed());
        List<Map<String, String>> page = new ArrayList<>();
        for (Map<String, String> m : page(call, mine)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("message_id", m.get("id"));
            for (String key : new String[]{"message_name", "message_time", "message_type", "message_title",
                    "is_read", "approve_id"}) {
                row.put(key, m.get(key));
            }
            row.put("function_type", m.getOrDefault("function_type", ""));
            row.put("head_img", "");
            page.add(row);
        }
        return Collections.singletonMap("list", page);
    }

    /** Marks the user's message read and answers the address of its page. */
    static Object messageDetail(Call call) throws Fail {
        User user = call.user();
        Map<String, String> m = byId(rows(call, "home_messages"), call.param("msg_id"), "消息不存在");
        if (!user.id.equals(m.get("user"))) throw new Fail("0001", "消息不存在");
        m.put("is_read", "1");
        String path = "/msg/detail/" + m.get("id") + ".html";
        page(call, path, m.get("message_title"), m.get("message_name") + " " + m.get("message_time"),
                m.getOrDefault("content", ""),
                "<p><button onclick=\"window.callByJs.closeWin('')\">关闭</button></p>");
        return Collections.singletonMap("msg_url", path);
    }

    /** is_read 0 while the user has an unread message, else 1. */
    static Object unread(Call call) throws Fail {
        User user = call.user();
        for (Map<String, String> m : rows(call, "home_messages")) {
            if (user.id.equals(m.get("user")) && "0".equals(m.get("is_read"))) {
                return Collections.singletonMap("is_read", "0");
            }
        }
        return Collections.singletonMap("is_read", "1");
    }

    /** The functions with their progress (a fraction of 1), each a grid cell (type 0). */
    static Object functions(Call call) throws Fail {
        call.user();
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> f : rows(call, "home_functions")) {
            Map<String, String> row = new LinkedHashMap<>(f);
            row.put("type", "0");
            list.add(row);
        }
        return Collections.singletonMap("list", list);
    }

    /**
     * The weather service's reply for ?city= (the app sends the weather host's call here through its
     * oa.server setting): its own envelope, not the office one.
     */
    static Object weather(Call call) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("status", "unknown city");
        for (Map<String, String> w : rows(call, "home_weather")) {
            if (w.get("city").equalsIgnoreCase(String.valueOf(call.param("city")))) {
                report.put("status", "ok");
                report.put("basic", Collections.singletonMap("city", w.get("city")));
                report.put("now", Collections.singletonMap("tmp", w.get("tmp")));
                report.put("aqi", Collections.singletonMap("city", Collections.singletonMap("qlty", w.get("qlty"))));
                Map<String, Object> today = new LinkedHashMap<>();
                Map<String, String> tmp = new LinkedHashMap<>();
                tmp.put("max", w.get("max"));
                tmp.put("min", w.get("min"));
                today.put("tmp", tmp);
                today.put("cond", Collections.singletonMap("txt_d", w.get("txt_d")));
                report.put("daily_forecast", Collections.singletonList(today));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "10000");
        reply.put("msg", "查询成功");
        reply.put("result", Collections.singletonMap("HeWeather5", Collections.singletonList(report)));
        return new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static List<Map<String, String>> rows(Call call, String key) {
        return call.state().data(key, State.ROWS);
    }

    private static List<Map<String, String>> ofType(Call call, String type) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : rows(call, "home_articles")) {
            if ("1".equals(type) == "1".equals(a.get("type"))) list.add(a);
        }
        list.sort(Comparator.comparing((Map<String, String> a) -> a.get("publishTime")).reversed());
        return list;
    }

    private static Map<String, String> listRow(Map<String, String> article) {
        Map<String, String> row = new LinkedHashMap<>(article);
        row.remove("content");
        return row;
    }

    private static List<Map<String, String>> page(Call call, List<Map<String, String>> all) {
        int size = Integer.parseInt(call.param("pageSize"));
        int from = Math.min(all.size(), (Integer.parseInt(call.param("page")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, String> byId(List<Map<String, String>> rows, String id, String missing) throws Fail {
        for (Map<String, String> row : rows) {
            if (row.get("id").equals(id)) return row;
        }
        throw new Fail("0001", missing);
    }

    /** Writes a plain HTML page to the file store at OA + path (the app loads BaseURL1 + path). */
    private static void page(Call call, String path, String title, String byline, String text, String extra) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3><p style=\"color:#999\">" + esc(byline) + "</p><p>" + esc(text).replace("\n", "<br>")
                + "</p>" + extra + "</body></html>";
        call.state().putFile("OA" + path, html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
