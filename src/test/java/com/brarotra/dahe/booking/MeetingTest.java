/*
 * Exercises the meeting-room screens under Robolectric: listing rooms, adding, editing and
 * deleting them, the slot grid, booking, editing and cancelling reservations, and the "my
 * meetings" tabs. Each test logs in, seeds rows straight into the server's stored tables, opens an
 * activity, waits for its asynchronous replies with waitUntil, and then checks views, started
 * intents, toasts and the stored rows. The helpers here seed reservations with their period rows,
 * count those rows, and reach into the slot grid's adapter for one cell. Two tests swap the HTTP
 * client of the shared NXHttpManager singleton and restore the old one in a finally block, because
 * the manager outlives a single test.
 */
package com.brarotra.dahe.booking;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.AddOrUpdateMettingRoom.AddOrUpdateMettingRoomActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingAppointInfoDetail.MeetingAppointInfoDetailActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeetingHaveAppointedDetail.MeetingHaveAppointedDetailActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MeettingRoomAppointment.MeetingAppointActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MettingRoomListActivity;
import com.brarotra.dahe.MVP.Activity.MineMetting.MineMettingActivity;
import com.brarotra.dahe.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nx.httplibrary.NXHttpManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: meeting-room booking, from the room list and "my meetings" against the stand-in server. */
public class MeetingTest extends BookingCase {

    /**
     * Dates are relative to today and take the yyyy-MM-dd form of LocalDate.toString, the same
     * form the screens show and res_date stores; day(0) is today.
     */
    private static String day(int plus) {
        return LocalDate.now().plusDays(plus).toString();
    }

    /** Stores a booking of room m1 by the account on the date, attendees lina (3), with its periods. */
    private static Map<String, String> booked(String id, String account, String date, String... periods) {
        // The attendees field holds comma-separated user ids, not a count; the booking tests later
        // store "3,5" for two picked attendees.
        Map<String, String> r = row("reservation_id", id, "room_id", "m1", "user_id", server.state().user(account).id,
                "subject", "周例会", "organizer", server.state().user(account).id, "attendees", "3", "polycom", "true",
                "ipphone", "true", "content", "总结本周工作", "res_date", date);
        stored("meeting_reservations").add(r);
        // Each period gets its own row whose id is the reservation id, a dash and the period, so
        // booked("r1", ..., "5", "6") adds r1-5 and r1-6. The assertions show period 2 as 09:00, 6
        // as 14:00 and 9 as 17:00.
        for (String p : periods) {
            stored("meeting_periods").add(row("res_time_id", id + "-" + p, "reservation_id", id, "room_id", "m1", "res_date", date, "res_period", p));
        }
        return r;
    }

    /**
     * Returns zero once a reservation's periods are gone, which is how cancelling and dropping a
     * period are checked.
     */
    private static long periods(String reservation) {
        return stored("meeting_periods").stream().filter(p -> reservation.equals(p.get("reservation_id"))).count();
    }

    /** The slot cell of a time band of the grid. */
    private static View cell(MeetingAppointActivity screen, int band, int slot) {
        // Passing a null convertView makes the adapter build a fresh row on each call. band is the
        // adapter position and slot is the child index inside ll_meeting_appointment, so
        // cell(screen, 1, 1) is the second cell of the afternoon band.
        View row = slots(screen).getView(band, null, null);
        return ((ViewGroup) row.findViewById(R.id.ll_meeting_appointment)).getChildAt(slot).findViewById(R.id.tv_child);
    }

    private static ListAdapter slots(MeetingAppointActivity screen) {
        // The adapter's count is the number of time bands the day has: three normally, one when
        // the reply is trimmed.
        return ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) screen.findViewById(R.id.sl_meeting)).getAdapter();
    }

    @Test
    public void browseRoomsForADate() {
        loginAs("zhangwei");
        // The booking lies a year ahead, so today's list shows the room as free, and moving the
        // picker's year up by one shows it as partly booked.
        String nextYear = LocalDate.now().plusYears(1).toString();
        booked("r1", "lina", nextYear, "3");
        MettingRoomListActivity screen = open(MettingRoomListActivity.class);
        ListView list = screen.findViewById(R.id.lv_room);
        // The seeded data has three rooms; the add button stays hidden for a non-administrator.
        waitUntil(() -> rows(list).getCount() == 3);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_add_room).getVisibility());
        View first = row(list, 0);
        assertEquals("第一会议室", text(first.findViewById(R.id.tv_room_name)));
        assertEquals("总部大楼3层", text(first.findViewById(R.id.tv_room_address)));
        assertEquals("空闲中", text(first.findViewById(R.id.tv_status)));

        click(screen, R.id.tv_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.np_year);
        year.setValue(year.getValue() + 1);
        // NumberPicker.setValue does not call the value-change listener, so the test fires it
        // through the shadow with the old and new year.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - 1, year.getValue());
        click(picker.findViewById(R.id.tv_select));
        // The status only changes once the list has been reloaded for the new date, so the test
        // waits instead of asserting at once.
        waitUntil(() -> "未约满".equals(text(row(list, 0).findViewById(R.id.tv_status))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_date_current).getVisibility());
        screenshot(screen, "meeting-list");
        click(row(list, 0));
        // Tapping a room passes the chosen date, not today, on to the slot grid.
        Intent slots = started(MeetingAppointActivity.class);
        assertEquals("m1", slots.getStringExtra("room_id"));
        assertEquals(nextYear, slots.getStringExtra("reservation_date"));
    }

    @Test
    public void administratorAddsARoom() {
        loginAs("admin");
        MettingRoomListActivity list = open(MettingRoomListActivity.class);
        // The add button appears only after the reply that tells the screen it is an
        // administrator.
        waitUntil(() -> list.findViewById(R.id.btn_add_room).getVisibility() == View.VISIBLE);
        click(list, R.id.btn_add_room);
        AddOrUpdateMettingRoomActivity add = open(started(AddOrUpdateMettingRoomActivity.class));
        assertEquals("添加会议室", text(add, R.id.tv_title));
        View save = add.findViewById(R.id.btn_addorupdate_mettingroom);
        type(add, R.id.et_addorupdate_mettingroom_name, "第二会议室");
        type(add, R.id.et_addorupdate_mettingroom_accommodatepersonnum, "12");
        type(add, R.id.et_addorupdate_mettingroom_officebuilding, "研发楼");
        type(add, R.id.et_addorupdate_mettingroom_floor, "5");
        // Save stays unclickable until both yes/no choices are made: choosing only the projector
        // leaves it disabled, and choosing the room type as well enables it.
        click(add, R.id.img_addorupdate_mettingroom_yes);
        assertFalse(save.isClickable());
        click(add, R.id.img_addorupdate_mettingroom_vip_no);
        assertTrue(save.isClickable());
        screenshot(add, "meeting-room-add");
        click(save);
        waitUntil(add::isFinishing);
        assertEquals("添加会议室成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> room = stored("meeting_rooms", "name", "第二会议室");
        assertEquals("12", room.get("num"));
        // Projector "yes" is stored as projector "true", and the type "no" choice as type "false".
        assertEquals("true", room.get("projector"));
        assertEquals("false", room.get("type"));
        assertEquals("研发楼", room.get("building"));
        assertEquals("5", room.get("floor"));
    }

    @Test
    public void administratorEditsThenDeletesARoom() {
        loginAs("admin");
        // Keeping only room m2 means deleting it must leave the list empty, which the last check
        // relies on.
        stored("meeting_rooms").removeIf(room -> !"m2".equals(room.get("room_id")));
        MettingRoomListActivity rooms = open(MettingRoomListActivity.class);
        ListView list = rooms.findViewById(R.id.lv_room);
        waitUntil(() -> rows(list).getCount() == 1);
        click(row(list, 0));
        Intent slotsIntent = started(MeetingAppointActivity.class);
        MeetingAppointActivity slots = open(slotsIntent);
        waitUntil(() -> "董事会议室".equals(text(slots, R.id.tv_meeting_room)));
        // The info line puts a prefix before the projector flag and capacity when the room is of
        // the dedicated type; after choosing "no" and 8 people it becomes 投影仪/8人.
        assertEquals("专用会议室/投影仪/6人", text(slots, R.id.tv_meeting_info));
        click(slots, R.id.iv_edit_room);
        Intent editIntent = started(AddOrUpdateMettingRoomActivity.class);
        AddOrUpdateMettingRoomActivity edit = open(editIntent);
        waitUntil(() -> "董事会议室".equals(text(edit, R.id.et_addorupdate_mettingroom_name)));
        assertEquals("修改会议室", text(edit, R.id.tv_title));
        type(edit, R.id.et_addorupdate_mettingroom_accommodatepersonnum, "8");
        click(edit, R.id.img_addorupdate_mettingroom_vip_no);
        click(edit, R.id.btn_addorupdate_mettingroom);
        waitUntil(edit::isFinishing);
        assertEquals("修改会议室成功", ShadowToast.getTextOfLatestToast());
        assertEquals("8", stored("meeting_rooms", "room_id", "m2").get("num"));
        waitUntil(() -> "投影仪/8人".equals(text(slots, R.id.tv_meeting_info)));

        // The saved edit intent is reused to open a second edit screen for the same room, this
        // time to delete it.
        AddOrUpdateMettingRoomActivity delete = open(editIntent);
        waitUntil(() -> "董事会议室".equals(text(delete, R.id.et_addorupdate_mettingroom_name)));
        click(delete, R.id.ll_img_title);
        confirm(delete.getString(R.string.dialog_delete));
        // Deleting the room also finishes the slot screen beneath the edit screen.
        waitUntil(slots::isFinishing);
        assertEquals("删除会议室成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored("meeting_rooms", "room_id", "m2"));
        // Robolectric does not hand activity results back on its own, so the slot screen's result
        // code and intent are given to the list to trigger its refresh.
        shadowOf(rooms).receiveResult(slotsIntent, shadowOf(slots).getResultCode(), shadowOf(slots).getResultIntent());
        waitUntil(() -> rows(list).getCount() == 0); // the last room is gone from the list too
    }

    @Test
    public void slotsShowTheirStateForTheCaller() {
        loginAs("zhangwei");
        // The caller's own booking at period 2 (09:00) and someone else's at period 6 (14:00) land
        // in different bands, so both labels can be checked.
        booked("r1", "zhangwei", day(1), "2");
        booked("r2", "lina", day(1), "6");
        MeetingAppointActivity screen = open(MeetingAppointActivity.class, "room_id", "m1", "reservation_date", day(1));
        waitUntil(() -> slots(screen).getCount() == 3);
        assertEquals("第一会议室", text(screen, R.id.tv_meeting_room));
        assertEquals("投影仪/10人", text(screen, R.id.tv_meeting_info));
        assertEquals("总部大楼3F", text(screen, R.id.tv_meeting_location));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_edit_room).getVisibility());
        // A booked cell shows its time, a newline, and a label that differs for the caller's own
        // bookings and for other people's.
        assertEquals("09:00\n我已预订", text(cell(screen, 0, 1)));
        assertEquals("14:00\n已预订", text(cell(screen, 1, 1)));
        assertEquals("18:00", text(cell(screen, 2, 0)));
        // The evening band holds five cells, while the other bands hold at least five, as cell
        // index 4 is used in them.
        assertEquals(5, ((ViewGroup) slots(screen).getView(2, null, null).findViewById(R.id.ll_meeting_appointment)).getChildCount());
        screenshot(screen, "meeting-slots");

        View next = screen.findViewById(R.id.btn_next);
        // Tapping a free cell twice selects and then deselects it; next is enabled only while
        // something is selected.
        click(cell(screen, 2, 0));
        assertTrue(next.isEnabled());
        click(cell(screen, 2, 0));
        assertFalse(next.isEnabled());

        // An own booked cell opens the editable form, while another person's opens the read-only
        // detail with edit_type "2".
        click(cell(screen, 0, 1));
        Intent mine = started(MeetingAppointInfoDetailActivity.class);
        assertEquals("r1", mine.getStringExtra("reservation_id"));
        assertEquals("m1", mine.getStringExtra("room_id"));
        click(cell(screen, 1, 1));
        Intent other = started(MeetingHaveAppointedDetailActivity.class);
        assertEquals("r2", other.getStringExtra("reservation_id"));
        assertEquals("2", other.getStringExtra("edit_type"));
        assertEquals("使用中的会议室", other.getStringExtra("title"));
    }

    @Test
    public void aDayWithOneTimeBandShowsItsSlots() {
        loginAs("zhangwei");
        // the server's reply holds the morning band only
        OkHttpClient client = NXHttpManager.getInstance().getOkHttpClient();
        // Only the reservation-list reply is rewritten. Its body can be read just once, so the
        // content type is taken first, the JSON is trimmed to its first band, and a new body is
        // built.
        NXHttpManager.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            okhttp3.Response reply = chain.proceed(chain.request());
            if (!chain.request().url().encodedPath().endsWith("meeting-reservation-list")) return reply;
            MediaType type = reply.body().contentType();
            JsonObject body = JsonParser.parseString(reply.body().string()).getAsJsonObject();
            JsonArray bands = body.getAsJsonObject("data").getAsJsonArray("list");
            while (bands.size() > 1) bands.remove(1);
            return reply.newBuilder().body(ResponseBody.create(type, body.toString())).build();
        }).build());
        try {
            MeetingAppointActivity screen = open(MeetingAppointActivity.class, "room_id", "m1", "reservation_date", day(1));
            waitUntil(() -> slots(screen).getCount() == 1);
            // With one band the morning cells still render; index 3 is 11:00 and can be selected.
            assertEquals("11:00", text(cell(screen, 0, 3)));
            click(cell(screen, 0, 3));
            assertTrue(screen.findViewById(R.id.btn_next).isEnabled());
        } finally {
            // Restores the original client so later tests do not see the trimmed replies.
            NXHttpManager.getInstance().setOkHttpClient(client);
        }
    }

    @Test
    public void bookARoomWithAttendeesAndResources() {
        loginAs("zhangwei");
        MeetingAppointActivity screen = open(MeetingAppointActivity.class, "room_id", "m1", "reservation_date", day(2));
        waitUntil(() -> slots(screen).getCount() == 3);
        // Selects 08:00 and 09:00, which are periods 1 and 2, so two period rows are expected at
        // the end.
        click(cell(screen, 0, 0));
        click(cell(screen, 0, 1));
        click(screen, R.id.btn_next);
        Intent next = started(MeetingAppointInfoDetailActivity.class);
        // maxCount carries room m1's capacity of 10, the same limit the attendee picker receives.
        assertEquals(10, next.getIntExtra("maxCount", 0));
        MeetingAppointInfoDetailActivity form = open(next);
        assertEquals("预约会议室", text(form, R.id.tv_title));
        assertEquals(day(2), text(form, R.id.tv_detail_dates));
        assertEquals("第一会议室", text(form, R.id.tv_detail_mettingrooms));
        assertEquals("阿伟", text(form, R.id.tv_beginer));
        // The first chip group holds the selected times in order: child 0 is 08:00 and child 1 is
        // 09:00.
        ViewGroup chips = (ViewGroup) ((ViewGroup) form.findViewById(R.id.ll_detail_time)).getChildAt(0);
        assertEquals("09:00", text(chips.getChildAt(1)));
        View save = form.findViewById(R.id.btn_detail);
        type(form, R.id.et_detail_name, "项目启动会");
        type(form, R.id.et_detail_content, "确定分工与排期");
        // The subject and content alone do not enable save; it turns on only once attendees are
        // picked.
        assertFalse(save.isEnabled());

        click(form, R.id.tv_participantmeeting);
        Intent attendees = started(MailListPickActivity.class);
        // The attendee picker allows several choices, while the organizer picker below allows only
        // one.
        assertFalse(attendees.getBooleanExtra("isSingleChecked", true));
        assertEquals(10, attendees.getIntExtra("maxCount", 0));
        pick(attendees, "lina", "chenjing");
        assertEquals("李娜,陈静", text(form, R.id.tv_participantmeeting));
        assertTrue(save.isEnabled());
        click(form, R.id.tv_beginer);
        Intent organizer = started(MailListPickActivity.class);
        assertTrue(organizer.getBooleanExtra("isSingleChecked", false));
        pick(organizer, "liuyang");
        assertEquals("刘洋", text(form, R.id.tv_beginer));

        click(form, R.id.tv_matingresource);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View resources = popup.getContentView();
        // Confirm in the resource popup stays disabled until a resource is chosen.
        assertFalse(resources.findViewById(R.id.btn_detail).isEnabled());
        click(resources.findViewById(R.id.bt_ipphone));
        click(resources.findViewById(R.id.bt_polycom));
        screenshot(form, "meeting-book");
        click(resources.findViewById(R.id.btn_detail));
        // The label lists the conference phone before the IP phone although the IP phone was
        // tapped first, so the order is fixed and does not follow the taps.
        assertEquals("八爪鱼,IP电话", text(form, R.id.tv_matingresource));

        click(save);
        waitUntil(form::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = stored("meeting_reservations", "subject", "项目启动会");
        // The organizer is stored as the picked account's id, not the account that logged in.
        assertEquals("4", r.get("organizer"));
        assertEquals("3,5", r.get("attendees"));
        assertEquals("true", r.get("polycom"));
        assertEquals("true", r.get("ipphone"));
        assertEquals(day(2), r.get("res_date"));
        assertEquals(2, periods(r.get("reservation_id")));
        // The slot screen, still open beneath the form, refreshes after the booking and marks
        // 08:00 as the caller's own.
        waitUntil(() -> "08:00\n我已预订".equals(text(cell(screen, 0, 0))));
    }

    @Test
    public void editMyBookingDropAPeriodThenCancelIt() {
        loginAs("zhangwei");
        booked("r1", "zhangwei", day(3), "5", "6");
        // Passing reservation_id opens the form in edit mode, so the finish button reads as a
        // cancel action and the fields load from the server.
        Object[] extras = {"reservation_id", "r1", "room_id", "m1", "room_name", "第一会议室", "title", "预约会议室"};
        MeetingAppointInfoDetailActivity form = open(MeetingAppointInfoDetailActivity.class, extras);
        waitUntil(() -> "周例会".equals(text(form, R.id.et_detail_name)));
        assertEquals("取消预约", text(form, R.id.tv_finish));
        assertEquals("八爪鱼,IP电话", text(form, R.id.tv_matingresource));
        assertEquals(day(3), text(form, R.id.tv_detail_dates));
        type(form, R.id.et_detail_name, "周例会（改）");
        click(form, R.id.btn_detail);
        waitUntil(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = stored("meeting_reservations", "reservation_id", "r1");
        assertEquals("周例会（改）", r.get("subject"));
        assertEquals(day(3), r.get("res_date"));
        // Changing only the subject keeps the date and both period rows.
        assertEquals(2, periods("r1"));

        MeetingAppointInfoDetailActivity again = open(MeetingAppointInfoDetailActivity.class, extras);
        ViewGroup chips = again.findViewById(R.id.ll_detail_time);
        // Periods 5 and 6 show as one chip group, and each child of that group is one period.
        waitUntil(() -> chips.getChildCount() == 1);
        // Tapping the first chip deletes period 5 on the server at once, leaving 14:00 (period 6)
        // as the first chip.
        click(((ViewGroup) chips.getChildAt(0)).getChildAt(0));
        waitUntil(() -> "已删除该时段".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, periods("r1"));
        assertEquals("14:00", text(((ViewGroup) chips.getChildAt(0)).getChildAt(0)));

        // Cancelling after the confirm dialog removes the reservation and all of its period rows.
        click(again, R.id.tv_finish);
        confirm("确定要取消吗？");
        waitUntil(again::isFinishing);
        assertNull(stored("meeting_reservations", "reservation_id", "r1"));
        assertEquals(0, periods("r1"));
    }

    @Test
    public void viewABookingReadOnlyAndGoOnToEditMine() {
        loginAs("lina");
        // The other account's booking keeps the default attendee id 3, which is the logged-in
        // account, so it appears under "about me".
        booked("r2", "zhangwei", day(1), "2", "3");
        booked("r1", "lina", day(2), "7");
        MineMettingActivity mine = open(MineMettingActivity.class);
        ListView list = mine.findViewById(R.id.ls_mine_metting);
        waitUntil(() -> rows(list).getCount() == 1);
        click(mine, R.id.ll_mine_metting_stayjoin);
        // The first space-separated token of the time text is the date, which tells the two
        // bookings apart.
        waitUntil(() -> "周例会".equals(text(row(list, 0).findViewById(R.id.tv_mine_metting_title)))
                && day(1).equals(text(row(list, 0).findViewById(R.id.tv_mine_metting_time)).split(" ")[0]));
        click(row(list, 0));
        Intent about = started(MeetingHaveAppointedDetailActivity.class);
        assertEquals("2", about.getStringExtra("edit_type"));
        MeetingHaveAppointedDetailActivity view = open(about);
        waitUntil(() -> "周例会".equals(text(view, R.id.et_mettingappointinfor_detail_name)));
        assertEquals("预约详情", text(view, R.id.tv_title));
        assertEquals(day(1), text(view, R.id.tv_mettingappointinfor_detail_dates));
        // Periods 2 and 3 are shown as a comma-and-space separated list of start times.
        assertEquals("09:00, 10:00", text(view, R.id.tv_subscribe_time));
        assertEquals("第一会议室", text(view, R.id.tv_mettingappointinfor_detail_mettingrooms));
        assertEquals("张伟", text(view, R.id.tv_beginer));
        assertEquals("李娜", text(view, R.id.tv_participantmeeting));
        assertEquals("IP电话,八爪鱼", text(view, R.id.tv_matingresource));
        assertEquals("总结本周工作", text(view, R.id.et_mettingappointinfor_detail_content));
        // The edit control is hidden on someone else's booking and shown on the viewer's own.
        assertEquals(View.GONE, view.findViewById(R.id.ll_img_title).getVisibility());
        screenshot(view, "meeting-detail");

        click(mine, R.id.ll_mine_metting_meinitiate);
        waitUntil(() -> day(2).equals(text(row(list, 0).findViewById(R.id.tv_mine_metting_time)).split(" ")[0]));
        click(row(list, 0));
        MeetingHaveAppointedDetailActivity own = open(started(MeetingHaveAppointedDetailActivity.class));
        waitUntil(() -> "周例会".equals(text(own, R.id.et_mettingappointinfor_detail_name)));
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_img_title).getVisibility());
        click(own, R.id.ll_img_title);
        Intent edit = started(MeetingAppointInfoDetailActivity.class);
        assertEquals("r1", edit.getStringExtra("reservation_id"));
        assertEquals("m1", edit.getStringExtra("room_id"));
        // Going on to edit also finishes the detail screen.
        assertTrue(own.isFinishing());
    }

    @Test
    public void myMeetingsPageByPageAndCancelOne() {
        loginAs("zhangwei");
        // Twelve bookings on twelve different days, each at period 1, so every row's time text is
        // unique.
        for (int i = 1; i <= 12; i++) booked("r" + i, "zhangwei", day(i), "1");
        MineMettingActivity mine = open(MineMettingActivity.class);
        ListView list = mine.findViewById(R.id.ls_mine_metting);
        // The first page holds ten rows, and loadMore fetches the remaining two.
        waitUntil(() -> rows(list).getCount() == 10);
        assertEquals("我发起的  (12)", text(mine, R.id.tv_mine_metting_meinitiate));
        assertEquals("关于我的  (1)", text(mine, R.id.tv_mine_metting_stayjoin));
        assertEquals("周例会", text(row(list, 0).findViewById(R.id.tv_mine_metting_title)));
        assertEquals("总部大楼3层", text(row(list, 0).findViewById(R.id.tv_mine_metting_floor)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_mine_metting_isupandcancel).getVisibility());
        screenshot(mine, "meeting-mine");

        loadMore(list);
        waitUntil(() -> rows(list).getCount() == 12);

        // Row 0 is r12, the latest date, so the list puts later dates first.
        click(row(list, 0).findViewById(R.id.btn_mine_metting_cancel));
        confirm("确定要取消吗？");
        waitUntil(() -> stored("meeting_reservations", "reservation_id", "r12") == null);
        waitUntil(() -> "我发起的  (11)".equals(text(mine, R.id.tv_mine_metting_meinitiate)));
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < rows(list).getCount(); i++) titles.add(text(row(list, i).findViewById(R.id.tv_mine_metting_time)));
        // All time texts are distinct, so equal sizes mean no booking shows twice after the
        // reload.
        assertEquals(rows(list).getCount(), titles.size());
        // After cancelling, the list reloads from the first page and shows ten of the eleven rows
        // left.
        assertEquals(10, rows(list).getCount());

        click(mine, R.id.ll_mine_metting_stayjoin);
        waitUntil(() -> rows(list).getCount() == 1);
        // Rows under "about me" have no update or cancel bar.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_mine_metting_isupandcancel).getVisibility());
    }

    @Test
    public void openedOnMeetingsAboutMeItShowsOnlyThose() throws Exception {
        loginAs("zhangwei");
        booked("r1", "zhangwei", day(1), "1");
        // Setting attendees to "2" makes this booking concern the caller.
        booked("r2", "lina", day(2), "1").put("attendees", "2");
        // a reply for the first tab would come late, after the second tab's, as it may on a slow network
        CountDownLatch secondTab = new CountDownLatch(1);
        CountDownLatch firstTab = new CountDownLatch(1);
        OkHttpClient client = NXHttpManager.getInstance().getOkHttpClient();
        NXHttpManager.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            // The form body is copied into a Buffer to tell which tab asked; the trailing
            // ampersand keeps a value such as type=10 from matching.
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            boolean first = body.readUtf8().contains("type=1&");
            try {
                // Holds the first tab's request until the second tab's reply is back, or until
                // five seconds pass. The countdown in finally releases the waits even if the call
                // fails.
                if (first) secondTab.await(5, TimeUnit.SECONDS);
                return chain.proceed(chain.request());
            } catch (InterruptedException e) {
                throw new IOException(e);
            } finally {
                (first ? firstTab : secondTab).countDown();
            }
        }).build());
        try {
            // meeting_tag 1 opens the screen on the "about me" tab.
            MineMettingActivity mine = open(MineMettingActivity.class, "meeting_tag", 1);
            ListView list = mine.findViewById(R.id.ls_mine_metting);
            // Waits for both replies and then sleeps briefly, so a late first-tab reply has had
            // time to overwrite the list before the checks run.
            secondTab.await(5, TimeUnit.SECONDS);
            firstTab.await(3, TimeUnit.SECONDS);
            Thread.sleep(300);
            waitUntil(() -> rows(list).getCount() > 0);
            assertEquals(day(2), text(row(list, 0).findViewById(R.id.tv_mine_metting_time)).split(" ")[0]);
            assertEquals(2, rows(list).getCount());
        } finally {
            NXHttpManager.getInstance().setOkHttpClient(client);
        }
    }

    @Test
    public void serverRefusesWhatTheRulesForbid() {
        loginAs("zhangwei");
        // A non-administrator can open the edit screen, but the server turns down the save with a
        // permission toast.
        AddOrUpdateMettingRoomActivity edit = open(AddOrUpdateMettingRoomActivity.class, "room_id", "m3");
        waitUntil(() -> "培训室".equals(text(edit, R.id.et_addorupdate_mettingroom_name)));
        click(edit, R.id.btn_addorupdate_mettingroom);
        waitUntil(() -> "您没有权限进行此操作".equals(ShadowToast.getTextOfLatestToast()));

        MeetingAppointActivity screen = open(MeetingAppointActivity.class, "room_id", "m1", "reservation_date", day(4));
        waitUntil(() -> slots(screen).getCount() == 3);
        // Band 1, cell 4 is 17:00, period 9, which the clashing booking below takes.
        click(cell(screen, 1, 4));
        click(screen, R.id.btn_next);
        MeetingAppointInfoDetailActivity form = open(started(MeetingAppointInfoDetailActivity.class));
        type(form, R.id.et_detail_name, "评审会");
        type(form, R.id.et_detail_content, "方案评审");
        click(form, R.id.tv_participantmeeting);
        pick(started(MailListPickActivity.class), "lina", "chenjing");
        // Shrinking the room only in stored data gets past the client's maxCount check, so the
        // refusal must come from the server.
        stored("meeting_rooms", "room_id", "m1").put("num", "1"); // the room shrank meanwhile
        click(form, R.id.btn_detail);
        waitUntil(() -> "与会人数超出会议室可容纳人数".equals(ShadowToast.getTextOfLatestToast()));

        click(form, R.id.tv_participantmeeting);
        // Picking an already chosen attendee again deselects her, leaving one attendee, which fits
        // the shrunken room.
        pick(started(MailListPickActivity.class), "chenjing"); // unticks her: 李娜 stays
        // Another booking now takes period 9 on the same day, so the server reports the date and
        // 17:00 as taken.
        booked("r5", "lina", day(4), "9");
        click(form, R.id.btn_detail);
        waitUntil(() -> (day(4) + " 17:00已被预约").equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the form stays open and nothing is stored under the subject.
        assertFalse(form.isFinishing());
        assertNull(stored("meeting_reservations", "subject", "评审会"));
    }
}
