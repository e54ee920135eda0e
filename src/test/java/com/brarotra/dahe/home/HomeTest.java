/*
 * Robolectric tests for the home tab, the notice list, the article and message screens and the
 * functional zone, run against the test server. Each test logs a user in, may edit the server's
 * stored rows or flow instances directly, builds a screen, and then polls with waitUntil for the
 * asynchronous loads before asserting on visible text. Helpers find views by their shown text, tap
 * the nearest clickable ancestor and check the next started activity. That intent queue is
 * consumed one entry at a time, so each tap must be followed by its own assertOpened, in the same
 * order.
 */
package com.brarotra.dahe.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.CarManage.CarListActivity;
import com.brarotra.dahe.MVP.Activity.CarManage.HaveAppointedDetail.HaveAppointedDetailActivity;
import com.brarotra.dahe.MVP.Activity.Daily.DailyDetail.DailyDetailActivity;
import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.MVP.Activity.Message.MessageActivity;
import com.brarotra.dahe.MVP.Activity.Message.MessageDetial.MessageDetialActivity;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.MettingRoomListActivity;
import com.brarotra.dahe.MVP.Activity.MineCar.MineCarActivity;
import com.brarotra.dahe.MVP.Activity.MineMetting.MineMettingActivity;
import com.brarotra.dahe.MVP.Activity.NewsList.NewsDetails.NewsDetailsActivity;
import com.brarotra.dahe.MVP.Activity.NewsList.NewsListActivity;
import com.brarotra.dahe.MVP.Activity.SearchExamination.SearchExaminationActivity;
import com.brarotra.dahe.MVP.Bean.IndexLitapal;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.OfficeTestCase;
import com.brarotra.dahe.R;
import com.brarotra.dahe.server.FlowApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8's jobs: the home tab, news and notices, messages and the functional zone. */
@Config(qualifiers = "w360dp-h720dp")
public class HomeTest extends OfficeTestCase {

    /**
     * Depth-first search from v that returns the first TextView whose text equals the string
     * exactly and that isShown, so hidden copies of the same label are skipped; returns null when
     * nothing matches.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the row, tab or button that shows the text. */
    private static void tap(View root, String text) {
        // A label inside a list row or button is often not clickable itself, so the loop climbs
        // through the parents to the view that handles the click.
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertOpened(Class<?> screen, String key, Object value) {
        // getNextStartedActivity removes the intent from the recorded queue, so two checks never
        // see the same start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A null key checks only the target screen. The value is compared with equals, so an
        // Integer 0 extra does not match the string "0".
        if (key != null) assertEquals(value, next.getExtras().get(key));
    }

    private static void swipeDown(View list, boolean withMoves) {
        long t = SystemClock.uptimeMillis();
        // 400 dp converted to pixels, so the drag has the same physical length at any density: at
        // density 2 it is 800 px.
        float dy = 400 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        // With moves, the finger passes four evenly spaced points, at y = 205, 405, 605 and 805
        // for density 2. Without them, the up event comes straight after the down, 400 dp lower.
        for (int i = 1; withMoves && i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 5 + dy * i / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 5 + dy, 0));
    }

    /** Records that the admin handled a stored flow, or takes that back. */
    private static void handledByAdmin(String instance, boolean handled) {
        // Edits the server's stored instance in place, without a request, so the app sees the
        // change only when it loads again.
        for (FlowApi.Instance in : FlowApi.instances(server.state())) {
            if (instance.equals(in.id)) {
                if (handled) in.handled.add("1"); else in.handled.remove("1");
            }
        }
    }

    /** Hands a stored flow's open task to another user. */
    private static void assign(String instance, String userId) {
        for (FlowApi.Instance in : FlowApi.instances(server.state())) {
            // Every instance with a matching id gets the new assignee; an unknown id changes
            // nothing.
            if (instance.equals(in.id)) in.assignee = userId;
        }
    }

    /** Scrolls the list to its end and lets it settle, as a fling to the bottom does. */
    private static void scrollToEnd(ListView list) {
        // Each attempt scrolls one list height further, and the wait ends once the last adapter
        // position is visible, so a list of any length ends at its bottom.
        waitUntil(() -> {
            list.scrollListBy(list.getHeight());
            return list.getLastVisiblePosition() == list.getCount() - 1;
        });
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void homePageShowsBannerCountersTasksAndNoticesAndOpensThem() {
        for (String picture : new String[]{"upload/banner/1.png", "upload/banner/2.png"}) {
            IndexLitapal banner = new IndexLitapal();
            banner.setIndex_type("1");
            banner.setIndex_url(ConstantValue.ServerURL + picture);
            banner.save();
        }
        loginAs("zhangwei");
        assign("900", "2"); // 陈静's leave now waits for 张伟
        // A car reservation row that the home page lists as a use-car task; the tap below opens
        // it.
        stored("car_reservations").add(row("reservation_id", "cr9", "car_id", "c1", "user_id", "3", "subject", "郑州东站接站",
                "organizer", "2", "content", "接站"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // The notice title appears only after the home data has loaded, so waiting for it puts the
        // counter asserts after the load.
        waitUntil(() -> find(root, "年度报销截止提醒") != null);
        assertEquals("信而行", text(root, R.id.tv_title));
        // The four counter views are joined with spaces, so one assert checks all of them in
        // order.
        assertEquals("1 1 0 0", text(root, R.id.tv_stay_mydo_num) + " " + text(root, R.id.tv_my_sponsor_num) + " "
                + text(root, R.id.tv_my_havedone_num) + " " + text(root, R.id.tv_notify_me_num));
        assertEquals(2, ((ViewPager) root.findViewById(R.id.vp_banner)).getAdapter().getCount());
        ImageView news = root.findViewById(R.id.ivnews);
        // The message icon switches to its red drawable asynchronously, so the test polls the
        // resource the drawable came from.
        waitUntil(() -> shadowOf(news.getDrawable()).getCreatedFromResId() == R.drawable.btn_message_red);
        screenshot(main, "home-1-information");

        // The extras differ in type: integers for type and the tags, strings for the notice id and
        // the list type.
        tap(root, "待办事项");
        assertOpened(SearchExaminationActivity.class, "type", 0);
        tap(root, "我已办的");
        assertOpened(SearchExaminationActivity.class, "type", 2);
        tap(root, "用车：郑州东站接站");
        assertOpened(MineCarActivity.class, "car_tag", 2);
        tap(root, "会议：研发周会");
        assertOpened(MineMettingActivity.class, "meeting_tag", 1);
        tap(root, "待审批：请假申请-陈静");
        assertOpened(SearchExaminationActivity.class, "type", 0);
        tap(root, "关于春节放假安排的通知");
        assertOpened(NewsDetailsActivity.class, "msgId", "a1");
        tap(root, "更多 ›");
        assertOpened(NewsListActivity.class, "type", "2");
        news.performClick();
        assertOpened(MessageActivity.class, null, null);
    }

    @Test
    public void homePageWithoutTasksOrNoticesStillCountsAndRefreshesAgain() {
        // Marked before login, so the first load already counts one done flow for the admin.
        handledByAdmin("910", true);
        loginAs("admin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> "1".equals(text(root, R.id.tv_my_havedone_num)));
        ViewPager banner = root.findViewById(R.id.vp_banner);
        assertEquals(1, banner.getAdapter().getCount());
        // With no saved banners the pager still shows one page, checked by the resource id its
        // image came from.
        assertEquals(0x7f0800fd, shadowOf(((ImageView) banner.getChildAt(0)).getDrawable()).getCreatedFromResId());
        waitUntil(() -> find(root, "待审批：请假申请-陈静") != null);

        offline(() -> swipeDown(root.findViewById(R.id.list), false)); // a pull while the network is down fails
        assign("900", "4"); // nothing waits for the admin: the notices' header takes the tasks' place
        waitUntil(() -> {
            // Pulls repeat until a reload drops the task row, so the test does not depend on which
            // pull first reaches the server.
            if (find(root, "待审批：请假申请-陈静") == null) return true;
            swipeDown(root.findViewById(R.id.list), false); // the next pull loads the page
            return false;
        });
        tap(root, "更多 ›");
        assertOpened(NewsListActivity.class, "type", "2");

        stored("home_articles").clear(); // and no notices either
        // Every server change below is followed by a pull, because the page shows new counts only
        // after it reloads. Done goes from 1 to 2, then back to 1 when 910 is undone.
        handledByAdmin("900", true);
        swipeDown(root.findViewById(R.id.list), false);
        waitUntil(() -> "2".equals(text(root, R.id.tv_my_havedone_num)));
        // With the stored articles cleared, the earlier notice row disappears on the same reload.
        waitUntil(() -> find(root, "关于春节放假安排的通知") == null);
        handledByAdmin("910", false);
        swipeDown(root.findViewById(R.id.list), false);
        waitUntil(() -> "1".equals(text(root, R.id.tv_my_havedone_num)));
    }

    @Test
    public void noticeListLoadsMoreAndRefreshes() {
        loginAs("zhangwei");
        for (int day = 10; day < 22; day++) {
            stored("home_articles").add(row("id", "n" + day, "type", "2", "title", "通知" + day, "department", "财务部",
                    "publishTime", "2023-12-" + day + " 09:00", "content", "内容"));
        }
        NewsListActivity screen = Robolectric.buildActivity(NewsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("type", "2")).setup().get();
        View root = screen.getWindow().getDecorView();
        ListView list = screen.findViewById(R.id.list);
        // Adapter counts here are the loaded rows plus two extra entries; the first page brings 10
        // rows.
        waitUntil(() -> list.getAdapter().getCount() == 10 + 2);
        assertEquals("公告列表", text(root, R.id.tv_title));
        assertTrue(find(root, "关于春节放假安排的通知") != null);
        screenshot(screen, "home-2-notices");

        offline(() -> scrollToEnd(list)); // the network is down as the user first scrolls to the end
        waitUntil(() -> "加载数据失败!".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load must not show the end-of-data row, so the next scroll can still try again.
        assertTrue(find(root, "没有更多数据了") == null);
        scrollToEnd(list);
        // The retry loads the second page, 5 more rows for 15 in all. One more scroll to the end
        // then finds nothing left.
        waitUntil(() -> list.getAdapter().getCount() == 15 + 2);
        scrollToEnd(list);
        assertTrue(find(root, "没有更多数据了") != null);

        stored("home_articles").add(row("id", "n99", "type", "2", "title", "新通知", "department", "行政组",
                "publishTime", "2024-03-01 09:00", "content", "内容"));
        // The list is put back at its first row before the drag, and the wait lets that selection
        // settle.
        list.setSelection(0);
        waitUntil(() -> list.getFirstVisiblePosition() == 0);
        // Clears the earlier failure toast, so only a new toast can satisfy the next wait.
        ShadowToast.reset();
        offline(() -> swipeDown(list, true)); // a refresh that fails keeps the rows shown
        waitUntil(() -> "加载数据失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15 + 2, list.getAdapter().getCount());
        swipeDown(list, true);
        // A successful refresh reloads from the first page, so the count drops back to 10 rows and
        // the newest notice is among them.
        waitUntil(() -> find(root, "新通知") != null && list.getAdapter().getCount() == 10 + 2);
        tap(root, "新通知");
        assertOpened(NewsDetailsActivity.class, "msgId", "n99");
    }

    @Test
    public void articleShowsItsStoredPage() {
        loginAs("zhangwei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra("msgId", "a1").putExtra("type", "2");
        NewsDetailsActivity screen = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.browser_web);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(ConstantValue.BaseURL1 + "/cms/articles/a1.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the test reads the stored page behind the URL to
        // check that it holds the article's title and text.
        String page = new String(server.state().file("OA/cms/articles/a1.html"), StandardCharsets.UTF_8);
        assertTrue(page.contains("关于春节放假安排的通知") && page.contains("2月9日至2月17日放假调休"));
        assertEquals("公告详情", text(screen.getWindow().getDecorView(), R.id.tv_title));

        // A second screen reuses the same intent with msgId replaced by an unknown id and must
        // answer with an error toast.
        Robolectric.buildActivity(NewsDetailsActivity.class, intent.putExtra("msgId", "gone")).setup();
        waitUntil(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagesByTabOpenTheirScreensAndMarkRead() {
        loginAs("zhangwei");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitUntil(() -> find(root, "系统将于本周六22:00升级维护") != null);
        // The screen opens on its first message tab; tapping another tab's label loads that tab's
        // messages.
        tap(root, "协同");
        waitUntil(() -> find(root, "您的用车申请已通过") != null);
        screenshot(screen, "home-3-messages");

        tap(root, "您的用车申请已通过");
        assertOpened(HaveAppointedDetailActivity.class, "reservation_id", "c1");
        // Opening a message marks it read on the server asynchronously, so the stored row is
        // polled.
        waitUntil(() -> "1".equals(stored("home_messages", "id", "m2").get("is_read")));
        tap(root, "李娜给您发送了工作日志");
        assertOpened(DailyDetailActivity.class, "daily_id", "d1");
        tap(root, "审批");
        waitUntil(() -> find(root, "刘洋提交了请假申请，请审批") != null);
        tap(root, "刘洋提交了请假申请，请审批");
        assertOpened(MessageDetialActivity.class, "msg_id", "m4");
        // An approval message stays unread when it is opened from the list; the detail screen
        // marks it, as the next test shows.
        assertEquals("0", stored("home_messages", "id", "m4").get("is_read"));
    }

    @Test
    public void messageDetailShowsItsPageAndMarksItRead() {
        loginAs("zhangwei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetialActivity.class)
                .putExtra("msg_id", "m4").putExtra("approve_id", "f1").putExtra("type", "1");
        MessageDetialActivity screen = Robolectric.buildActivity(MessageDetialActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.wv_message);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(ConstantValue.BaseURL1 + "/msg/detail/m4.html", shadowOf(web).getLastLoadedUrl());
        // By the time the page URL is set, the message is already marked read on the server.
        assertEquals("1", stored("home_messages", "id", "m4").get("is_read"));
        assertTrue(new String(server.state().file("OA/msg/detail/m4.html"), StandardCharsets.UTF_8).contains("请假类型：事假"));

        // The activity registers itself as the page's JavaScript bridge named callByJs. Calling
        // closeWin the way the page would confirms the submit and closes the screen.
        assertEquals(screen, shadowOf(web).getJavascriptInterface("callByJs"));
        screen.closeWin("1");
        assertEquals("审批提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returningToTheMessagesAfterLoadingMoreListsEachMessageOnce() {
        loginAs("zhangwei");
        for (int day = 10; day < 22; day++) {
            // Twelve extra messages for the logged-in user give the list more than one page.
            stored("home_messages").add(row("id", "x" + day, "user", "2", "type", "0", "message_type", "0",
                    "message_title", "通知" + day, "message_name", "系统管理员", "message_time", "2023-12-" + day + " 09:00",
                    "is_read", "1", "approve_id", "", "content", ""));
        }
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list_message);
        waitUntil(() -> list.getAdapter().getCount() == 10 + 2);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getCount() == 13 + 2);
        // Pausing and resuming reloads the list. The count returning from 13 to 10 shows that the
        // reload replaced the rows instead of adding to them.
        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 10 + 2);
    }

    @Test
    public void functionalZoneShowsWeatherAndFunctionsAndItsShortcutsOpenTheirScreens() {
        loginAs("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.tv_main_tab_function).performClick();
        // The weather and the functions grid load separately, so the wait needs both texts before
        // it asserts.
        waitUntil(() -> find(root, "25℃") != null && find(root, "工作计划") != null);
        assertEquals("晴 18-27℃ 空气质量良", text(root, R.id.tv_wehter_txt) + " " + text(root, R.id.tv_min_max) + " "
                + text(root, R.id.tv_qlty));
        assertEquals("25℃,晴,18-27℃,空气质量良", Token.getWeather());
        screenshot(main, "home-4-functions");

        RecyclerView grid = root.findViewById(R.id.recycler_view);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView progress = cell.findViewById(R.id.tv_progress);
            // A cell without a progress view is recorded as "|". Any other cell gives its name,
            // plus its progress text when visible, such as a name followed by 80%.
            cells.add(progress == null ? "|" : text(cell, R.id.tv_functionzone_carmanage)
                    + (progress.getVisibility() == View.VISIBLE ? progress.getText() : ""));
        }
        assertEquals("[工资查询, 新闻发布, |, 代码管理80%, 绩效考核60%, 平台对接35%, 工作计划10%]", cells.toString());

        root.findViewById(R.id.ll_functionzone_carmanage).performClick();
        assertOpened(CarListActivity.class, null, null);
        root.findViewById(R.id.ll_functionzone_mettingmanage).performClick();
        assertOpened(MettingRoomListActivity.class, null, null);
        root.findViewById(R.id.ll_functionzone_addressbook).performClick();
        assertOpened(MailListPickActivity.class, null, null);
        root.findViewById(R.id.ll_functionzone_daily).performClick();
        // The daily shortcut switches tabs through a broadcast, so the test waits for the tab to
        // be selected and then checks the last broadcast sent.
        waitUntil(() -> main.findViewById(R.id.tv_main_tab_daily).isSelected());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent change = sent.get(sent.size() - 1);
        assertEquals(ConstantValue.Main_CHANGE + " 2", change.getAction() + " " + change.getStringExtra("Tag"));
    }
}
