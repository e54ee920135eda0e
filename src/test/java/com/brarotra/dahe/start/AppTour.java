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
 * walks splash -> login (password) -> gesture set-up -> main, saving target/screens/tour-*.png.
 */
public class AppTour extends StartScreens {
    @Test
    public void fromSplashToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash, "tour-1-splash");
        pass(500);

        LoginActivity login = open(nextScreen());
        login.findViewById(R.id.ll_password).performClick();
        pass(500);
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
        draw(unlock.findViewById(R.id.unlock), "14789");

        MainActivity main = open(nextScreen());
        screenshot(main, "tour-5-main");
        assertTrue(main.findViewById(R.id.tv_main_tab_information).isSelected());
    }
}
