package com.brarotra.dahe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.server.OfficeServer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.request.base.Request;
import com.brarotra.dahe.server.State;
import com.brarotra.dahe.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in office server per test class on 127.0.0.1, which the app
 * reaches through the setting oa.server; each test starts from the seed and a fresh session store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class OfficeTestCase {
    protected static OfficeServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = OfficeServer.start(0);
        }
        System.setProperty("oa.server", server.url());
    }

    @Before
    public void freshState() throws Exception {
        server.reset();
        // A new process would start with no cached session values.
        for (Field f : Token.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !f.getName().equals(f.getName().toUpperCase())) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // FileProvider keeps the first test's folders; each test has new ones
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Requests still running belong to this test's screens: none of their replies may reach the
     * next test, which also gets a new image loader, as a new run of the app would.
     */
    @After
    public void endTheRun() throws Exception {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // the app-wide request manager would keep the old loader, and with it loads whose end never came
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
        Field running = Request.class.getDeclaredField("RUNNING");
        Field tag = Request.class.getDeclaredField("tag");
        running.setAccessible(true);
        tag.setAccessible(true);
        Collection<?> requests = (Collection<?>) running.get(null);
        List<Object> tags = new ArrayList<>();
        synchronized (requests) {
            for (Object request : requests) {
                tags.add(tag.get(request));
            }
        }
        for (Object t : tags) {
            NXHttpManager.getInstance().cancelTag(t);
        }
    }

    /** The server's stored rows of one kind, e.g. "cars". */
    protected static List<Map<String, String>> stored(String key) {
        return server.state().data(key, State.ROWS);
    }

    /** The first stored row of the kind whose field has the value, or null. */
    protected static Map<String, String> stored(String key, String field, String value) {
        for (Map<String, String> r : stored(key)) {
            if (value.equals(r.get(field))) return r;
        }
        return null;
    }

    protected static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        return row;
    }

    /** Logs the account in on the server and stores the session the way the login screen does. */
    protected static User loginAs(String account) {
        User user = server.state().user(account);
        Token.setToken(server.state().login(user));
        Token.setUser_account(user.account);
        Token.setPass_word(user.password);
        Token.setUser_id(user.id);
        Token.setUser_name(user.name);
        Token.setNick_name(user.nick);
        Token.setUser_mobile(user.mobile);
        Token.setUser_position(user.position);
        Token.setUser_department(server.state().department(user.department).name);
        Token.setHeader_img(ConstantValue.BaseURL1 + user.head_img);
        Token.setAlias(user.id);
        Token.setGesturePwd(user.gesturePassword);
        Token.setGestureStatus(user.gestureState);
        return user;
    }

    /**
     * Picks people in the contact picker a screen opened (its intent), as a user does: searches
     * each name, ticks the person, then confirms.
     */
    protected static void pickInContacts(Intent pickerIntent, String... names) {
        MailListPickActivity picker = Robolectric.buildActivity(MailListPickActivity.class, pickerIntent).setup().get();
        AbsListView departments = picker.findViewById(R.id.list_apartment);
        waitUntil(() -> departments.getCount() > 0); // the list is there before the user searches it
        picker.findViewById(R.id.iv_mail_search).performClick();
        for (String name : names) {
            EditText search = picker.findViewById(R.id.et_search);
            search.setText(name);
            View[] row = new View[1];
            int[] tries = {0};
            waitUntil(() -> {
                if (++tries[0] % 100 == 0) {
                    search.setText(name); // an earlier search answered last: ask again
                }
                ViewGroup rows = picker.findViewById(R.id.list_content);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    TextView shown = rows.getChildAt(i).findViewById(R.id.tv_mine_name);
                    if (shown != null && name.equals(shown.getText().toString())) {
                        row[0] = rows.getChildAt(i);
                    }
                }
                return row[0] != null;
            });
            row[0].performClick();
        }
        picker.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user scrolls the list to its end, which asks for the next page. */
    protected static void loadMore(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Runs the step while the network is down: the requests it starts fail. */
    protected static void offline(Runnable step) {
        String online = ConstantValue.ServerURL;
        ConstantValue.ServerURL = "http://127.0.0.1:9/OA/";
        try {
            step.run();
        } finally {
            ConstantValue.ServerURL = online;
        }
    }

    /** Waits until a screen asks for another one, and returns its intent. */
    protected static Intent nextScreen() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Saves what the screen shows to target/screens/NAME.png, for a person to look at. */
    protected static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
