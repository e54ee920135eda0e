package com.brarotra.dahe.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.InputText.InputTextActivity;
import com.brarotra.dahe.OfficeTestCase;
import com.brarotra.dahe.R;
import com.brarotra.dahe.server.FlowApi;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for walking the flow screens: the next screen opened, taps, the texts a screen shows. */
public abstract class FlowScreens extends OfficeTestCase {

    /** The screen the activity asked for last (null when none), taken off the queue. */
    protected static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }


    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens the screen the intent names, as Android would; the screens that finished are destroyed. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> ActivityController<A> controller(Intent intent) {
        for (ActivityController<?> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) close(screen);
        }
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <A extends Activity> A open(Intent intent) {
        return FlowScreens.<A>controller(intent).get();
    }

    private static void close(ActivityController<?> screen) {
        screens.remove(screen);
        screen.pause().stop().destroy();
    }

    /** No screen outlives its test: they stop listening to the event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : new ArrayList<>(screens)) close(screen);
    }

    protected static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    /** A finger's tap: unlike performClick, a view that is not clickable ignores it. */
    protected static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view, or the nearest view around it that listens for clicks (a list row). */
    protected static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return all;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) all.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible view showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The view with this id in the nearest row around the view (e.g. a button beside a text). */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V near(View view, int id) {
        while (view.findViewById(id) == null) view = (View) view.getParent();
        return (V) view.findViewById(id);
    }

    /** The stored flow with this id. */
    protected static FlowApi.Instance flow(String id) {
        for (FlowApi.Instance in : FlowApi.instances(server.state())) {
            if (in.id.equals(id)) return in;
        }
        return null;
    }

    /** Types the text in the text editor the activity opened, and taps 完成. */
    protected static void typeIn(Activity from, String text) {
        InputTextActivity input = open(next(from));
        EditText box = (EditText) ((ViewGroup) input.findViewById(R.id.cetv_content)).getChildAt(0);
        box.setText(text);
        click(input.findViewById(R.id.tv_finish));
    }

    protected static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row showing this text in the dialog open now. */
    protected static void choose(String text) {
        click(withText(dialog().getWindow().getDecorView(), text));
    }

    /** A picture on the device, as the images selector returns it. */
    protected static File picture(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The colour in the middle of what the view shows. */
    protected static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** A screenshot once the screen has settled (late layouts, pictures). */
    protected static void shot(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        screenshot(activity, name);
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
