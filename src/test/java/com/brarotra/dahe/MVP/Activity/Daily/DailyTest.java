/*
 * Robolectric tests that drive the main screen's daily-log tab and the log detail screen against
 * the test server's stored data. They cover sending a log with a picture and chosen recipients,
 * the form's checks, voice input, paging and expanding the sent list, read marks on received logs,
 * access to a detail and its pictures, and pausing a read-aloud. dailyTab logs in and opens the
 * tab, and page returns the form, sent and received pages by index. The tests check both what the
 * widgets show and what the server stored.
 */
package com.brarotra.dahe.MVP.Activity.Daily;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.Daily.DailyDetail.DailyDetailActivity;
import com.brarotra.dahe.MVP.Activity.Daily.MySendFragment.MySendListBean;
import com.brarotra.dahe.MVP.Activity.Daily.SendDailyFragment.SendDailyFragment;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.MVP.UI.PicScan.PicScanActivity;
import com.brarotra.dahe.OfficeTestCase;
import com.brarotra.dahe.R;
import com.iflytek.cloud.SpeechRecognizer;
import com.nx.viewlibrary.customlistview.RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: daily logs on the main screen's 日志 tab, and a log's detail. */
public class DailyTest extends OfficeTestCase {

    /**
     * Logs in, sets up the main activity and clicks the daily tab, then waits until the tab
     * fragment is attached and its page at index 2 has a view, so later page lookups do not meet
     * null.
     */
    private static ActivityController<MainActivity> dailyTab(String account) {
        loginAs(account);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tv_main_tab_daily).performClick();
        waitUntil(() -> daily(main.get()) != null && daily(main.get()).getFragment(2).getView() != null);
        return main;
    }

    private static DailyFragment daily(MainActivity main) {
        // Searches the main activity's attached fragments; the result is null until the tab adds
        // its DailyFragment, and dailyTab's wait depends on that.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DailyFragment) return (DailyFragment) f;
        }
        return null;
    }

    private static View page(MainActivity main, int index) {
        // Index 0 is the send form, 1 the sent list and 2 the received list, as the tests use
        // them.
        return daily(main).getFragment(index).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string, or null if there is none.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // The loop condition checks instanceof on every pass, so a view that is not a group ends
        // the loop before any cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row that shows the log, scrolling the list by the step until it is on the screen. */
    private static View rowOf(ListView list, long dailyId, int step) {
        // A one-element array lets the lambda pass the found row out, since a captured local must
        // be effectively final.
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Child i shows the adapter item at firstVisible + i, which maps on-screen rows to
                // data; header or footer items fail the instanceof check.
                Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                if (item instanceof MySendListBean.DataBean.ListBean && ((MySendListBean.DataBean.ListBean) item).getDaily_id() == dailyId) {
                    row[0] = list.getChildAt(i);
                }
            }
            // On each failed try the list scrolls by step pixels, down when positive and up when
            // negative, and the wait tries again.
            if (row[0] == null) list.scrollListBy(step);
            return row[0] != null;
        });
        return row[0];
    }

    private static MailListBean person(String id, String name) {
        MailListBean bean = new MailListBean();
        bean.setAddress_id(id);
        bean.setAddress_title(name);
        bean.setAddress_header("/upload/avatar/" + id + ".png");
        return bean;
    }

    /**
     * Returns the stored daily_logs row whose daily_id equals the id.
     */
    private static Map<String, String> log(String id) {
        return stored("daily_logs", "daily_id", id);
    }

    /**
     * Adds a log with a fixed date and returns the same map that was stored, so a caller can add
     * fields afterwards, as the detail test does with coordinated_job.
     */
    private static Map<String, String> addLog(String id, String sender, String receivers, String finished, String attachments) {
        Map<String, String> log = row("daily_id", id, "sender", sender, "date", "2024-05-08 18:00", "finished_job", finished,
                "receivers", receivers, "read", "", "attachments", attachments);
        stored("daily_logs").add(log);
        return log;
    }

    @Test
    public void writeAndSendALogWithAPictureToPickedPeople() throws Exception {
        try (ActivityController<MainActivity> controller = dailyTab("zhangwei")) {
            MainActivity main = controller.get();
            View form = page(main, 0);
            GridView people = form.findViewById(R.id.gird_people);
            waitUntil(() -> people.getAdapter().getCount() == 3); // 王建国, 李娜 from the last log, and "add"
            ((EditText) form.findViewById(R.id.et_wancheng)).setText("完成合同归档");
            ((EditText) form.findViewById(R.id.et_beizhu)).setText("明天继续");

            GridView pictures = form.findViewById(R.id.gv_image);
            pictures.getChildAt(0).findViewById(R.id.iv_imageContent).performClick();
            // The picture cell starts the selector for a result, with a limit of nine that matches
            // the counter's denominator.
            Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(9, pick.getIntExtra("selector_max_image_number", 0));
            // Writes a real JPEG to the cache so the selector's answer points at an existing file;
            // the other form test shows that a missing path is refused.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // the images selector answers with the ticked paths
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(Arrays.asList(photo.getPath()))));
            // The counter reads picked/limit, so one picture shows as 1/9.
            waitUntil(() -> "1/9".equals(text(form, R.id.tv_addnum)));
            shadowOf(main).clearNextStartedActivities(); // the selector has closed

            // the "add" cell opens the contact picker with the people already there: drop 王建国, add 刘洋
            people.getAdapter().getView(people.getAdapter().getCount() - 1, null, people).performClick();
            pickInContacts(nextScreen(), "王建国", "刘洋");
            // Still three cells after one person is removed and one added, and the added person
            // sits at index 1 behind the kept one.
            waitUntil(() -> people.getAdapter().getCount() == 3 && ((MailListBean) people.getAdapter().getItem(1)).getAddress_title().equals("刘洋"));
            form.scrollTo(0, 10000);
            screenshot(main, "daily-send");
            form.findViewById(R.id.btn_commit).performClick();
            // Sending opens the new log's detail, and its daily_id extra is used to find the
            // stored row.
            Intent detail = nextScreen();

            assertEquals(DailyDetailActivity.class.getName(), detail.getComponent().getClassName());
            Map<String, String> log = log(detail.getStringExtra("daily_id"));
            // Sender and receivers are stored as ids, with the two remaining recipients joined by
            // a comma.
            assertEquals("2", log.get("sender"));
            assertEquals("3,4", log.get("receivers"));
            long told = stored("home_messages").stream()
                    .filter(m -> "6".equals(m.get("message_type")) && log.get("daily_id").equals(m.get("approve_id"))).count();
            assertEquals(2, told); // each recipient gets a message that opens the log
            assertEquals("完成合同归档", log.get("finished_job"));
            assertEquals("明天继续", log.get("memo"));
            // The attachment path is stored without the OA prefix that the server's file store
            // puts in front of it.
            byte[] stored = server.state().file("OA" + log.get("attachments"));
            // The first two bytes match the JPEG start-of-image marker that Bitmap.compress
            // writes, so the picture itself was uploaded.
            assertEquals((byte) 0xFF, stored[0]);
            assertEquals((byte) 0xD8, stored[1]);
            assertEquals("日报发送成功", ShadowToast.getTextOfLatestToast());
            // On success the form clears its text and pictures but keeps the three recipient cells
            // for the next log.
            assertEquals("", text(form, R.id.et_wancheng));
            assertEquals("0/9", text(form, R.id.tv_addnum));
            assertEquals(3, people.getAdapter().getCount());

            // the next log may have nine pictures again
            pictures.getChildAt(0).findViewById(R.id.iv_imageContent).performClick();
            // The limit is back to nine, so the sent picture no longer counts against it.
            assertEquals(9, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("selector_max_image_number", 0));
        }
    }

    @Test
    public void theFormSaysWhatIsMissingOrNotAllowed() {
        try (ActivityController<MainActivity> controller = dailyTab("chenjing")) { // has sent no log yet
            View form = page(controller.get(), 0);
            // With nothing filled in, the finished-work field is reported before recipients.
            form.findViewById(R.id.btn_commit).performClick();
            assertEquals("今日完成工作为必填项", ShadowToast.getTextOfLatestToast());
            EditText finished = form.findViewById(R.id.et_wancheng);
            // Angle brackets are refused as they are entered: a toast appears and only they are
            // removed, leaving the rest of the text.
            finished.setText("修复<登录>问题");
            assertEquals("请输入合法字符", ShadowToast.getTextOfLatestToast());
            assertEquals("修复登录问题", finished.getText().toString());
            form.findViewById(R.id.btn_commit).performClick();
            // This account has sent no earlier log, so no recipients are filled in for it and the
            // recipient check fails.
            assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());

            MainActivity main = controller.get();
            ((GridView) form.findViewById(R.id.gv_image)).getChildAt(0).findViewById(R.id.iv_imageContent).performClick();
            // Answers the selector with a path to a file that does not exist.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(Arrays.asList("/nowhere/gone.jpg"))));
            assertEquals("图片受损", ShadowToast.getTextOfLatestToast());
            // The broken picture is not added, so the counter stays at zero.
            assertEquals("0/9", text(form, R.id.tv_addnum));
            assertEquals(3, stored("daily_logs").size()); // nothing sent
        }
    }

    @Test
    public void voiceGoesIntoTheFocusedField() {
        try (ActivityController<MainActivity> controller = dailyTab("zhangwei")) {
            View form = page(controller.get(), 0);
            EditText coordinate = form.findViewById(R.id.et_xietiao);
            EditText finished = form.findViewById(R.id.et_wancheng);
            coordinate.requestFocus();
            withText(form, "语音输入").performClick();
            assertTrue(SpeechRecognizer.hear("请财务确认付款"));
            waitUntil(() -> coordinate.length() > 0);
            assertEquals("请财务确认付款。", coordinate.getText().toString());
            finished.requestFocus();
            withText(form, "语音输入").performClick();
            SpeechRecognizer.hear("整理会议纪要！");
            waitUntil(() -> finished.length() > 0);
            assertEquals("整理会议纪要！", finished.getText().toString());
            // The first field still holds only its own text, so the second result did not go to
            // it.
            assertEquals("请财务确认付款。", coordinate.getText().toString());
        }
    }

    @Test
    public void mySentLogsPageAndExpand() {
        StringBuilder longText = new StringBuilder();
        while (longText.length() <= 110) longText.append("梳理客户需求并编写方案。");
        // Seeds twelve logs sent by id 2 to id 1 with ids "20" + i, so 201 to 2012; i = 7 and 12
        // give the long logs 207 and 2012.
        for (int i = 1; i <= 12; i++) addLog("20" + i, "2", "1", i == 12 || i == 7 ? longText.toString() : "第" + i + "篇", "");
        try (ActivityController<MainActivity> controller = dailyTab("zhangwei")) {
            MainActivity main = controller.get();
            main.findViewById(R.id.ll_my_send).performClick();
            RefreshListView list = page(main, 1).findViewById(R.id.list);
            waitUntil(() -> list.getAdapter().getCount() == 12); // header, 10 rows, footer
            // Row 1 is log 2012, as the click after returning to the top confirms.
            View newest = list.getChildAt(1);
            assertEquals("张伟", text(newest, R.id.tv_name));
            // The long text shows the expand button, and the sender's own log has no unread mark.
            assertEquals(View.VISIBLE, newest.findViewById(R.id.tv_quanwen).getVisibility());
            assertEquals(View.GONE, newest.findViewById(R.id.tv_red).getVisibility());
            newest.findViewById(R.id.tv_quanwen).performClick();
            // Expanding hides the button and removes the three-line limit; the child is fetched
            // again because the list may rebind its rows.
            waitUntil(() -> list.getChildAt(1).findViewById(R.id.tv_quanwen).getVisibility() == View.GONE);
            assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getLineCount() > 3);
            screenshot(main, "daily-sent");
            // scrolled on, the expanded entry's row view shows another long log: three lines and its button
            View other = rowOf(list, 207, 100);
            assertEquals(View.VISIBLE, other.findViewById(R.id.tv_quanwen).getVisibility());
            assertEquals(3, ((TextView) other.findViewById(R.id.tv_content)).getLineCount());
            View expanded = rowOf(list, 2012, -100); // and back up, the expanded entry is still whole
            assertEquals(View.GONE, expanded.findViewById(R.id.tv_quanwen).getVisibility());
            assertTrue(((TextView) expanded.findViewById(R.id.tv_content)).getLineCount() > 3);
            // Back at the top, so child 1 is again the first log row.
            list.setSelection(0);
            waitUntil(() -> list.getFirstVisiblePosition() == 0);
            list.getChildAt(1).performClick();
            assertEquals("2012", nextScreen().getStringExtra("daily_id"));

            offline(() -> loadMore(list)); // the network is down as the user first scrolls to the bottom
            // Calls loadMore again until the list reaches 15 entries, so the failed first load
            // must not stop later loads.
            waitUntil(() -> {
                if (list.getAdapter().getCount() == 15) return true;
                loadMore(list); // scrolled to the bottom again
                return false;
            });
            // Leaving the sent page and coming back makes the list reload its first page.
            main.findViewById(R.id.ll_send_daily).performClick();
            main.findViewById(R.id.ll_my_send).performClick();
            waitUntil(() -> list.getAdapter().getCount() == 12);
            HashSet<Object> shown = new HashSet<>();
            // Skips the header and footer; ten distinct items show that no log appears twice on
            // the reloaded page.
            for (int i = 1; i < list.getAdapter().getCount() - 1; i++) shown.add(list.getAdapter().getItem(i));
            assertEquals(10, shown.size());
        }
    }

    @Test
    public void receivedLogsShowReadMarksAndTheUnreadDot() {
        try (ActivityController<MainActivity> controller = dailyTab("zhangwei")) {
            MainActivity main = controller.get();
            View dot = main.findViewById(R.id.View_my_receive);
            // The received tab's unread dot shows before its list is opened.
            waitUntil(() -> dot.getVisibility() == View.VISIBLE);
            main.findViewById(R.id.ll_my_receive).performClick();
            ListView list = page(main, 2).findViewById(R.id.list);
            // Four entries: the header, two received logs and the footer.
            waitUntil(() -> list.getAdapter().getCount() == 4);
            View unread = list.getChildAt(1);
            assertEquals("李娜", text(unread, R.id.tv_name));
            assertEquals(View.VISIBLE, unread.findViewById(R.id.tv_red).getVisibility());
            // The second log is already read and shows its read mark.
            assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tv_yidu).getVisibility());
            screenshot(main, "daily-received");

            unread.performClick();
            Intent intent = nextScreen();
            assertEquals("103", intent.getStringExtra("daily_id"));
            // Opening the detail marks the log as read for the logged-in user.
            try (ActivityController<DailyDetailActivity> detail = Robolectric.buildActivity(DailyDetailActivity.class, intent).setup()) {
                View page = detail.get().getWindow().getDecorView();
                waitUntil(() -> "李娜的日志".equals(text(page, R.id.tv_title)));
                // the list reloaded while the detail was asked for, so the user comes back to the tab
                main.findViewById(R.id.ll_my_send).performClick();
                main.findViewById(R.id.ll_my_receive).performClick();
                // After the reload the dot is gone and the first entry shows its read mark.
                waitUntil(() -> dot.getVisibility() == View.GONE);
                waitUntil(() -> list.getChildAt(1).findViewById(R.id.tv_yidu).getVisibility() == View.VISIBLE);
            }
            assertEquals("2", log("103").get("read")); // read for 张伟 only, not for 王建国
        }
    }

    @Test
    public void theDetailShowsTheLogAndOpensItsPictures() {
        // Puts both attachment files under the OA prefix, where the detail's picture URLs point.
        server.state().putFile("OA/upload/daily/a.jpg", new byte[]{1});
        server.state().putFile("OA/upload/daily/b.jpg", new byte[]{2});
        // Log 301 is sent by id 3 to id 2 with two comma-separated attachments and a coordinated
        // task, but has no unfinished work and no memo.
        addLog("301", "3", "2", "核对账目", "/upload/daily/a.jpg,/upload/daily/b.jpg").put("coordinated_job", "请行政盖章");
        loginAs("zhangwei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyDetailActivity.class).putExtra("daily_id", "301");
        try (ActivityController<DailyDetailActivity> controller = Robolectric.buildActivity(DailyDetailActivity.class, intent).setup()) {
            DailyDetailActivity detail = controller.get();
            waitUntil(() -> "李娜的日志".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)));
            View root = detail.getWindow().getDecorView();
            assertEquals("李娜", text(root, R.id.tv_name));
            assertEquals("2024-05-08 18:00", text(root, R.id.tv_time));
            assertEquals("核对账目", text(root, R.id.et_wancheng));
            assertEquals("请行政盖章", text(root, R.id.et_xietiao));
            // Sections whose fields the log lacks are hidden.
            assertEquals(View.GONE, root.findViewById(R.id.ll_weiwancheng).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.ll_beizhu).getVisibility());
            // Viewing as the receiver, id 2, records that id in read.
            assertEquals("2", log("301").get("read"));
            screenshot(detail, "daily-detail");

            GridView pictures = root.findViewById(R.id.gv_image);
            // One grid cell for each comma-separated attachment.
            assertEquals(2, pictures.getChildCount());
            pictures.getChildAt(1).performClick();
            Intent viewer = nextScreen();
            assertEquals(PicScanActivity.class.getName(), viewer.getComponent().getClassName());
            // The viewer gets the tapped index and every picture's full URL, each built from the
            // server address, the OA prefix and the stored path.
            assertEquals(1, viewer.getIntExtra("position", -1));
            assertTrue(viewer.getStringArrayListExtra("img_urls").get(1).endsWith("/OA/upload/daily/b.jpg"));
        }
        loginAs("chenjing"); // neither its sender nor a receiver
        try (ActivityController<DailyDetailActivity> controller = Robolectric.buildActivity(DailyDetailActivity.class, intent).setup()) {
            waitUntil(() -> "无权查看此日志".equals(ShadowToast.getTextOfLatestToast()));
            // When access is refused, the title keeps its default text.
            assertEquals("日志详情", text(controller.get().getWindow().getDecorView(), R.id.tv_title));
        }
    }

    @Test
    public void readALogAloudWithPauseAndResume() {
        loginAs("zhangwei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyDetailActivity.class).putExtra("daily_id", "103");
        try (ActivityController<DailyDetailActivity> controller = Robolectric.buildActivity(DailyDetailActivity.class, intent).setup()) {
            View root = controller.get().getWindow().getDecorView();
            waitUntil(() -> "李娜的日志".equals(text(root, R.id.tv_title)));
            View button = root.findViewById(R.id.rl_broadcast);
            View shown = root.findViewById(R.id.tv_broadcast);
            button.performClick();
            pass(3000); // about half of it
            // The highlighted drawable shows that reading is under way.
            assertEquals(R.drawable.btn_broadcast_h, shadowOf(shown.getBackground()).getCreatedFromResId());
            controller.pause(); // another screen comes over it: the reading waits, and goes on on return
            pass(60000);
            // While paused, the button shows the idle drawable even after a minute.
            assertEquals(R.drawable.btn_broadcast_n_slices, shadowOf(shown.getBackground()).getCreatedFromResId());
            controller.resume();
            // Resuming the activity resumes the reading.
            assertEquals(R.drawable.btn_broadcast_h, shadowOf(shown.getBackground()).getCreatedFromResId());
            // A click during reading pauses it.
            button.performClick();
            pass(60000);
            assertEquals(R.drawable.btn_broadcast_n_slices, shadowOf(shown.getBackground()).getCreatedFromResId());
            controller.pause().stop(); // the user leaves the paused reading and comes back: it stays paused
            pass(60000);
            controller.restart().start().resume();
            // A pause the user chose survives stop and restart, and is not resumed automatically.
            assertEquals(R.drawable.btn_broadcast_n_slices, shadowOf(shown.getBackground()).getCreatedFromResId());
            button.performClick();
            assertEquals(R.drawable.btn_broadcast_h, shadowOf(shown.getBackground()).getCreatedFromResId());
            pass(4000); // the rest, not all of it again
            assertEquals(R.drawable.btn_broadcast_n_slices, shadowOf(shown.getBackground()).getCreatedFromResId());
        }
    }

    /**
     * Advances the main looper's clock by the given time and runs the tasks that fall due, so
     * timed playback moves on without real waiting.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
