/*
 * Checks the contacts picker and the business-card screen under Robolectric, comparing what the
 * screens show with the data the test server returns. contacts() opens the picker and waits for
 * the department column to fill, then row(), tap(), shown() and text() read and click only rows
 * that are laid out, so assertions compare displayed text. Pick tests register this instance on
 * the default EventBus, so the MailListEvent posted on confirm lands in events, and
 * stopListening() unregisters it after each test. Card tests build MineBusinessCardActivity with
 * card(), drive the avatar dialog with ask() and answer(), and check the drawn avatar colour with
 * centre() and near().
 */
package com.brarotra.dahe.contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Activity.MineBussinessCard.MineBusinessCardActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Event.MailListEvent;
import com.brarotra.dahe.MVP.Utils.ABFileUtil;
import com.brarotra.dahe.OfficeTestCase;
import com.brarotra.dahe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: browse, search and pick contacts; business cards; changing the avatar. */
public class ContactsTest extends OfficeTestCase {
    /**
     * Holds the events received, in arrival order. JUnit builds a new instance for each test
     * method, so every test starts with an empty list.
     */
    private final List<MailListEvent> events = new ArrayList<>();

    /**
     * Receives events only while a test has registered this instance. Tests that never register
     * leave the list empty.
     */
    @Subscribe
    public void onMailListEvent(MailListEvent event) {
        events.add(event);
    }

    @After
    public void stopListening() {
        // The default bus is one static instance for the whole run, so unregistering here keeps a
        // finished test from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /** The picker as its callers open it: no extras to browse, status 2 to pick. */
    private static MailListPickActivity contacts(Intent extras) {
        // putExtras copies every extra of the given intent. An empty Intent therefore opens the
        // picker in browse mode, with no status and no checkboxes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailListPickActivity.class).putExtras(extras);
        MailListPickActivity activity = Robolectric.buildActivity(MailListPickActivity.class, intent).setup().get();
        // A non-empty left column means the department data has arrived. settle() then runs the
        // layout passes posted after it.
        waitUntil(() -> ((ListView) activity.findViewById(R.id.list_apartment)).getCount() > 0);
        settle();
        return activity;
    }

    private static Intent picker(boolean single, String tag, MailListBean... checked) {
        // The varargs become the people already ticked when the picker opens. Each is matched by
        // its address id only, as person() sets nothing else.
        return new Intent().putExtra("status", 2).putExtra("isSingleChecked", single).putExtra("CLASS_TAG", tag)
                .putExtra("checked_datas", new ArrayList<>(Arrays.asList(checked)));
    }

    /**
     * Only the id is filled in. The pick test shows a listed person with the same id coming up
     * ticked, so the id is enough to match.
     */
    private static MailListBean person(String id) {
        MailListBean bean = new MailListBean();
        bean.setAddress_id(id);
        return bean;
    }

    private static void settle() {
        // Advances the paused main looper's clock by 100 ms and runs every task due in that
        // window, such as posted layouts and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The visible row of the list that shows this text (a department or a person). */
    private static View row(Activity activity, int list, String text) {
        ViewGroup rows = activity.findViewById(list);
        // Only children that are currently laid out are searched. A row scrolled out of view is
        // not found, and the helper fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The left column labels its rows with tv_department. The right column uses
            // tv_mine_name for departments and people alike.
            TextView name = row.findViewById(list == R.id.list_apartment ? R.id.tv_department : R.id.tv_mine_name);
            if (name.getText().toString().equals(text)) return row;
        }
        // Throwing an AssertionError fails the test at this point, where a null return would fail
        // later with a less clear error.
        throw new AssertionError("no row " + text);
    }

    private static void tap(Activity activity, int list, String text) {
        row(activity, list, text).performClick();
        settle();
    }

    /** Names shown in the right column, "+" marking a ticked box. */
    private static String shown(Activity activity) {
        ViewGroup rows = activity.findViewById(R.id.list_content);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Each row adds its name, then "+" if its box is ticked, then a space. For example,
            // two rows that are both ticked give "name1+ name2+" after trim. An empty column gives
            // "".
            names.append(((TextView) row.findViewById(R.id.tv_mine_name)).getText())
                    .append(((android.widget.CheckBox) row.findViewById(R.id.cb_select)).isChecked() ? "+" : "").append(' ');
        }
        return names.toString().trim();
    }

    /** A screenshot once the pictures had time to come in and fade in (fades start as they are drawn). */
    private static void shot(Activity activity, String name) {
        // Sets a one-second deadline. Until it passes, the condition returns false, and a new
        // screenshot replaces the last one on each check.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> {
            settle();
            screenshot(activity, name);
            return System.currentTimeMillis() > end;
        });
    }

    private static String text(Activity activity, int id) {
        View bar = activity.findViewById(R.id.list_content); // the rows on the left have a tv_department too
        // Searching from the parent of list_content finds the header above the right column, not a
        // row in the left column. Every other id is looked up in the whole window.
        View from = id == R.id.tv_department ? (View) bar.getParent() : activity.getWindow().getDecorView();
        return ((TextView) from.findViewById(id)).getText().toString();
    }

    @Test
    public void browseByDepartmentDrillInAndBack() {
        loginAs("zhangwei");
        MailListPickActivity activity = contacts(new Intent());
        // The header shows the current department followed by its head count in parentheses.
        assertEquals("大禾集团(6)", text(activity, R.id.tv_department));
        assertEquals("", shown(activity)); // its departments are all in the left column
        tap(activity, R.id.list_apartment, "综合管理部");
        assertEquals("行政组 王建国", shown(activity));
        // findViewById returns the first cb_select it meets. In browse mode that box is GONE, so
        // the column has no checkboxes.
        assertEquals(View.GONE, activity.findViewById(R.id.cb_select).getVisibility());
        // In browse mode, tapping a department row in the right column opens it. In pick mode only
        // its arrow does.
        tap(activity, R.id.list_content, "行政组");
        assertEquals("行政组(1)", text(activity, R.id.tv_department));
        assertEquals("张伟", shown(activity));
        // The back link appears only below the top level, and it hides again after one step back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_to_last).getVisibility());
        shot(activity, "contacts-browse");
        activity.findViewById(R.id.tv_to_last).performClick();
        settle();
        assertEquals("行政组 王建国", shown(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_to_last).getVisibility());

        // Tapping a person opens their card as type 1, with the person's id as a string.
        tap(activity, R.id.list_content, "王建国");
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineBusinessCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra("type", 0));
        assertEquals("1", card.getStringExtra("id"));

        // The refresh goes back to the root department. It reloads asynchronously, so the test
        // waits for the header instead of asserting at once.
        activity.findViewById(R.id.tv_refresh).performClick();
        waitUntil(() -> text(activity, R.id.tv_department).equals("大禾集团(6)"));
    }

    @Test
    public void searchListsMatchesAndNoMatchShowsTheEmptyView() {
        loginAs("zhangwei");
        MailListPickActivity activity = contacts(new Intent());
        activity.findViewById(R.id.iv_mail_search).performClick();
        assertEquals("通讯录搜索", text(activity, R.id.tv_mail_title));
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("李");
        // The search answers asynchronously. The hidden progress bar marks the moment its rows are
        // in place.
        waitUntil(() -> activity.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
        settle();
        assertEquals("李娜", shown(activity));
        View list = activity.findViewById(R.id.list_content);
        assertTrue(list.isShown() && list.getHeight() > 0);
        shot(activity, "contacts-search");

        search.setText("李@#"); // kept to letters and digits
        assertEquals("李", search.getText().toString());
        long quiet = System.currentTimeMillis() + 500; // both searches the filtering started have answered
        waitUntil(() -> System.currentTimeMillis() > quiet && activity.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
        search.setText("钱");
        // settle() runs inside the loop so each check sees the updates posted since the last one.
        waitUntil(() -> {
            settle();
            return "".equals(shown(activity));
        });
        // When a query matches no one, the ListView shows its empty view rather than zero rows
        // alone.
        assertTrue(((ListView) list).getEmptyView().isShown());

        // Cancelling restores the contacts title and the department column.
        activity.findViewById(R.id.iv_cancle_search).performClick();
        settle();
        assertEquals("通讯录", text(activity, R.id.tv_mail_title));
        assertTrue(activity.findViewById(R.id.list_apartment).isShown());
    }

    @Test
    public void pickPeopleAndConfirmPostsThemWithTheCallersTag() {
        // Registers before the picker opens so the event posted on confirm is caught.
        EventBus.getDefault().register(this);
        loginAs("zhangwei");
        // position 4 comes back unchanged in the event. The person passed here starts ticked, so
        // the count starts at 1.
        Intent extras = picker(false, "FlowRow", person("6")).putExtra("position", 4);
        MailListPickActivity activity = contacts(extras);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pick).getVisibility());
        assertEquals("您已选择1人", text(activity, R.id.tv_picked_num));
        tap(activity, R.id.list_apartment, "财务部");
        assertEquals("李娜 赵磊+", shown(activity));
        tap(activity, R.id.list_content, "李娜");
        assertEquals("李娜+ 赵磊+", shown(activity));
        tap(activity, R.id.list_apartment, "综合管理部");
        tap(activity, R.id.list_content, "行政组"); // only the arrow opens a department
        assertEquals("行政组 王建国", shown(activity));
        // In pick mode the iv_enter arrow is the only control that opens a department row.
        row(activity, R.id.list_content, "行政组").findViewById(R.id.iv_enter).performClick();
        settle();
        tap(activity, R.id.list_content, "张伟");
        // Three picks: the one passed in at start plus the two tapped in this test.
        assertEquals("您已选择3人", text(activity, R.id.tv_picked_num));
        shot(activity, "contacts-pick");

        // The picked bar lists people in the order they were picked, so child 0 is the one passed
        // in at start. A long click removes it from the picks.
        RecyclerView bar = activity.findViewById(R.id.rv_pick);
        bar.getChildAt(0).performLongClick(); // 赵磊
        settle();
        assertEquals(2, bar.getAdapter().getItemCount());
        assertEquals("您已选择2人", text(activity, R.id.tv_picked_num));
        activity.findViewById(R.id.btn_confirm).performClick();
        // Runs every queued main-looper task so the confirm's event is delivered before events is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals("FlowRow", events.get(0).CLASS_TAG);
        assertEquals(4, events.get(0).getPosition());
        // The response keeps the remaining picks in the order they were chosen.
        assertEquals("李娜 张伟", names(events.get(0).response));
        assertTrue(activity.isFinishing());
    }

    private static String names(List<MailListBean> beans) {
        StringBuilder names = new StringBuilder();
        // Joins each bean's address title, which is the name the picker displays, with single
        // spaces.
        for (MailListBean bean : beans) names.append(bean.getAddress_title()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void earlierPicksCountTowardsMaxCountAndASingleChoiceIsReplaced() {
        EventBus.getDefault().register(this);
        loginAs("zhangwei");
        // One earlier pick plus maxCount 2 leaves room for one more. The second tap is refused
        // with a toast, and that row stays unticked.
        MailListPickActivity meeting = contacts(picker(false, "METTER", person("3")).putExtra("maxCount", 2));
        tap(meeting, R.id.list_apartment, "财务部");
        tap(meeting, R.id.list_content, "赵磊");
        tap(meeting, R.id.list_apartment, "综合管理部");
        tap(meeting, R.id.list_content, "王建国");
        assertEquals("该会议室最多参会2人", ShadowToast.getTextOfLatestToast());
        assertEquals("行政组 王建国", shown(meeting));
        // No idle here. The event from this confirm is read later as events.get(0), before the
        // single-choice one.
        meeting.findViewById(R.id.btn_confirm).performClick();

        // With isSingleChecked true, a tap replaces the earlier pick. The row passed in loses its
        // tick, and the count stays at 1.
        MailListPickActivity car = contacts(picker(true, "Car", person("6")));
        tap(car, R.id.list_apartment, "财务部");
        tap(car, R.id.list_content, "李娜");
        assertEquals("李娜+ 赵磊", shown(car));
        assertEquals("您已选择1人", text(car, R.id.tv_picked_num));
        car.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李娜 赵磊", names(events.get(0).response));
        // Without a position extra, the event carries -1.
        assertEquals(-1, events.get(0).getPosition());
        assertEquals("Car", events.get(1).CLASS_TAG);
        assertEquals("李娜", names(events.get(1).response));
    }

    /** A card as MineFragment (type 0) or a contact row (type 1 with id) opens it. */
    private static MineBusinessCardActivity card(Intent intent) {
        MineBusinessCardActivity activity = Robolectric.buildActivity(MineBusinessCardActivity.class, intent).setup().get();
        // A title that is not empty means the card data has loaded and been bound.
        waitUntil(() -> text(activity, R.id.tv_title).length() > 0);
        return activity;
    }

    @Test
    public void myCardAndAColleaguesCardShowTheMobileOnlyWhereAllowed() {
        loginAs("zhangwei");
        MineBusinessCardActivity mine = card(new Intent(RuntimeEnvironment.getApplication(), MineBusinessCardActivity.class).putExtra("type", 0));
        assertEquals("我的名片", text(mine, R.id.tv_title));
        assertEquals("张伟", text(mine, R.id.tv_mine_card_username));
        assertEquals("专员 | 行政组", text(mine, R.id.tv_mine_card_position_title));
        // The user's own card shows their full mobile number.
        assertEquals("13800000002", text(mine, R.id.tv_mine_card_phonenum));
        assertEquals("zhangwei@dahe.example", text(mine, R.id.tv_mine_card_emailnum));
        assertEquals("行政专员岗", text(mine, R.id.tv_mine_card_mainduty_location));
        shot(mine, "contacts-mycard");

        MailListPickActivity contacts = contacts(new Intent());
        tap(contacts, R.id.list_apartment, "财务部");
        tap(contacts, R.id.list_content, "李娜");
        MineBusinessCardActivity lina = card(shadowOf(contacts).getNextStartedActivity());
        assertEquals("李娜的名片", text(lina, R.id.tv_title));
        assertEquals("财务部 | 会计岗", text(lina, R.id.tv_mine_card_position_title));
        // A colleague's card masks the mobile as "****" for this user. For the admin login below,
        // it shows in full.
        assertEquals("****", text(lina, R.id.tv_mine_card_phonenum));
        shot(lina, "contacts-card");
        tap(contacts, R.id.list_apartment, "综合管理部");
        tap(contacts, R.id.list_content, "行政组");
        tap(contacts, R.id.list_content, "张伟");
        // Tapping one's own row in the contacts opens the card as type 0, not as type 1 with an
        // id.
        assertEquals(0, shadowOf(contacts).getNextStartedActivity().getIntExtra("type", -1));

        loginAs("admin");
        lina = card(new Intent(RuntimeEnvironment.getApplication(), MineBusinessCardActivity.class).putExtra("type", 1).putExtra("id", "3"));
        assertEquals("13900000003", text(lina, R.id.tv_mine_card_phonenum));
    }

    private static File picture(String name, Bitmap bitmap) throws Exception {
        // Writes the picture into the app's tmp path as a JPEG at quality 100.
        File file = new File(ABFileUtil.getAppTmpPath(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static Bitmap solid(int color) {
        // A 200×200 single-colour bitmap. A JPEG round trip shifts its colour a little, which
        // near() allows for.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Taps the avatar on my card and a source in the dialog; returns the screen that was asked for. */
    private static Intent ask(MineBusinessCardActivity card, int source) {
        card.findViewById(R.id.ll_card_personal_information).performClick();
        // Clicks the chosen source button in the dialog the avatar tap just opened.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        // Returns the intent the screen passed to startActivityForResult, so answer() can send its
        // result back under the same request.
        return shadowOf(card).getNextStartedActivityForResult().intent;
    }

    private static void answer(MineBusinessCardActivity card, Intent asked, Intent result) {
        // Robolectric matches the earlier request by its intent and calls onActivityResult with
        // RESULT_OK and the given data.
        shadowOf(card).receiveResult(asked, Activity.RESULT_OK, result);
    }

    private static int centre(ImageView view) {
        settle();
        // The view must already be laid out, because createBitmap rejects a width or height of
        // zero. The colour is read at the centre pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static boolean near(int color, int expected) {
        // Each channel must be within 15 of the expected value. For example, a decoded (3, 250, 1)
        // passes as pure green (0, 255, 0).
        return Math.abs(Color.red(color) - Color.red(expected)) < 16 && Math.abs(Color.green(color) - Color.green(expected)) < 16
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 16;
    }

    @Test
    public void aPickedPictureBecomesMyAvatar() throws Exception {
        loginAs("zhangwei");
        MineBusinessCardActivity card = card(new Intent(RuntimeEnvironment.getApplication(), MineBusinessCardActivity.class).putExtra("type", 0));
        File green = picture("green.jpg", solid(Color.GREEN));
        Intent gallery = ask(card, R.id.btn_local);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        answer(card, gallery, new Intent().setData(Uri.fromFile(green)));
        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the stored path. The pattern requires /upload/avatar/ followed by
        // digits, a dash, more digits and .jpg.
        String path = server.state().user("zhangwei").head_img;
        assertTrue(path, path.matches("/upload/avatar/\\d+-\\d+\\.jpg"));
        // Token keeps the full URL, which is the base URL followed by the stored path.
        waitUntil(() -> (ConstantValue.BaseURL1 + path).equals(Token.getHeader_img()));
        ImageView avatar = card.findViewById(R.id.iv_mine_card_account_picture);
        waitUntil(() -> near(centre(avatar), Color.GREEN));
        screenshot(card, "contacts-avatar");

        // Clears the last toast so the next wait matches only the second upload's message.
        ShadowToast.reset();
        Intent camera = ask(card, R.id.btn_photograph);
        // The camera intent names its output file. The test writes the magenta picture under that
        // name in the tmp path and then answers with no data, so the app reads the picture from
        // that file.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(ABFileUtil.getAppTmpPath(), output.getLastPathSegment());
        picture(shot.getName(), solid(Color.MAGENTA));
        answer(card, camera, null);
        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> near(centre(avatar), Color.MAGENTA));
    }

    @Test
    public void aFailedPickOrUploadTellsTheUser() throws Exception {
        loginAs("zhangwei");
        MineBusinessCardActivity card = card(new Intent(RuntimeEnvironment.getApplication(), MineBusinessCardActivity.class).putExtra("type", 0));
        // The file holds plain text bytes, which cannot be decoded as an image.
        File broken = new File(ABFileUtil.getAppTmpPath(), "broken.jpg");
        try (OutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        answer(card, ask(card, R.id.btn_local), new Intent().setData(Uri.fromFile(broken)));
        settle();
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Bitmap noise = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        Random random = new Random(4);
        int[] pixels = new int[1024 * 1024];
        // Fills the bitmap with random opaque colours from a fixed seed. Noise compresses badly,
        // so the JPEG comes out large.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        noise.setPixels(pixels, 0, 1024, 0, 0, 1024, 1024);
        answer(card, ask(card, R.id.btn_local), new Intent().setData(Uri.fromFile(picture("noise.jpg", noise))));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null); // over the server's 1M
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
        // After the failed attempts, the stored avatar path still holds its earlier value.
        assertEquals("/upload/avatar/2.png", server.state().user("zhangwei").head_img);
    }
}
