/*
 * Checks the start-up path end to end under Robolectric: where the splash sends each session, the
 * update download, password and SMS logins, setting, skipping and using the gesture lock, and the
 * main screen's tab broadcast. Each test drives real activities, reads the screen the app would
 * open next through nextScreen, and checks the effects on the server's state, such as tokens, SMS
 * codes and gesture fields. loginAs sets up a session first, and the static Token keeps it between
 * screens, which is why the steps within a test must run in order.
 */
package com.brarotra.dahe.start;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.Login.LoginActivity;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.MVP.Activity.Splash.SplashActivity;
import com.brarotra.dahe.MVP.Activity.Splash.UpdateDialog;
import com.brarotra.dahe.MVP.Activity.Unlock.UnlockActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.GlobalParams;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;
import com.brarotra.dahe.server.State;
import com.brarotra.dahe.server.User;
import com.bumptech.glide.manager.SupportRequestManagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 3's jobs: start, update, both logins, the gesture lock and the main screen's frame. */
public class StartTest extends StartScreens {

    /**
     * Builds a splash, gives it 500 ms of looper time and returns the intent it started.
     */
    private static Intent launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        pass(500);
        return nextScreen();
    }

    /**
     * The greedy ".*\." removes the package, and a missing "mode" extra becomes -1: an
     * UnlockActivity intent with mode 1 gives "UnlockActivity1", and LoginActivity with no mode
     * gives "LoginActivity-1".
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + intent.getIntExtra("mode", -1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Index 0 clicks the SMS-code tab and 1 the password tab; the 300 ms pass lets the switch
     * finish before the fragment's view is read.
     */
    private static View page(LoginActivity login, int index) {
        login.findViewById(index == 0 ? R.id.ll_mobliecode : R.id.ll_password).performClick();
        pass(300);
        return login.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void startGoesWhereTheSessionSays() {
        // With no session the splash goes to login.
        assertEquals("LoginActivity-1", screen(launch()));
        loginAs("liuyang");
        // Emptying the stored user name still leads to the unlock screen, and the start fills the
        // name in again.
        Token.setUser_name("");
        assertEquals("UnlockActivity1", screen(launch()));
        assertEquals("刘洋", Token.getUser_name());
        loginAs("zhangwei");
        // This account gets mode 0, the set-up screen used in settingAGestureOrSkippingIt;
        // chenjing goes straight to the main screen.
        assertEquals("UnlockActivity0", screen(launch()));
        loginAs("chenjing");
        assertEquals("MainActivity-1", screen(launch()));
        // ServerURL is static, and once it points at this other address the same session is sent
        // back to login.
        ConstantValue.ServerURL = "http://127.0.0.1:9/OA/";
        assertEquals("LoginActivity-1", screen(launch()));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The "newer" flag in the server's app map makes it offer an update.
        server.state().<Map<String, String>>data("app", State.MAP).put("newer", "1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(500);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1. 修复已知问题\n2. 优化登录速度", text(update.getWindow().getDecorView(), R.id.tv_updata_content));
        update.findViewById(R.id.tv_confirm).performClick();

        // Confirming downloads the apk into the cache directory and hands it to the installer as a
        // VIEW intent with the package MIME type and a file-provider URI.
        Intent install = nextScreen();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.brarotra.dahe.fileprovider/cache/creditfinance.apk", install.getData().toString());
        assertEquals("下载完毕", text(splash.getWindow().getDecorView(), R.id.tv_splash_updateinfo));
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "creditfinance.apk");
        assertArrayEquals(server.state().file("OA/app/oa.apk"), Files.readAllBytes(apk.toPath()));

        // A second start offers the update again in a new dialog, and cancelling it goes on to
        // login.
        Robolectric.buildActivity(SplashActivity.class).setup();
        pass(500);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != update);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("LoginActivity-1", screen(nextScreen()));
    }

    @Test
    public void passwordLogin() {
        // A turned screen builds the login screen again from its saved pages.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        View page = page(login, 1);
        View banner = login.findViewById(R.id.ll_remind);
        // Both the user-name and the password prompts show in the same ll_remind banner, checked
        // once through the decor view and once through the banner.
        page.findViewById(R.id.login_login).performClick();
        assertEquals("请输入用户名", text(login.getWindow().getDecorView(), R.id.btn_login_to_remind));
        type(page, R.id.et_login_phone, "chenjing");
        page.findViewById(R.id.login_login).performClick();
        assertEquals("请输入密码", text(banner, R.id.btn_login_to_remind));
        type(page, R.id.et_login_password, "wrong");
        page.findViewById(R.id.login_login).performClick();
        waitUntil(() -> "用户名或密码错误".equals(text(banner, R.id.btn_login_to_remind)));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The error banner hides itself within the 4000 ms that pass here.
        pass(4000);
        assertEquals(View.GONE, banner.getVisibility());

        type(page, R.id.et_login_password, "cj123456");
        page.findViewById(R.id.login_login).performClick();
        assertEquals("MainActivity-1", screen(nextScreen()));
        assertEquals("静静欢迎您登录成功！", ShadowToast.getTextOfLatestToast());
        // A successful login leaves a server token that maps back to this account.
        assertEquals("chenjing", server.state().userByToken(Token.getToken()).account);
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = page(login, 0);
        TextView getCode = page.findViewById(R.id.btn_get_verification_code);
        // Ten digits fail the local number check before any request is sent.
        type(page, R.id.et_login_phone, "1380000000");
        getCode.performClick();
        assertEquals("请输入正确的手机号", text(login.findViewById(R.id.ll_remind), R.id.btn_login_to_remind));
        type(page, R.id.et_login_phone, "13811112222");
        getCode.performClick();
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // For an unregistered number the button keeps its label, so no countdown starts.
        assertEquals("获取验证码", getCode.getText().toString());

        type(page, R.id.et_login_phone, "13800000002");
        getCode.performClick();
        waitUntil(() -> !getCode.isEnabled());
        pass(1000);
        // One second after a registered number is accepted the button reads "59秒", counting down
        // from 60.
        assertEquals("59秒", getCode.getText().toString());
        String code = server.state().smsCode("13800000002");
        type(page, R.id.et_get_verification_code, code);
        page.findViewById(R.id.login_login).performClick();
        assertEquals("UnlockActivity0", screen(nextScreen()));
        assertEquals("zhangwei", server.state().userByToken(Token.getToken()).account);
        // Logging in uses up the SMS code, so the server no longer holds one for that number.
        assertNull(server.state().smsCode("13800000002"));
    }

    @Test
    public void settingAGestureOrSkippingIt() {
        User user = loginAs("zhangwei");
        UnlockActivity unlock = open(UnlockActivity.class, "mode", 0);
        View lock = unlock.findViewById(R.id.unlock);
        // Three dots fail the four-dot minimum; a first valid drawing ("1235") then only asks for
        // a repeat, a different one ("1236") starts over, and a matching one is saved.
        draw(lock, "123");
        assertEquals("至少连续绘制4个点", text(unlock.getWindow().getDecorView(), R.id.tv_message));
        pass(500);
        draw(lock, "1235");
        assertEquals("请再次绘制", text(unlock.getWindow().getDecorView(), R.id.tv_message));
        pass(500);
        draw(lock, "1236");
        assertEquals("两次图案不同，请重新绘制", text(unlock.getWindow().getDecorView(), R.id.tv_message));
        pass(500);
        draw(lock, "1235");
        assertEquals("手势密码设置成功：）", text(unlock.getWindow().getDecorView(), R.id.tv_message));
        assertEquals("MainActivity-1", screen(nextScreen()));
        // The server user now holds the pattern as a digit string, with gestureState "1".
        assertEquals("1235", user.gesturePassword);
        assertEquals("1", user.gestureState);

        User other = loginAs("zhaolei");
        // Skipping with tv_pass goes to the main screen and records gestureState "0".
        open(UnlockActivity.class, "mode", 0).findViewById(R.id.tv_pass).performClick();
        assertEquals("MainActivity-1", screen(nextScreen()));
        assertEquals("0", other.gestureState);
    }

    @Test
    public void unlockingWithTheGesture() {
        loginAs("liuyang");
        UnlockActivity unlock = open(UnlockActivity.class, "mode", 1);
        View root = unlock.getWindow().getDecorView();
        assertEquals("欢迎刘洋登录", text(root, R.id.tv_user));
        draw(unlock.findViewById(R.id.unlock), "1235");
        assertEquals("MainActivity-1", screen(nextScreen()));
        assertEquals("洋洋欢迎您登录成功！", ShadowToast.getTextOfLatestToast());

        unlock = open(UnlockActivity.class, "mode", 1);
        root = unlock.getWindow().getDecorView();
        View lock = unlock.findViewById(R.id.unlock);
        draw(lock, "12");
        assertEquals("至少连续绘制4个点", text(root, R.id.tv_message));
        pass(500);
        // Each of the first four wrong drawings shows the chances left, so wrong = 1 gives
        // "还有4次机会"; the fifth opens a dialog whose confirm returns to login.
        for (int wrong = 1; wrong <= 4; wrong++) {
            draw(lock, "1236");
            assertEquals("密码错误，还有" + (5 - wrong) + "次机会", text(root, R.id.tv_message));
            pass(500);
        }
        draw(lock, "1236");
        Dialog tooMany = ShadowDialog.getLatestDialog();
        assertTrue(tooMany.isShowing());
        tooMany.findViewById(R.id.tv_no_title_confirm).performClick();
        assertEquals("LoginActivity-1", screen(nextScreen()));
    }

    @Test
    public void forgottenGestureIsReplacedByTheAccountPassword() {
        loginAs("liuyang");
        UnlockActivity unlock = open(UnlockActivity.class, "mode", 1);
        unlock.findViewById(R.id.tv_forget).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_login).performClick();
        // An empty password is refused with a toast before any request is made.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_login_password)).setText("wrong");
        dialog.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password closes the dialog, so tv_forget has to open a new one below.
        assertFalse(dialog.isShowing());

        unlock.findViewById(R.id.tv_forget).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_login_password)).setText("ly123456");
        dialog.findViewById(R.id.btn_login).performClick();
        assertEquals("MainActivity-1", screen(nextScreen()));
    }

    @Test
    public void switchingAccountEndsTheSession() {
        loginAs("liuyang");
        String token = Token.getToken();
        open(UnlockActivity.class, "mode", 1).findViewById(R.id.tv_change).performClick();
        Intent next = nextScreen();
        assertEquals("LoginActivity-1", screen(next));
        // The login screen is opened as a fresh task with exactly these two flags, and the session
        // ends on both sides.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(server.state().userByToken(token));
        assertEquals("", Token.getToken());
    }

    @Test
    public void mainScreenSwitchesTabsOnRequest() {
        loginAs("chenjing");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The push agent is set during the main screen's start, so the test waits for it before
        // using it.
        waitUntil(() -> GlobalParams.mPushAgent != null);
        GlobalParams.mPushAgent.removeAlias(Token.getAlias(), "ID", null);
        // Tag "2" selects the third tab, daily, in the order information, flow, daily, function,
        // mine.
        Intent change = new Intent(ConstantValue.Main_CHANGE).putExtra("Tag", "2");
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        pass(100);
        assertTrue(main.findViewById(R.id.tv_main_tab_daily).isSelected());
        assertFalse(main.findViewById(R.id.tv_main_tab_information).isSelected());
        List<Fragment> shown = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        shown.removeIf(f -> f instanceof SupportRequestManagerFragment); // Glide's, from the daily page's pictures
        // Only the information page and the daily page exist at this point, and only daily is
        // shown.
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).isHidden());
        assertFalse(shown.get(1).isHidden());

        boolean[] removed = new boolean[1];
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.com.brarotra.dahe.MVP.Activity.Main.MainActivity"));
        pass(100);
        // The one-element array carries the callback's result out of the lambda.
        GlobalParams.mPushAgent.removeAlias(Token.getAlias(), "ID", (ok, message) -> removed[0] = ok);
        pass(100);
        assertTrue(removed[0]);
    }
}
