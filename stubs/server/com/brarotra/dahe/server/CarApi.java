package com.brarotra.dahe.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in office server: car booking. Cars ("cars"), reservations ("car_reservations": who booked,
 * subject, responsible person, content) and their periods ("car_periods": one half-day of one date
 * each). A car has two periods a day; a period's state is worked out for the caller from the stored
 * periods: "0" free, "1" booked by the caller, "2" booked by someone else, "3" booked and running now.
 * Only administrators (user_permission "1") add, change or delete cars.
 */
class CarApi {
    static final String[] PERIOD_NAMES = {"上午", "下午"};
    /** How many days the booking grid shows, from the date asked for. */
    static final int DAYS = 7;

    static void register(OfficeServer s) {
        s.route("rs/android/car/car-info-list", CarApi::carList);
        s.route("rs/android/car/car-reservation-list", CarApi::slots);
        s.route("rs/android/car/car-info-input", CarApi::carInfo);
        s.route("rs/android/car/car-info-save", CarApi::saveCar);
        s.route("rs/android/car/car-info-remove", CarApi::removeCar);
        s.route("rs/android/car/car-reservation-input", CarApi::reservationInput);
        s.route("rs/android/car/car-reservation-save", CarApi::saveReservation);
        s.route("rs/android/car/car-reservation-cancel", CarApi::cancel);
        s.route("rs/android/car/car-reservation-remove", CarApi::removePeriod);
        s.route("rs/android/car/car-my-reservation", CarApi::mine);
    }

    static List<Map<String, String>> cars(State s) {
        return s.data("cars", State.ROWS);
    }

    static List<Map<String, String>> reservations(State s) {
        return s.data("car_reservations", State.ROWS);
    }

    static List<Map<String, String>> periods(State s) {
        return s.data("car_periods", State.ROWS);
    }

    /** The date asked for, or today when none is given. */
    static LocalDate date(Call c) throws Fail {
        String d = c.param("reservation_date");
        try {
            return d == null || d.isEmpty() ? LocalDate.now() : LocalDate.parse(d);
        } catch (RuntimeException e) {
            throw new Fail("0001", "日期格式不正确");
        }
    }

    static Object carList(Call c) throws Fail {
        User user = c.user();
        LocalDate date = date(c);
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> car : cars(c.state())) {
            int booked = 0;
            for (Map<String, String> p : periods(c.state())) {
                if (car.get("car_id").equals(p.get("car_id")) && date.toString().equals(p.get("res_date"))) booked++;
            }
            Map<String, String> row = carFields(car);
            row.put("status", booked == 0 ? "0" : booked < PERIOD_NAMES.length ? "1" : "2");
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("reservation_date", date.toString());
        data.put("user_permission", user.user_permission);
        data.put("list", list);
        return data;
    }

    static Object slots(Call c) throws Fail {
        User user = c.user();
        Map<String, String> car = car(c.state(), c.param("car_id"));
        LocalDate from = date(c);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 0; d < DAYS; d++) {
            String date = from.plusDays(d).toString();
            List<Map<String, String>> ranges = new ArrayList<>();
            for (int i = 0; i < PERIOD_NAMES.length; i++) {
                String period = String.valueOf(i + 1);
                Map<String, String> booked = find(periods(c.state()), "car_id", car.get("car_id"), "res_date", date, "res_period", period);
                Map<String, String> range = new LinkedHashMap<>();
                range.put("res_period", period);
                range.put("res_period_name", PERIOD_NAMES[i]);
                range.put("status", booked == null ? "0" : state(booked, user, reservations(c.state()), PERIOD_NAMES.length));
                range.put("reservation_id", booked == null ? "" : booked.get("reservation_id"));
                ranges.add(range);
            }
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("res_date", date);
            day.put("ranges", ranges);
            days.add(day);
        }
        Map<String, Object> data = new LinkedHashMap<>(carFields(car));
        data.put("user_permission", user.user_permission);
        data.put("list", days);
        return data;
    }

    /**
     * A booked period's state for the caller: "3" while it runs (its date is today and now falls in
     * its share of the day, the day cut into {@code perDay} equal parts), else "1" when the caller
     * booked it, else "2".
     */
    static String state(Map<String, String> period, User user, List<Map<String, String>> reservations, int perDay) {
        int index = Integer.parseInt(period.get("res_period")) - 1;
        int minute = LocalTime.now().toSecondOfDay() / 60;
        if (LocalDate.now().toString().equals(period.get("res_date")) && minute * perDay / (24 * 60) == index) return "3";
        Map<String, String> r = find(reservations, "reservation_id", period.get("reservation_id"));
        return r != null && user.id.equals(r.get("user_id")) ? "1" : "2";
    }

    static Object carInfo(Call c) throws Fail {
        c.user();
        return carFields(car(c.state(), c.param("car_id")));
    }

    static Object saveCar(Call c) throws Fail {
        admin(c);
        String[] fields = {"name", "code", "weight", "people"};
        for (String f : fields) {
            if (blank(c.param(f))) throw new Fail("0001", "请填写完整的车辆信息");
        }
        try {
            if (Double.parseDouble(c.param("weight")) > 9999 || Integer.parseInt(c.param("people")) <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new Fail("0001", "核载或人数不正确");
        }
        Map<String, String> car;
        if (blank(c.param("car_id"))) {
            car = new LinkedHashMap<>();
            car.put("car_id", c.state().newId());
            car.put("pic", "");
            cars(c.state()).add(car);
        } else {
            car = car(c.state(), c.param("car_id"));
        }
        for (String f : fields) car.put(f, c.param(f));
        return new LinkedHashMap<>();
    }

    static Object removeCar(Call c) throws Fail {
        admin(c);
        Map<String, String> car = car(c.state(), c.param("car_id"));
        cars(c.state()).remove(car);
        reservations(c.state()).removeIf(r -> car.get("car_id").equals(r.get("car_id")));
        periods(c.state()).removeIf(p -> car.get("car_id").equals(p.get("car_id")));
        c.message("删除成功");
        return new LinkedHashMap<>();
    }

    static Object reservationInput(Call c) throws Fail {
        c.user();
        Map<String, String> r = reservation(c.state(), c.param("reservation_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subject", r.get("subject"));
        data.put("content", r.get("content"));
        data.put("organizer", r.get("organizer"));
        data.put("organizer_name", names(c.state(), r.get("organizer")));
        User first = c.state().userById(r.get("organizer").split(",")[0]);
        data.put("organizer_pic", first == null ? "" : first.head_img);
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : periodsOf(c.state(), r)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("res_time_id", p.get("res_time_id"));
            row.put("res_date", p.get("res_date"));
            row.put("res_period", p.get("res_period"));
            row.put("res_period_name", PERIOD_NAMES[Integer.parseInt(p.get("res_period")) - 1]);
            list.add(row);
        }
        data.put("list", list);
        return data;
    }

    /** A new reservation (no reservation_id) or the caller's own one, with the periods in {@code list}. */
    static Object saveReservation(Call c) throws Fail {
        User user = c.user();
        State s = c.state();
        Map<String, String> car = car(s, c.param("car_id"));
        for (String f : new String[]{"subject", "organizer", "content"}) {
            if (blank(c.param(f))) throw new Fail("0001", "请填写完整的预约信息");
        }
        for (String id : c.param("organizer").split(",")) {
            if (s.userById(id) == null) throw new Fail("0001", "责任人不存在");
        }
        boolean isNew = blank(c.param("reservation_id"));
        Map<String, String> r = isNew ? new LinkedHashMap<>() : own(s, reservation(s, c.param("reservation_id")), user);
        if (!isNew && !car.get("car_id").equals(r.get("car_id"))) throw new Fail("0001", "预约与车辆不符");
        List<Map<String, String>> wanted = list(c);
        for (Map<String, String> w : wanted) {
            int period;
            try {
                LocalDate.parse(String.valueOf(w.get("res_date")));
                period = Integer.parseInt(String.valueOf(w.get("res_period")));
            } catch (RuntimeException e) {
                throw new Fail("0001", "预约时段不正确");
            }
            if (period < 1 || period > PERIOD_NAMES.length) throw new Fail("0001", "预约时段不正确");
            Map<String, String> taken = find(periods(s), "car_id", car.get("car_id"), "res_date", w.get("res_date"), "res_period", w.get("res_period"));
            if (taken != null && !taken.get("reservation_id").equals(r.get("reservation_id"))) {
                throw new Fail("0001", w.get("res_date") + " " + PERIOD_NAMES[period - 1] + "已被预约");
            }
        }
        if (isNew) {
            r.put("reservation_id", s.newId());
            r.put("car_id", car.get("car_id"));
            r.put("user_id", user.id);
            reservations(s).add(r);
        }
        r.put("subject", c.param("subject"));
        r.put("organizer", c.param("organizer"));
        r.put("content", c.param("content"));
        replacePeriods(s, periods(s), r, wanted, "car_id", car.get("car_id"));
        for (String id : c.param("organizer").split(",")) {
            if (isNew && !id.equals(user.id)) {
                HomeApi.sendMessage(s, id, "1", "4", "用车预约：" + r.get("subject") + "（您为责任人）", user.name, r.get("reservation_id"), "");
            }
        }
        c.message(isNew ? "预约成功" : "修改成功");
        return new LinkedHashMap<>();
    }

    static Object cancel(Call c) throws Fail {
        return cancel(c, reservations(c.state()), periods(c.state()));
    }

    static Object removePeriod(Call c) throws Fail {
        return removePeriod(c, reservations(c.state()), periods(c.state()), "删除成功");
    }

    /** Cancels the caller's reservation (car or meeting room) with all its periods. */
    static Object cancel(Call c, List<Map<String, String>> reservations, List<Map<String, String>> periods) throws Fail {
        Map<String, String> r = own(c.state(), found(reservations, c.param("reservation_id")), c.user());
        reservations.remove(r);
        periods.removeIf(p -> r.get("reservation_id").equals(p.get("reservation_id")));
        c.message("已取消预约");
        return new LinkedHashMap<>();
    }

    /** Drops one period of the caller's reservation; the reservation goes with its last period. */
    static Object removePeriod(Call c, List<Map<String, String>> reservations, List<Map<String, String>> periods,
                               String message) throws Fail {
        Map<String, String> p = find(periods, "res_time_id", c.param("res_time_id"));
        if (p == null) throw new Fail("0001", "该时段不存在");
        Map<String, String> r = own(c.state(), found(reservations, p.get("reservation_id")), c.user());
        periods.remove(p);
        if (find(periods, "reservation_id", r.get("reservation_id")) == null) reservations.remove(r);
        c.message(message);
        return new LinkedHashMap<>();
    }

    /** type "1": the caller's reservations; "2": others' naming the caller as responsible person. Newest first. */
    static Object mine(Call c) throws Fail {
        User user = c.user();
        State s = c.state();
        List<Map<String, String>> booked = new ArrayList<>();
        List<Map<String, String>> told = new ArrayList<>();
        for (Map<String, String> r : reservations(s)) {
            if (user.id.equals(r.get("user_id"))) booked.add(0, r);
            if (!user.id.equals(r.get("user_id")) && ids(r.get("organizer")).contains(user.id)) told.add(0, r);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : page(c, "2".equals(c.param("type")) ? told : booked)) {
            Map<String, String> row = carFields(car(s, r.get("car_id")));
            row.put("reservation_id", r.get("reservation_id"));
            row.put("date", when(periodsOf(s, r)));
            row.put("is_complete", complete(periodsOf(s, r)) ? "1" : "0");
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_subscribe_num", String.valueOf(booked.size()));
        data.put("total_tell_num", String.valueOf(told.size()));
        data.put("list", rows);
        return data;
    }

    /** "yyyy-MM-dd 上午、下午" for each date, dates joined by "；". */
    static String when(List<Map<String, String>> periods) {
        Map<String, String> byDate = new LinkedHashMap<>();
        for (Map<String, String> p : periods) {
            String name = PERIOD_NAMES[Integer.parseInt(p.get("res_period")) - 1];
            byDate.merge(p.get("res_date"), name, (a, b) -> a + "、" + b);
        }
        List<String> parts = new ArrayList<>();
        byDate.forEach((d, names) -> parts.add(d + " " + names));
        return String.join("；", parts);
    }

    /** Done when no period is left on or after today. */
    static boolean complete(List<Map<String, String>> periods) {
        for (Map<String, String> p : periods) {
            if (p.get("res_date").compareTo(LocalDate.now().toString()) >= 0) return false;
        }
        return true;
    }

    /** The rows of the page asked for ("page" from 1, "page_size"). */
    static List<Map<String, String>> page(Call c, List<Map<String, String>> all) throws Fail {
        int page, size;
        try {
            page = Integer.parseInt(c.param("page"));
            size = Integer.parseInt(c.param("page_size"));
        } catch (NumberFormatException e) {
            throw new Fail("0001", "分页参数不正确");
        }
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The request's "list": a JSON array of objects with string values. */
    static List<Map<String, String>> list(Call c) throws Fail {
        List<Map<String, String>> list;
        try {
            list = new Gson().fromJson(c.param("list"), new TypeToken<List<Map<String, String>>>() {}.getType());
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null || list.isEmpty()) throw new Fail("0001", "请选择预约时段");
        return list;
    }

    /**
     * Keeps the reservation's periods that are still wanted, drops the others and adds the new
     * ones ({@code key}/{@code value} names the car or room on each new row).
     */
    static void replacePeriods(State s, List<Map<String, String>> all, Map<String, String> r, List<Map<String, String>> wanted, String key, String value) {
        List<String> keep = new ArrayList<>();
        for (Map<String, String> w : wanted) keep.add(w.get("res_date") + "/" + w.get("res_period"));
        for (Iterator<Map<String, String>> it = all.iterator(); it.hasNext(); ) {
            Map<String, String> p = it.next();
            if (r.get("reservation_id").equals(p.get("reservation_id")) && !keep.remove(p.get("res_date") + "/" + p.get("res_period"))) it.remove();
        }
        for (String k : keep) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("res_time_id", s.newId());
            p.put("reservation_id", r.get("reservation_id"));
            p.put(key, value);
            p.put("res_date", k.split("/")[0]);
            p.put("res_period", k.split("/")[1]);
            all.add(p);
        }
        all.sort((a, b) -> (a.get("res_date") + a.get("res_period")).compareTo(b.get("res_date") + b.get("res_period")));
    }

    static List<Map<String, String>> periodsOf(State s, Map<String, String> r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : periods(s)) {
            if (r.get("reservation_id").equals(p.get("reservation_id"))) list.add(p);
        }
        return list;
    }

    static Map<String, String> carFields(Map<String, String> car) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String f : new String[]{"car_id", "name", "code", "weight", "people", "pic"}) row.put(f, car.get(f));
        return row;
    }

    static Map<String, String> car(State s, String id) throws Fail {
        Map<String, String> car = find(cars(s), "car_id", id);
        if (car == null) throw new Fail("0001", "车辆不存在");
        return car;
    }

    static Map<String, String> reservation(State s, String id) throws Fail {
        return found(reservations(s), id);
    }

    /** The reservation with this id among the rows (car or meeting room). */
    static Map<String, String> found(List<Map<String, String>> reservations, String id) throws Fail {
        Map<String, String> r = find(reservations, "reservation_id", id);
        if (r == null) throw new Fail("0001", "预约不存在");
        return r;
    }

    static Map<String, String> own(State s, Map<String, String> r, User user) throws Fail {
        if (!user.id.equals(r.get("user_id"))) throw new Fail("0001", "只能修改自己的预约");
        return r;
    }

    static void admin(Call c) throws Fail {
        if (!"1".equals(c.user().user_permission)) throw new Fail("0001", "您没有权限进行此操作");
    }

    /** The first row whose fields equal the given name/value pairs, or null. */
    static Map<String, String> find(List<Map<String, String>> rows, String... pairs) {
        outer:
        for (Map<String, String> row : rows) {
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i + 1] == null || !pairs[i + 1].equals(row.get(pairs[i]))) continue outer;
            }
            return row;
        }
        return null;
    }

    /** The names of the users with these comma-joined ids, joined by "、". */
    static String names(State s, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids(ids)) {
            User u = s.userById(id);
            if (u != null) names.add(u.name);
        }
        return String.join("、", names);
    }

    static List<String> ids(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) list.add(id.trim());
            }
        }
        return list;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
