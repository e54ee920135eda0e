package com.brarotra.dahe.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in office server: daily logs (seed "daily_logs"). A log row holds daily_id, sender (user
 * id), date, the four sections, receivers (user ids, comma-joined), read (the receivers who opened
 * it) and attachments (picture paths under BaseURL1); pictures come first through user/avatar,
 * type 2.
 */
class DailyApi {
    static void register(OfficeServer server) {
        server.route("rs/android/daily/daily-info-save", DailyApi::save);
        server.route("rs/android/daily/daily-info-list", DailyApi::list);
        server.route("rs/android/daily/daily-info-input", DailyApi::input);
        server.route("rs/android/daily/daily-info-unread", DailyApi::unread);
        server.route("rs/android/daily/daily-info-new", DailyApi::lastReceivers);
    }

    static List<Map<String, String>> logs(State state) {
        return state.data("daily_logs", State.ROWS);
    }

    private static List<String> ids(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    private static boolean isRead(Map<String, String> log, User user) {
        return ids(log.get("read")).contains(user.id);
    }

    /** Marks the log read for the user when it was sent to them (also for a message of type "6"). */
    static void markRead(Map<String, String> log, User user) {
        if (ids(log.get("receivers")).contains(user.id) && !isRead(log, user)) {
            List<String> read = ids(log.get("read"));
            read.add(user.id);
            log.put("read", String.join(",", read));
        }
    }

    static Object save(Call call) throws Fail {
        User user = call.user();
        State state = call.state();
        String finished = call.param("finished_job");
        if (finished == null || finished.trim().isEmpty()) throw new Fail("0001", "今日完成工作为必填项");
        List<String> receivers = ids(call.param("receive_users"));
        if (receivers.isEmpty()) throw new Fail("0001", "请选择联系人");
        for (String id : receivers) {
            if (state.userById(id) == null) throw new Fail("0001", "收件人不存在");
        }
        Map<String, String> log = new LinkedHashMap<>();
        log.put("daily_id", state.newId());
        log.put("sender", user.id);
        log.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        for (String key : new String[]{"finished_job", "unfinished_job", "coordinated_job", "memo"}) {
            String value = call.param(key);
            if (value != null && !value.isEmpty()) log.put(key, value);
        }
        log.put("receivers", String.join(",", receivers));
        log.put("read", "");
        log.put("attachments", call.param("attachment_file") == null ? "" : call.param("attachment_file"));
        logs(state).add(log);
        for (String id : receivers) {
            HomeApi.sendMessage(state, id, "1", "6", user.name + "给您发送了工作日志", user.name, log.get("daily_id"), "");
        }
        call.message("日报发送成功");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("daily_id", log.get("daily_id"));
        return data;
    }

    /** type "1": the logs I sent; "2": the logs sent to me, is_read for me; newest first, paged. */
    static Object list(Call call) throws Fail {
        User user = call.user();
        String type = call.param("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new Fail("0001", "日志类型错误");
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> log : logs(call.state())) {
            if ("1".equals(type) ? user.id.equals(log.get("sender")) : ids(log.get("receivers")).contains(user.id)) {
                mine.add(0, log);
            }
        }
        int size = number(call.param("page_size"), 10);
        int from = (number(call.param("page"), 1) - 1) * size;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> log : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            User sender = call.state().userById(log.get("sender"));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("daily_id", log.get("daily_id"));
            row.put("is_read", "1".equals(type) ? (ids(log.get("read")).containsAll(ids(log.get("receivers"))) ? "1" : "0")
                    : (isRead(log, user) ? "1" : "0"));
            row.put("is_attachment", log.get("attachments").isEmpty() ? "0" : "1");
            row.put("submit_user_name", sender.name);
            row.put("submit_user_pic", sender.head_img);
            row.put("finished_job", log.get("finished_job"));
            row.put("unfinished_job", log.get("unfinished_job"));
            row.put("sent_date_start", log.get("date"));
            row.put("sent_date_end", log.get("date"));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }

    /** One log, for its sender or a receiver; a receiver has read it from now on. */
    static Object input(Call call) throws Fail {
        User user = call.user();
        Map<String, String> log = null;
        for (Map<String, String> l : logs(call.state())) {
            if (l.get("daily_id").equals(call.param("daily_id"))) log = l;
        }
        if (log == null) throw new Fail("0001", "日志不存在");
        if (!user.id.equals(log.get("sender")) && !ids(log.get("receivers")).contains(user.id)) {
            throw new Fail("0001", "无权查看此日志");
        }
        markRead(log, user);
        User sender = call.state().userById(log.get("sender"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sender_name", sender.name);
        data.put("sender_head", sender.head_img);
        data.put("date", log.get("date"));
        for (String key : new String[]{"finished_job", "unfinished_job", "coordinated_job", "memo"}) {
            data.put(key, log.get(key));
        }
        List<Map<String, String>> pictures = new ArrayList<>();
        for (String url : ids(log.get("attachments"))) {
            Map<String, String> picture = new LinkedHashMap<>();
            picture.put("attachment_url", url);
            pictures.add(picture);
        }
        data.put("attachment_list", pictures);
        return data;
    }

    /** The number of logs sent to me that I have not opened. */
    static Object unread(Call call) throws Fail {
        User user = call.user();
        int count = 0;
        for (Map<String, String> log : logs(call.state())) {
            if (ids(log.get("receivers")).contains(user.id) && !isRead(log, user)) count++;
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("unread_count", String.valueOf(count));
        return data;
    }

    /** The receivers of my last log, to start the next one with. */
    static Object lastReceivers(Call call) throws Fail {
        User user = call.user();
        List<Map<String, String>> people = new ArrayList<>();
        List<Map<String, String>> logs = logs(call.state());
        for (int i = logs.size() - 1; i >= 0 && people.isEmpty(); i--) {
            if (!user.id.equals(logs.get(i).get("sender"))) continue;
            for (String id : ids(logs.get(i).get("receivers"))) {
                User receiver = call.state().userById(id);
                Map<String, String> person = new LinkedHashMap<>();
                person.put("address_id", receiver.id);
                person.put("address_title", receiver.name);
                person.put("head_img", receiver.head_img);
                people.add(person);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("submitedusers_list", people);
        return data;
    }

    private static int number(String value, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
