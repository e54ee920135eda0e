package com.brarotra.dahe.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brarotra.dahe.server.CarApi.blank;
import static com.brarotra.dahe.server.CarApi.complete;
import static com.brarotra.dahe.server.CarApi.date;
import static com.brarotra.dahe.server.CarApi.find;
import static com.brarotra.dahe.server.CarApi.ids;
import static com.brarotra.dahe.server.CarApi.names;

/**
 * Stand-in office server: meeting-room booking. Rooms ("meeting_rooms": capacity num, type "true"
 * for VIP-only, projector), bookings ("meeting_reservations": who booked, subject, organizer,
 * attendees, resources, content) and their periods ("meeting_periods": one hour of one date each).
 * A day has three time bands of hourly periods, numbered 1 to 12 through the day; a period's state
 * for the caller is "0" free, "1" booked by the caller, "2" booked by someone else, "3" booked and
 * running now. Only administrators add, change or delete rooms; attendees may not outnumber the
 * room's capacity.
 */
class MeetingApi {
    /** Each band: type, time range, first hour, number of hourly periods. */
    static final String[][] BANDS = {{"1", "08:00-12:00", "8", "4"}, {"2", "13:00-18:00", "13", "5"}, {"3", "18:00-21:00", "18", "3"}};
    static final int PERIODS = 12;

    static void register(OfficeServer s) {
        s.route("rs/android/meeting/meeting-room-list", MeetingApi::roomList);
        s.route("rs/android/meeting/meeting-room-input", MeetingApi::roomInfo);
        s.route("rs/android/meeting/meeting-room-save", MeetingApi::saveRoom);
        s.route("rs/android/meeting/meeting-room-remove", MeetingApi::removeRoom);
        s.route("rs/android/meeting/meeting-reservation-list", MeetingApi::slots);
        s.route("rs/android/meeting/meeting-reservation-input", MeetingApi::reservationInput);
        s.route("rs/android/meeting/meeting-reservation-save", MeetingApi::saveReservation);
        s.route("rs/android/meeting/meeting-reservation-cancel", MeetingApi::cancel);
        s.route("rs/android/meeting/meeting-reservation-remove", MeetingApi::removePeriod);
        s.route("rs/android/meeting/meeting-my-reservation", MeetingApi::mine);
    }

    static List<Map<String, String>> rooms(State s) {
        return s.data("meeting_rooms", State.ROWS);
    }

    static List<Map<String, String>> reservations(State s) {
        return s.data("meeting_reservations", State.ROWS);
    }

    static List<Map<String, String>> periods(State s) {
        return s.data("meeting_periods", State.ROWS);
    }

    /** The start hour of period 1..12. */
    static int hour(int period) {
        int first = 1;
        for (String[] band : BANDS) {
            int count = Integer.parseInt(band[3]);
            if (period < first + count) return Integer.parseInt(band[2]) + period - first;
            first += count;
        }
        throw new IllegalArgumentException("period " + period);
    }

    static String periodName(String period) {
        return String.format("%02d:00", hour(Integer.parseInt(period)));
    }

    static Object roomList(Call c) throws Fail {
        User user = c.user();
        LocalDate date = date(c);
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> room : rooms(c.state())) {
            int booked = 0;
            for (Map<String, String> p : periods(c.state())) {
                if (room.get("room_id").equals(p.get("room_id")) && date.toString().equals(p.get("res_date"))) booked++;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (String f : new String[]{"room_id", "name", "building", "floor"}) row.put(f, room.get(f));
            row.put("status", booked == 0 ? "0" : booked < PERIODS ? "1" : "2");
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("reservation_date", date.toString());
        data.put("user_permission", user.user_permission);
        data.put("list", list);
        return data;
    }

    static Object roomInfo(Call c) throws Fail {
        c.user();
        return new LinkedHashMap<>(room(c.state(), c.param("room_id")));
    }

    static Object saveRoom(Call c) throws Fail {
        CarApi.admin(c);
        String[] fields = {"name", "num", "type", "projector", "building", "floor"};
        for (String f : fields) {
            if (blank(c.param(f))) throw new Fail("0001", "请填写完整的会议室信息");
        }
        try {
            if (Integer.parseInt(c.param("num")) <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new Fail("0001", "可容纳人数不正确");
        }
        Map<String, String> room;
        if (blank(c.param("room_id"))) {
            room = new LinkedHashMap<>();
            room.put("room_id", c.state().newId());
            rooms(c.state()).add(room);
        } else {
            room = room(c.state(), c.param("room_id"));
        }
        for (String f : fields) room.put(f, c.param(f));
        return new LinkedHashMap<>();
    }

    static Object removeRoom(Call c) throws Fail {
        CarApi.admin(c);
        Map<String, String> room = room(c.state(), c.param("room_id"));
        rooms(c.state()).remove(room);
        reservations(c.state()).removeIf(r -> room.get("room_id").equals(r.get("room_id")));
        periods(c.state()).removeIf(p -> room.get("room_id").equals(p.get("room_id")));
        c.message("删除成功");
        return new LinkedHashMap<>();
    }

    static Object slots(Call c) throws Fail {
        User user = c.user();
        Map<String, String> room = room(c.state(), c.param("room_id"));
        String date = date(c).toString();
        List<Map<String, Object>> bands = new ArrayList<>();
        int period = 1;
        for (String[] band : BANDS) {
            List<Map<String, String>> ranges = new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(band[3]); i++, period++) {
                String p = String.valueOf(period);
                Map<String, String> booked = find(periods(c.state()), "room_id", room.get("room_id"), "res_date", date, "res_period", p);
                Map<String, String> range = new LinkedHashMap<>();
                range.put("res_period", p);
                range.put("res_period_name", periodName(p));
                range.put("status", booked == null ? "0" : state(c.state(), booked, user));
                range.put("reservation_id", booked == null ? "" : booked.get("reservation_id"));
                ranges.add(range);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time_range", band[1]);
            row.put("type", band[0]);
            row.put("ranges", ranges);
            bands.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>(room);
        data.put("user_permission", user.user_permission);
        data.put("list", bands);
        return data;
    }

    /** "3" while the booked hour runs today, else "1" for the caller's own booking, else "2". */
    static String state(State s, Map<String, String> period, User user) {
        if (LocalDate.now().toString().equals(period.get("res_date"))
                && LocalTime.now().getHour() == hour(Integer.parseInt(period.get("res_period")))) return "3";
        Map<String, String> r = find(reservations(s), "reservation_id", period.get("reservation_id"));
        return r != null && user.id.equals(r.get("user_id")) ? "1" : "2";
    }

    static Object reservationInput(Call c) throws Fail {
        c.user();
        State s = c.state();
        Map<String, String> r = reservation(s, c.param("reservation_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subject", r.get("subject"));
        data.put("res_date", r.get("res_date"));
        data.put("name", room(s, r.get("room_id")).get("name"));
        data.put("organizer", r.get("organizer"));
        data.put("organizer_name", names(s, r.get("organizer")));
        data.put("attendees", r.get("attendees"));
        data.put("attendees_name", names(s, r.get("attendees")));
        data.put("polycom", r.get("polycom"));
        data.put("ipphone", r.get("ipphone"));
        data.put("content", r.get("content"));
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : periodsOf(s, r)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("res_time_id", p.get("res_time_id"));
            row.put("res_period", p.get("res_period"));
            row.put("res_period_name", periodName(p.get("res_period")));
            list.add(row);
        }
        data.put("list", list);
        return data;
    }

    /** A new booking (no reservation_id) or the caller's own one, on res_date, with the periods in {@code list}. */
    static Object saveReservation(Call c) throws Fail {
        User user = c.user();
        State s = c.state();
        Map<String, String> room = room(s, c.param("room_id"));
        for (String f : new String[]{"subject", "organizer", "attendees", "content"}) {
            if (blank(c.param(f))) throw new Fail("0001", "请填写完整的会议信息");
        }
        String date;
        try {
            date = LocalDate.parse(String.valueOf(c.param("res_date"))).toString();
        } catch (RuntimeException e) {
            throw new Fail("0001", "请选择会议日期");
        }
        for (String id : ids(c.param("organizer") + "," + c.param("attendees"))) {
            if (s.userById(id) == null) throw new Fail("0001", "发起人或与会人不存在");
        }
        if (ids(c.param("attendees")).size() > Integer.parseInt(room.get("num"))) {
            throw new Fail("0001", "与会人数超出会议室可容纳人数");
        }
        boolean isNew = blank(c.param("reservation_id"));
        Map<String, String> r = isNew ? new LinkedHashMap<>() : CarApi.own(s, reservation(s, c.param("reservation_id")), user);
        if (!isNew && !room.get("room_id").equals(r.get("room_id"))) throw new Fail("0001", "预约与会议室不符");
        List<Map<String, String>> wanted = CarApi.list(c);
        for (Map<String, String> w : wanted) {
            int period;
            try {
                period = Integer.parseInt(String.valueOf(w.get("res_period")));
            } catch (NumberFormatException e) {
                throw new Fail("0001", "预约时段不正确");
            }
            if (period < 1 || period > PERIODS) throw new Fail("0001", "预约时段不正确");
            Map<String, String> taken = find(periods(s), "room_id", room.get("room_id"), "res_date", date, "res_period", w.get("res_period"));
            if (taken != null && !taken.get("reservation_id").equals(r.get("reservation_id"))) {
                throw new Fail("0001", date + " " + periodName(w.get("res_period")) + "已被预约");
            }
            w.put("res_date", date);
        }
        if (isNew) {
            r.put("reservation_id", s.newId());
            r.put("room_id", room.get("room_id"));
            r.put("user_id", user.id);
            reservations(s).add(r);
        } else if (!date.equals(r.get("res_date"))) {
            periods(s).removeIf(p -> r.get("reservation_id").equals(p.get("reservation_id")));
        }
        for (String f : new String[]{"subject", "organizer", "attendees", "content"}) r.put(f, c.param(f));
        r.put("polycom", "true".equals(c.param("polycom")) ? "true" : "false");
        r.put("ipphone", "true".equals(c.param("ipphone")) ? "true" : "false");
        r.put("res_date", date);
        CarApi.replacePeriods(s, periods(s), r, wanted, "room_id", room.get("room_id"));
        for (String id : new java.util.LinkedHashSet<>(ids(c.param("organizer") + "," + c.param("attendees")))) {
            if (isNew && !id.equals(user.id)) {
                HomeApi.sendMessage(s, id, "1", "5", "会议邀请：" + r.get("subject") + " " + date, user.name, r.get("reservation_id"), "");
            }
        }
        c.message(isNew ? "预约成功" : "修改成功");
        return new LinkedHashMap<>();
    }

    static Object cancel(Call c) throws Fail {
        return CarApi.cancel(c, reservations(c.state()), periods(c.state()));
    }

    static Object removePeriod(Call c) throws Fail {
        return CarApi.removePeriod(c, reservations(c.state()), periods(c.state()), "已删除该时段");
    }

    /** type "1": the meetings the caller booked; "2": others' naming the caller as organizer or attendee. Newest first. */
    static Object mine(Call c) throws Fail {
        User user = c.user();
        State s = c.state();
        List<Map<String, String>> booked = new ArrayList<>();
        List<Map<String, String>> about = new ArrayList<>();
        for (Map<String, String> r : reservations(s)) {
            if (user.id.equals(r.get("user_id"))) booked.add(0, r);
            if (!user.id.equals(r.get("user_id")) && ids(r.get("organizer") + "," + r.get("attendees")).contains(user.id)) about.add(0, r);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : CarApi.page(c, "2".equals(c.param("type")) ? about : booked)) {
            Map<String, String> room = room(s, r.get("room_id"));
            List<String> hours = new ArrayList<>();
            for (Map<String, String> p : periodsOf(s, r)) hours.add(periodName(p.get("res_period")));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("reservation_id", r.get("reservation_id"));
            row.put("room_id", r.get("room_id"));
            row.put("meeting_title", r.get("subject"));
            row.put("floor", room.get("building") + room.get("floor") + "层");
            row.put("name", room.get("name"));
            row.put("date", r.get("res_date") + " " + String.join("、", hours));
            row.put("is_complete", complete(periodsOf(s, r)) ? "1" : "0");
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_subscribe_num", String.valueOf(booked.size()));
        data.put("total_tell_num", String.valueOf(about.size()));
        data.put("list", rows);
        return data;
    }

    static List<Map<String, String>> periodsOf(State s, Map<String, String> r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : periods(s)) {
            if (r.get("reservation_id").equals(p.get("reservation_id"))) list.add(p);
        }
        list.sort((a, b) -> Integer.parseInt(a.get("res_period")) - Integer.parseInt(b.get("res_period")));
        return list;
    }

    static Map<String, String> room(State s, String id) throws Fail {
        Map<String, String> room = find(rooms(s), "room_id", id);
        if (room == null) throw new Fail("0001", "会议室不存在");
        return room;
    }

    static Map<String, String> reservation(State s, String id) throws Fail {
        return CarApi.found(reservations(s), id);
    }
}
