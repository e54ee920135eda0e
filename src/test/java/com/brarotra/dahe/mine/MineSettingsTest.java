/*
 * Robolectric tests for the mine tab and its settings: gesture lock, phone and password changes,
 * suggestions with a picture, the about page, logout, a session replaced on the server, and push
 * messages. Each test logs in a stored user, builds a screen, types and clicks, then checks the
 * toast, the next started screen and the server's user record or stored rows. Checks the screen
 * makes in its click handler are read from the latest toast at once. Answers that need the server
 * are awaited with waitUntil.
 */
package com.brarotra.dahe.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.Login.LoginActivity;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.MVP.Activity.Message.MessageActivity;
import com.brarotra.dahe.MVP.Activity.MineBussinessCard.MineBusinessCardActivity;
import com.brarotra.dahe.MVP.Activity.MineCar.MineCarActivity;
import com.brarotra.dahe.MVP.Activity.MineMetting.MineMettingActivity;
import com.brarotra.dahe.MVP.Activity.MineAbout.MineAboutActivity;
import com.brarotra.dahe.MVP.Activity.MineReplacePhoneNum.MineReplacePhoneNumActivity;
import com.brarotra.dahe.MVP.Activity.MineReplacePwd.MineReplacePwdActivity;
import com.brarotra.dahe.MVP.Activity.MineSet.MineSetActivity;
import com.brarotra.dahe.MVP.Activity.MineSuggestionBox.MineSuggestionBoxActivity;
import com.brarotra.dahe.MVP.Activity.UMService.YouMengPushIntentService;
import com.brarotra.dahe.MVP.Activity.Unlock.UnlockActivity;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;
import com.brarotra.dahe.server.User;
import com.brarotra.dahe.start.StartScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11's jobs: settings, gesture lock on and off, phone, password, suggestions, about, logout, forced logout, push. */
public class MineSettingsTest extends StartScreens {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The latest toast is read right after the click, which works only for checks the screen makes
     * before any request. Server answers need waitUntil instead.
     */
    private static String toastAfterClick(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mineTabShowsMeAndOpensMyScreens() {
        loginAs("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        // Runs pending main-thread work so the tab's views are filled before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_mine_username)).getText().toString());
        assertEquals("专员 | 行政组", ((TextView) main.findViewById(R.id.tv_mine_department_position)).getText().toString());
        assertEquals("13800000002", ((TextView) main.findViewById(R.id.tv_mine_mobile)).getText().toString());
        screenshot(main, "mine-tab");
        int[] rows = {R.id.ll_personal_information, R.id.rl_mine_message, R.id.rl_mine_me_appointment_car,
                R.id.rl_mine_minemetting, R.id.rl_mine_set};
        Class<?>[] screens = {MineBusinessCardActivity.class, MessageActivity.class, MineCarActivity.class,
                MineMettingActivity.class, MineSetActivity.class};
        // rows and screens are parallel arrays: each click must start the screen at the same
        // index, and nextScreen takes the started intents in turn.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent next = nextScreen();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void gestureLockIsTurnedOnAndOffFromTheSettings() {
        User user = loginAs("chenjing");
        MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        // This user gets a message instead of the password screen.
        assertEquals("修改密码,请联系管理员!", toastAfterClick(settings, R.id.rl_mine_uppwd));
        // Turning the switch on opens the lock screen in mode 3, where the same pattern is drawn
        // twice.
        settings.findViewById(R.id.togglebutton).performClick();
        UnlockActivity unlock = open(nextScreen());
        assertEquals(3, unlock.getIntent().getIntExtra("mode", -1));
        draw(unlock.findViewById(R.id.unlock), "1478");
        pass(500);
        draw(unlock.findViewById(R.id.unlock), "1478");
        waitUntil(() -> "开启成功".equals(ShadowToast.getTextOfLatestToast()));
        // The pattern and the lock state are written to the server's user record.
        assertEquals("1478", user.gesturePassword);
        assertEquals("1", user.gestureState);

        // With the lock on, the gesture row opens the lock screen in mode 2, which checks the
        // pattern before turning the lock off.
        settings.findViewById(R.id.rl_mine_gesture).performClick();
        unlock = open(nextScreen());
        assertEquals(2, unlock.getIntent().getIntExtra("mode", -1));
        // Five wrong patterns, 500 ms apart, bring up the dialog that asks for the login password
        // instead.
        for (int wrong = 0; wrong < 5; wrong++) {
            pass(500);
            draw(unlock.findViewById(R.id.unlock), "1236");
        }
        Dialog forget = ShadowDialog.getLatestDialog();
        ((EditText) forget.findViewById(R.id.et_login_password)).setText("cj123456");
        forget.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", user.gestureState);
    }

    @Test
    public void phoneNumberIsCheckedAndChanged() {
        User user = loginAs("zhangwei");
        MineReplacePhoneNumActivity screen = Robolectric.buildActivity(MineReplacePhoneNumActivity.class).setup().get();
        assertEquals("您当前绑定的手机号码是：13800000002",
                ((TextView) screen.findViewById(R.id.tv_binding_phone)).getText().toString());
        // Empty and 10-digit numbers are refused by the screen without a request, so their toasts
        // are read at once.
        assertEquals("请输入手机号", toastAfterClick(screen, R.id.btn_phonenum));
        type(screen, R.id.et_mine_newphone, "1381111222");
        assertEquals("请输入正确的手机号", toastAfterClick(screen, R.id.btn_phonenum));
        // A number another user already has is refused by the server.
        type(screen, R.id.et_mine_newphone, "13600000005");
        screen.findViewById(R.id.btn_phonenum).performClick();
        waitUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.et_mine_newphone, "13811112222");
        screen.findViewById(R.id.btn_phonenum).performClick();
        waitUntil(() -> "修改手机号码成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success both the server's record and the locally stored mobile change, and the screen
        // closes.
        assertEquals("13811112222", user.mobile);
        assertEquals("13811112222", Token.getUser_mobile());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passwordIsCheckedAndChanged() {
        User user = loginAs("lina");
        MineReplacePwdActivity screen = Robolectric.buildActivity(MineReplacePwdActivity.class).setup().get();
        assertEquals("请输入新密码", toastAfterClick(screen, R.id.btn_passnum));
        // Five characters are refused locally; the eight-character newpass1 is sent and stored on
        // the server.
        type(screen, R.id.et_mine_replace_pwd, "12345");
        assertEquals("请输入正确的新密码", toastAfterClick(screen, R.id.btn_passnum));
        type(screen, R.id.et_mine_replace_pwd, "newpass1");
        screen.findViewById(R.id.btn_passnum).performClick();
        waitUntil(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass1", user.password);
    }

    @Test
    public void suggestionWithAPictureIsSent() throws Exception {
        loginAs("zhaolei");
        MineSuggestionBoxActivity screen = Robolectric.buildActivity(MineSuggestionBoxActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gv_suggestion_pictures);
        assertEquals("请输入意见内容", toastAfterClick(screen, R.id.btn_suggestion_submit));
        // The grid's first cell opens the image picker. getView builds that cell directly because
        // the test needs its own image view.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_imageContent).performClick();
        Intent pick = nextScreen();
        // the images selector answers with the chosen files' paths
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "desk.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 800x600 JPEG written to the cache gives the picker a real file to return.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", paths));
        // The chosen picture adds one cell, so the grid goes from 1 to 2.
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        type(screen, R.id.et_suggestion_content, "食堂希望增加夜宵");
        screen.findViewById(R.id.btn_suggestion_submit).performClick();
        waitUntil(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> stored = stored("suggestions").get(0);
        assertEquals("食堂希望增加夜宵", stored.get("content"));
        // The picture was uploaded: imageList holds the path under which the server stored the
        // file.
        assertNotNull(server.state().file("OA" + stored.get("imageList")));
    }

    @Test
    public void aboutShowsTheServersPage() {
        loginAs("zhangwei");
        MineAboutActivity about = Robolectric.buildActivity(MineAboutActivity.class).setup().get();
        WebView page = about.findViewById(R.id.wv_about);
        // The page URL is built from the test server's address and is already set when setup
        // returns.
        assertEquals(server.url() + "OA/content/app/about.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(server.state().file("OA/content/app/about.html"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        loginAs("zhangwei");
        String token = Token.getToken();
        MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        settings.findViewById(R.id.btn_mine_logout).performClick();
        // Logout asks first, and only the dialog's confirm button ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_out_confirm).performClick();
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The old token no longer finds a user on the server, and the device token is cleared.
        assertNull(server.state().userByToken(token));
        assertEquals("", Token.getToken());
    }

    @Test
    public void accountUsedElsewhereLeadsToLoginWithTheMessage() {
        User user = loginAs("zhangwei");
        // A second server-side login for the same user stands for a login on another device, and
        // the app's next request runs into it.
        server.state().login(user);
        MineReplacePhoneNumActivity screen = Robolectric.buildActivity(MineReplacePhoneNumActivity.class).setup().get();
        type(screen, R.id.et_mine_newphone, "13811112222");
        screen.findViewById(R.id.btn_phonenum).performClick();
        // The refused phone change sends the app to the login screen, which shows the reason and
        // has cleared the token.
        LoginActivity login = open(nextScreen());
        assertEquals("发现您的帐号在其它设备上登录,请重新登录",
                ((TextView) login.findViewById(R.id.btn_login_to_remind)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_remind).getVisibility());
        assertEquals("", Token.getToken());
    }

    @Test
    public void pushMessageShowsInADialog() {
        // The push agent is set up asynchronously at start-up, so the test waits for it before
        // delivering.
        waitUntil(() -> GlobalParams.mPushAgent != null);
        assertTrue(GlobalParams.mPushAgent.deliver("{\"title\":\"通知\",\"text\":\"下午三点开会\",\"extra\":{\"msgType\":\"1\"}}"));
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Delivery starts the push service. Building and starting that service by hand runs it,
        // and it opens a screen that shows the message as an alert.
        Robolectric.buildService(YouMengPushIntentService.class, pushed).create().startCommand(0, 1);
        open(nextScreen());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下午三点开会", shadowOf(dialog).getMessage().toString());
        assertEquals("消息提示", shadowOf(dialog).getTitle().toString());
    }
}
