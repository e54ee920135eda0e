/*
 * Exercises car booking end to end: the car list, adding, editing and deleting cars, the seven-day
 * slot grid, reserving, editing and cancelling, and the "my reservations" lists. Each test logs in
 * an account, seeds rows directly into the server's stored tables (cars, car_reservations,
 * car_periods), opens screens through BookingCase.open, and clicks as a user would. It waits for
 * replies and then checks both the text on screen and the stored rows. A period is written
 * "date/period", where period 1 is the morning cell and period 2 the afternoon cell. Grid row n is
 * n days after the reservation date passed in, so cell(grid, 2, 0) is day(2)/1.
 */
package com.brarotra.dahe.booking;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.CarManage.AddOrUpdateCar.AddOrUpdateCarActivity;
import com.brarotra.dahe.MVP.Activity.CarManage.AppointInfoDetail.AppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Activity.CarManage.CarAppointment.CarAppointmentActivity;
import com.brarotra.dahe.MVP.Activity.CarManage.CarListActivity;
import com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail.HaveAppointedDetailActivity;
import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Activity.MineCar.MineCarActivity;
import com.brarotra.dahe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: car booking, from the car list and "my reservations" against the stand-in server. */
public class CarTest extends BookingCase {
    /**
     * LocalDate.toString gives the ISO yyyy-MM-dd form, which is the form the screens show and the
     * stored rows hold.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * For example, day(2) is the date two days after today in the same form, matching slot grid
     * row 2 when the grid opens at TODAY.
     */
    private static String day(int plus) {
        return LocalDate.now().plusDays(plus).toString();
    }

    /** Stores a reservation of car c1 by the account, naming zhaolei (6), with periods "date/period". */
    private static void booked(String id, String account, String... periods) {
        // Every seeded reservation is for car c1 and carries the same subject, organizer id and
        // content, which later assertions read back on the detail screens. user_id is the
        // account's id taken from the server.
        stored("car_reservations").add(row("reservation_id", id, "car_id", "c1", "user_id", server.state().user(account).id,
                "subject", "送样品", "organizer", "6", "content", "去客户处"));
        for (String p : periods) {
            // The period row's id is the reservation id plus the whole period text, so ids stay
            // unique within one reservation. Splitting on "/" yields the date at index 0 and the
            // period at index 1.
            stored("car_periods").add(row("res_time_id", id + p, "reservation_id", id, "car_id", "c1",
                    "res_date", p.split("/")[0], "res_period", p.split("/")[1]));
        }
    }

    private static List<Map<String, String>> periods(String reservation) {
        // Matching rows are gathered in stored order into a new list, so tests can index them, for
        // example periods.get(1), and see the server's order.
        List<Map<String, String>> list = new java.util.ArrayList<>();
        for (Map<String, String> p : stored("car_periods")) {
            if (reservation.equals(p.get("reservation_id"))) list.add(p);
        }
        return list;
    }

    private static String status(ListView list, int position) {
        // Each call builds a fresh row view from the adapter, so the status reflects the adapter's
        // current data rather than an old view.
        return text(row(list, position).findViewById(R.id.tv_child));
    }

    /** The slot cell of a date row of the booking grid. */
    private static View cell(ListView grid, int day, int period) {
        View row = grid.getAdapter().getView(day, null, grid);
        // The period index is the child position inside the row's date form: 0 for the morning
        // cell, 1 for the afternoon.
        return ((ViewGroup) row.findViewById(R.id.ll_item_date_form)).getChildAt(period).findViewById(R.id.tv_child);
    }

    @Test
    public void browseCarsForADateAndBackToToday() {
        loginAs("zhangwei");
        String nextYear = LocalDate.now().plusYears(1).toString();
        // Next year, car c1 gets its morning period booked and car c3 both periods, which should
        // show as partly booked and fully booked. The second car stays free.
        booked("r1", "lina", nextYear + "/1");
        stored("car_periods").add(row("res_time_id", "x", "reservation_id", "r9", "car_id", "c3", "res_date", nextYear, "res_period", "1"));
        stored("car_periods").add(row("res_time_id", "y", "reservation_id", "r9", "car_id", "c3", "res_date", nextYear, "res_period", "2"));
        CarListActivity screen = open(CarListActivity.class);
        ListView list = screen.findViewById(R.id.lv_car);
        waitUntil(() -> rows(list).getCount() == 3);
        assertEquals(TODAY, text(screen, R.id.tv_date));
        // This account sees no add action in the title bar; only the administrator in the next
        // test does.
        assertEquals("", text(screen, R.id.tv_finish));
        View first = row(list, 0);
        assertEquals("别克GL8", text(first.findViewById(R.id.tv_car_name)));
        assertEquals("京A·12345", text(first.findViewById(R.id.tv_car_num)));
        assertEquals("2.5T/7人", text(first.findViewById(R.id.tv_car_weight_people)));
        assertEquals("空闲中", status(list, 0));

        click(screen, R.id.tv_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.np_year);
        // NumberPicker.setValue does not notify the change listener, so the test calls it by hand
        // with the old and new values, as a user's scroll would.
        year.setValue(year.getValue() + 1);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - 1, year.getValue());
        click(picker.findViewById(R.id.tv_select));
        // The list reloads for the chosen date, and the first car moves to the partly-booked
        // status.
        waitUntil(() -> "未约满".equals(status(list, 0)));
        assertEquals("空闲中", status(list, 1));
        assertEquals("已约满", status(list, 2));
        assertEquals(nextYear, text(screen, R.id.tv_date));
        screenshot(screen, "car-list");

        // Even a fully booked car opens its slot screen, carrying the car id and the chosen date.
        click(row(list, 2));
        Intent slots = started(CarAppointmentActivity.class);
        assertEquals("c3", slots.getStringExtra("car_id"));
        assertEquals(nextYear, slots.getStringExtra("reservation_date"));

        click(screen, R.id.iv_date_current);
        // The back-to-today icon reloads today, where no seeded period applies, and hides itself.
        waitUntil(() -> "空闲中".equals(status(list, 2)));
        assertEquals(TODAY, text(screen, R.id.tv_date));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_date_current).getVisibility());

        // the cars are gone meanwhile: coming back shows none of the old rows
        stored("cars").clear();
        // Coming back reloads the list, and the adapter must drop the old rows when the server
        // returns no cars.
        comeBack(screen);
        waitUntil(() -> rows(list).getCount() == 0);
    }

    @Test
    public void administratorAddsACarWithAllFourFields() {
        loginAs("admin");
        CarListActivity screen = open(CarListActivity.class);
        waitUntil(() -> "添加".equals(text(screen, R.id.tv_finish)));
        click(screen, R.id.tv_finish);
        AddOrUpdateCarActivity add = open(started(AddOrUpdateCarActivity.class));
        assertEquals("增加车辆", text(add, R.id.tv_title));
        View save = add.findViewById(R.id.btn_addorupdate_car);
        type(add, R.id.et_car_name, "五菱宏光");
        type(add, R.id.et_car_num, "京D·13579");
        type(add, R.id.et_car_people, "7");
        // The save button stays unclickable until all four fields have text.
        assertFalse(save.isClickable());
        type(add, R.id.et_car_weight, "10000");
        assertTrue(save.isClickable());
        // The screen checks the weight itself: an over-limit value and a lone "." are each refused
        // with a toast, and the screen stays open.
        click(save);
        assertEquals("核载超标，请您重新输入，谢谢！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_car_weight, ".");
        click(save);
        assertEquals("请输入正确的核载吨数", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        type(add, R.id.et_car_weight, "1.5");
        screenshot(add, "car-add");
        click(save);
        // Only a valid weight lets the save reach the server, after which the screen finishes and
        // the stored car has all four values.
        waitUntil(add::isFinishing);
        assertEquals("添加车辆成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> car = stored("cars", "name", "五菱宏光");
        assertEquals("京D·13579", car.get("code"));
        assertEquals("1.5", car.get("weight"));
        assertEquals("7", car.get("people"));
    }

    @Test
    public void administratorEditsThenDeletesACar() {
        loginAs("admin");
        CarAppointmentActivity slots = open(CarAppointmentActivity.class, "car_id", "c1", "reservation_date", TODAY);
        waitUntil(() -> "别克GL8".equals(text(slots, R.id.tv_car_name)));
        // The edit icon on the slot screen is visible to the administrator, and clicking it opens
        // the car form filled from the server.
        click(slots, R.id.iv_edit_car);
        Intent editIntent = started(AddOrUpdateCarActivity.class);
        AddOrUpdateCarActivity edit = open(editIntent);
        waitUntil(() -> "别克GL8".equals(text(edit, R.id.et_car_name)));
        assertEquals("修改车辆信息", text(edit, R.id.tv_title));
        assertEquals("2.5", text(edit, R.id.et_car_weight));
        type(edit, R.id.et_car_name, "别克GL8商务");
        click(edit, R.id.btn_addorupdate_car);
        waitUntil(edit::isFinishing);
        assertEquals("修改车辆成功", ShadowToast.getTextOfLatestToast());
        assertEquals("别克GL8商务", stored("cars", "car_id", "c1").get("name"));
        // After the edit, the still-open slot screen reloads and shows the new name.
        waitUntil(() -> "别克GL8商务".equals(text(slots, R.id.tv_car_name)));

        // The same edit intent is opened again so the delete starts from a freshly loaded form.
        AddOrUpdateCarActivity delete = open(editIntent);
        waitUntil(() -> "别克GL8商务".equals(text(delete, R.id.et_car_name)));
        click(delete, R.id.ll_img_title);
        confirm(delete.getString(R.string.dialog_delete));
        // Confirming the delete finishes both the form and the slot screen for the removed car,
        // and its row is gone.
        waitUntil(slots::isFinishing);
        assertTrue(delete.isFinishing());
        assertNull(stored("cars", "car_id", "c1"));
    }

    @Test
    public void slotsShowTheirStateForTheCaller() {
        loginAs("zhangwei");
        // This picks the period in use at this moment: 1 before noon, otherwise 2. For example, at
        // 15:00 now is 2, and the checked cell is cell(grid, 0, 1).
        int now = LocalTime.now().getHour() < 12 ? 1 : 2;
        booked("r1", "zhangwei", day(1) + "/1");
        booked("r2", "lina", day(1) + "/2", TODAY + "/" + now);
        CarAppointmentActivity slots = open(CarAppointmentActivity.class, "car_id", "c1", "reservation_date", TODAY);
        ListView grid = slots.findViewById(R.id.lv_date_list);
        waitUntil(() -> rows(grid).getCount() == 7);
        assertEquals(View.GONE, slots.findViewById(R.id.iv_edit_car).getVisibility());
        assertEquals("2.5T/7人", text(slots, R.id.tv_car_info));
        // Cells tell the caller's own booking, another account's booking and the period in use
        // today apart. A free cell shows only its period label.
        assertEquals(now == 1 ? "上午\n使用中" : "下午\n使用中", text(cell(grid, 0, now - 1)));
        assertEquals("上午\n我已预订", text(cell(grid, 1, 0)));
        assertEquals("下午\n已预订", text(cell(grid, 1, 1)));
        assertEquals("上午", text(cell(grid, 2, 0)));
        screenshot(slots, "car-slots");

        View next = slots.findViewById(R.id.btn_car_next);
        View free = cell(grid, 2, 0);
        click(free);
        assertTrue(next.isEnabled());
        // The cell is rebuilt from the adapter, and it still shows white text, so the tick lives
        // in the adapter's data, not only in the old view.
        assertEquals(Color.WHITE, ((TextView) cell(grid, 2, 0)).getCurrentTextColor()); // drawn again, still ticked
        // A second click unticks the only chosen cell, which disables the next button again.
        click(free);
        assertFalse(next.isEnabled());

        // Clicking one's own booked cell opens the edit form for that reservation. Another
        // account's cell opens the read-only detail with edit_type "0".
        click(cell(grid, 1, 0));
        Intent mine = started(AppointInfoDetailActivity.class);
        assertEquals("r1", mine.getStringExtra("reservation_id"));
        assertEquals("c1", mine.getStringExtra("car_id"));
        click(cell(grid, 1, 1));
        Intent other = started(HaveAppointedDetailActivity.class);
        assertEquals("r2", other.getStringExtra("reservation_id"));
        assertEquals("0", other.getStringExtra("edit_type"));
    }

    @Test
    public void reserveChosenSlotsWithAResponsiblePerson() {
        loginAs("zhangwei");
        CarAppointmentActivity slots = open(CarAppointmentActivity.class, "car_id", "c1", "reservation_date", TODAY);
        ListView grid = slots.findViewById(R.id.lv_date_list);
        waitUntil(() -> rows(grid).getCount() == 7);
        // Two periods of the same day are chosen, so the form shows two chips in its first group.
        click(cell(grid, 2, 0));
        click(cell(grid, 2, 1));
        click(slots, R.id.btn_car_next);
        AppointInfoDetailActivity form = open(started(AppointInfoDetailActivity.class));
        assertEquals("车辆预约", text(form, R.id.tv_title));
        ViewGroup chips = (ViewGroup) ((ViewGroup) form.findViewById(R.id.ll_appointinfor_detail_time)).getChildAt(0);
        assertEquals(day(2) + "\n下午", text(chips.getChildAt(1)));
        View confirm = form.findViewById(R.id.btn_appoint_info_confirm);
        type(form, R.id.et_appoint_info_detail_theme_content, "接待客户");
        type(form, R.id.ev_appoint_info_detail_content, "机场接机");
        // With a subject and content but no responsible person, confirming stays disabled.
        assertFalse(confirm.isEnabled());

        click(form, R.id.tv_responce_name);
        Intent picker = started(MailListPickActivity.class);
        // The picker is opened with status 2 in single-choice mode.
        assertEquals(2, picker.getIntExtra("status", 0));
        assertTrue(picker.getBooleanExtra("isSingleChecked", false));
        pick(picker, "zhaolei");
        assertEquals("赵磊", text(form, R.id.tv_responce_name));
        assertTrue(confirm.isEnabled());
        screenshot(form, "car-reserve");
        click(confirm);
        waitUntil(form::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = stored("car_reservations", "subject", "接待客户");
        // user_id "2" is the logged-in account and organizer "6" is the picked person. The server
        // also stores a home message of type 4 addressed to that person.
        assertEquals("2", r.get("user_id"));
        assertEquals("6", r.get("organizer"));
        assertEquals("机场接机", r.get("content"));
        Map<String, String> told = stored("home_messages", "approve_id", r.get("reservation_id"));
        assertEquals("6", told.get("user")); // the responsible person hears of it (message type 4)
        assertEquals("4", told.get("message_type"));
        List<Map<String, String>> periods = periods(r.get("reservation_id"));
        assertEquals(2, periods.size());
        assertEquals(day(2), periods.get(1).get("res_date"));
        // The still-open slot grid reloads and now marks the new morning booking as the caller's
        // own.
        waitUntil(() -> "上午\n我已预订".equals(text(cell(grid, 2, 0))));
    }

    @Test
    public void editMyReservationDropAPeriodThenCancelIt() {
        loginAs("zhangwei");
        booked("r1", "zhangwei", day(3) + "/1", day(3) + "/2");
        AppointInfoDetailActivity form = open(AppointInfoDetailActivity.class, "car_id", "c1", "reservation_id", "r1");
        waitUntil(() -> "送样品".equals(text(form, R.id.et_appoint_info_detail_theme_content)));
        // In edit mode the title-bar action cancels the reservation, and confirm is enabled at
        // once because all fields are filled from the server.
        assertEquals("取消预约", text(form, R.id.tv_finish));
        assertEquals("赵磊", text(form, R.id.tv_responce_name));
        assertTrue(form.findViewById(R.id.btn_appoint_info_confirm).isEnabled());
        type(form, R.id.et_appoint_info_detail_theme_content, "送样品和合同");
        click(form, R.id.btn_appoint_info_confirm);
        waitUntil(form::isFinishing);
        assertEquals("送样品和合同", stored("car_reservations", "reservation_id", "r1").get("subject"));
        // Saving changes only the fields, so both periods stay stored.
        assertEquals(2, periods("r1").size());

        AppointInfoDetailActivity again = open(AppointInfoDetailActivity.class, "car_id", "c1", "reservation_id", "r1");
        ViewGroup chips = again.findViewById(R.id.ll_appointinfor_detail_time);
        waitUntil(() -> chips.getChildCount() == 1);
        // Clicking a chip of a saved reservation removes that period on the server at once.
        // Removing the morning chip leaves only period 2.
        click(((ViewGroup) chips.getChildAt(0)).getChildAt(0));
        waitUntil(() -> ((ViewGroup) chips.getChildAt(0)).getChildCount() == 1);
        assertEquals(1, periods("r1").size());
        assertEquals("2", periods("r1").get(0).get("res_period"));

        // Cancelling asks for confirmation, then deletes the reservation and all of its periods.
        click(again, R.id.tv_finish);
        confirm("确定要取消吗？");
        waitUntil(again::isFinishing);
        assertNull(stored("car_reservations", "reservation_id", "r1"));
        assertTrue(periods("r1").isEmpty());
    }

    @Test
    public void viewAReservationReadOnlyAndGoOnToEditMine() {
        loginAs("zhangwei");
        booked("r2", "lina", day(1) + "/2");
        HaveAppointedDetailActivity other = open(HaveAppointedDetailActivity.class, "reservation_id", "r2", "edit_type", "0");
        waitUntil(() -> "赵磊".equals(text(other, R.id.tv_responce_name)));
        assertEquals("送样品", text(other, R.id.et_appoint_info_detail_theme_content));
        assertEquals("去客户处", text(other, R.id.ev_appoint_info_detail_content));
        // The time text joins each date with its period label and ends with four spaces.
        assertEquals(day(1) + " 下午    ", text(other, R.id.tv_times));
        // A reservation viewed read-only has no edit icon.
        assertEquals(View.GONE, other.findViewById(R.id.ll_img_title).getVisibility());
        android.widget.GridView grid = other.findViewById(R.id.gird_people);
        assertEquals("赵磊", text(grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_name)));
        screenshot(other, "car-detail");

        booked("r1", "zhangwei", day(2) + "/1");
        MineCarActivity mine = open(MineCarActivity.class);
        ListView list = mine.findViewById(R.id.lv_mine_car);
        waitUntil(() -> rows(list).getCount() == 1);
        click(row(list, 0));
        Intent detail = started(HaveAppointedDetailActivity.class);
        // Reached from the caller's own list, the same detail screen gets edit_type "1". Its title
        // icon then opens the edit form and closes the detail screen.
        assertEquals("1", detail.getStringExtra("edit_type"));
        HaveAppointedDetailActivity own = open(detail);
        waitUntil(() -> "送样品".equals(text(own, R.id.et_appoint_info_detail_theme_content)));
        click(own, R.id.ll_img_title);
        Intent edit = started(AppointInfoDetailActivity.class);
        assertEquals("r1", edit.getStringExtra("reservation_id"));
        assertEquals("c1", edit.getStringExtra("car_id"));
        assertTrue(own.isFinishing());
    }

    @Test
    public void myReservationsAndThoseNamingMeThenCancelOne() {
        loginAs("zhangwei");
        booked("r1", "zhangwei", day(1) + "/1", day(1) + "/2");
        // r2 lies in the past and r3 belongs to another account but names this account as
        // organizer (id "2"). The two tabs therefore count 2 and 1.
        booked("r2", "zhangwei", "2020-01-02/1");
        booked("r3", "lina", day(4) + "/1");
        stored("car_reservations", "reservation_id", "r3").put("organizer", "2");
        MineCarActivity mine = open(MineCarActivity.class);
        ListView list = mine.findViewById(R.id.lv_mine_car);
        waitUntil(() -> rows(list).getCount() == 2);
        assertEquals("我预约的(2)", text(mine, R.id.tv_mine_car_subscribe));
        assertEquals("告知我的(1)", text(mine, R.id.tv_mine_car_inform));
        View open = row(list, 1);
        assertEquals(day(1) + " 上午、下午", text(open.findViewById(R.id.tv_mine_car_time)));
        // Only the reservation still ahead shows its edit and cancel buttons; the past one at row
        // 0 hides them.
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_mine_car_isupandcancel).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_mine_car_isupandcancel).getVisibility());
        screenshot(mine, "car-mine");

        click(open.findViewById(R.id.btn_mine_car_cancel));
        confirm("确定要取消吗？");
        // The cancelled row leaves the list and the tab count drops to 1.
        waitUntil(() -> rows(list).getCount() == 1);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored("car_reservations", "reservation_id", "r1"));
        assertEquals("我预约的(1)", text(mine, R.id.tv_mine_car_subscribe));
        booked("r4", "zhangwei", day(6) + "/2");
        // A pull-down refreshes from the server and picks up r4, which was stored after the screen
        // loaded.
        pullDown(list);
        waitUntil(() -> rows(list).getCount() == 2);

        // Switching tabs loads the reservations that name the caller. The wait also checks the
        // row's date, so a late reply from the other tab cannot satisfy it.
        click(mine, R.id.ll_mine_car_inform);
        waitUntil(() -> rows(list).getCount() == 1 && "告知我的(1)".equals(text(mine, R.id.tv_mine_car_inform))
                && text(row(list, 0).findViewById(R.id.tv_mine_car_time)).startsWith(day(4)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_mine_car_isupandcancel).getVisibility());

        // Opening with car_tag 2 starts directly on the tab of reservations that name the caller.
        MineCarActivity told = open(MineCarActivity.class, "car_tag", 2);
        ListView toldList = told.findViewById(R.id.lv_mine_car);
        waitUntil(() -> rows(toldList).getCount() == 1);
        assertEquals(day(4) + " 上午", text(row(toldList, 0).findViewById(R.id.tv_mine_car_time)));
    }

    @Test
    public void myReservationsPageByPageThenAnEditAndACancel() {
        loginAs("zhangwei");
        for (int i = 1; i <= 12; i++) booked("r" + i, "zhangwei", day(i) + "/1");
        MineCarActivity mine = open(MineCarActivity.class);
        ListView list = mine.findViewById(R.id.lv_mine_car);
        // The first page holds 10 rows, while the count in the tab title covers all 12.
        waitUntil(() -> rows(list).getCount() == 10);
        assertEquals("我预约的(12)", text(mine, R.id.tv_mine_car_subscribe));
        loadMore(list);
        waitUntil(() -> rows(list).getCount() == 12);

        AppointInfoDetailActivity edit = open(AppointInfoDetailActivity.class, "car_id", "c1", "reservation_id", "r1");
        waitUntil(() -> "送样品".equals(text(edit, R.id.et_appoint_info_detail_theme_content)));
        click(edit, R.id.btn_appoint_info_confirm);
        waitUntil(edit::isFinishing);
        // The reload replaces the rows rather than appending to them: the set of times has exactly
        // 10 distinct entries.
        waitUntil(() -> rows(list).getCount() == 10); // the list starts again from its first page
        assertEquals(10, times(list).size());

        loadMore(list);
        waitUntil(() -> rows(list).getCount() == 12);
        click(row(list, 11).findViewById(R.id.btn_mine_car_cancel));
        confirm("确定要取消吗？");
        waitUntil(() -> "我预约的(11)".equals(text(mine, R.id.tv_mine_car_subscribe)));
        // Cancelling from the second page also reloads from page one, so 10 rows remain out of 11.
        waitUntil(() -> rows(list).getCount() == 10);
        assertEquals(10, times(list).size());
        assertFalse(times(list).contains(day(1) + " 上午"));
    }

    private static Set<String> times(ListView list) {
        // A HashSet drops duplicates, so a size of 10 proves there are no repeated rows.
        Set<String> times = new HashSet<>();
        for (int i = 0; i < rows(list).getCount(); i++) times.add(text(row(list, i).findViewById(R.id.tv_mine_car_time)));
        return times;
    }

    @Test
    public void serverRefusesWhatTheRulesForbid() {
        loginAs("zhangwei");
        // Only the administrator may edit cars. For this account the server refuses with a toast
        // and the stored name is unchanged.
        AddOrUpdateCarActivity edit = open(AddOrUpdateCarActivity.class, "car_id", "c2");
        waitUntil(() -> "丰田凯美瑞".equals(text(edit, R.id.et_car_name)));
        type(edit, R.id.et_car_name, "改名");
        click(edit, R.id.btn_addorupdate_car);
        waitUntil(() -> "您没有权限进行此操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("丰田凯美瑞", stored("cars", "car_id", "c2").get("name"));

        CarAppointmentActivity slots = open(CarAppointmentActivity.class, "car_id", "c1", "reservation_date", TODAY);
        ListView grid = slots.findViewById(R.id.lv_date_list);
        waitUntil(() -> rows(grid).getCount() == 7);
        click(cell(grid, 5, 1));
        click(slots, R.id.btn_car_next);
        AppointInfoDetailActivity form = open(started(AppointInfoDetailActivity.class));
        // Another account books the same afternoon after the grid was loaded. The server checks
        // again on confirm, refuses with a toast naming the date, keeps the form open and stores
        // nothing.
        booked("r2", "lina", day(5) + "/2");
        type(form, R.id.et_appoint_info_detail_theme_content, "会客");
        type(form, R.id.ev_appoint_info_detail_content, "接人");
        click(form, R.id.tv_responce_name);
        pick(started(MailListPickActivity.class), "lina");
        click(form, R.id.btn_appoint_info_confirm);
        waitUntil(() -> (day(5) + " 下午已被预约").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertNull(stored("car_reservations", "subject", "会客"));
    }
}
