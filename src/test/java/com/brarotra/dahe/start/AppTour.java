/*
 * Drives the app under Robolectric from the splash screen through a password login and a two-pass
 * gesture set-up to the main screen, then clicks its five tabs, saving a screenshot at each step.
 * Each later screen is built by open from the intent its predecessor started, so the steps follow
 * the app's own navigation.
 */
package com.brarotra.dahe.start;

import android.view.View;
import android.widget.EditText;

import com.brarotra.dahe.MVP.Activity.Login.LoginActivity;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.MVP.Activity.Splash.SplashActivity;
import com.brarotra.dahe.MVP.Activity.Unlock.UnlockActivity;
import com.brarotra.dahe.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/**
 * The README's start command: opens the app at its launcher screen against the stand-in server and
 * walks splash -> login (password) -> gesture set-up -> each of the main screen's five tabs, saving
 * target/screens/tour-*.png.
 */
public class AppTour extends StartScreens {
    @Test
    public void fromSplashToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash, "tour-1-splash");
        // Advancing the main looper by 500 ms lets the splash start its next screen, which
        // nextScreen then returns.
        pass(500);

        LoginActivity login = open(nextScreen());
        login.findViewById(R.id.ll_password).performClick();
        pass(500);
        // Fragment 1 is the password page that the ll_password click brings forward; index 0 is
        // the SMS page.
        View page = login.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) page.findViewById(R.id.et_login_phone)).setText("zhangwei");
        ((EditText) page.findViewById(R.id.et_login_password)).setText("zw123456");
        screenshot(login, "tour-2-login");
        page.findViewById(R.id.login_login).performClick();

        UnlockActivity unlock = open(nextScreen());
        screenshot(unlock, "tour-3-gesture-setup");
        draw(unlock.findViewById(R.id.unlock), "14789");
        screenshot(unlock, "tour-4-gesture-drawn");
        pass(500);
        // The same five dots a second time confirm the first drawing, which only asked for the
        // gesture again.
        draw(unlock.findViewById(R.id.unlock), "14789");

        MainActivity main = open(nextScreen());
        assertTrue(main.findViewById(R.id.tv_main_tab_information).isSelected());
        int[] tabs = {R.id.tv_main_tab_information, R.id.tv_main_tab_flow, R.id.tv_main_tab_daily,
                R.id.tv_main_tab_function, R.id.tv_main_tab_mine};
        String[] names = {"information", "flow", "daily", "function", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The lambda idles the looper 100 ms per call and turns true only once 1.5 s of
            // wall-clock time have passed.
            long end = System.currentTimeMillis() + 1500; // replies and pictures come in
            waitUntil(() -> {
                pass(100);
                return System.currentTimeMillis() > end;
            });
            // Numbering goes on after the four earlier shots, so i = 0 gives
            // "tour-5-tab-information".
            screenshot(main, "tour-" + (5 + i) + "-tab-" + names[i]);
        }
    }
}
