package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.yao.engine.util.PreferenceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the job tests: the app runs under Robolectric with CarApp against a fresh
 * stubs/server on a loopback port that stays the same for the whole JVM (the engine reads
 * server.url once).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {

    /** A user of the server's seed data, with a car that has violations on record. */
    protected static final String USER = "13800000000";
    protected static final String PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        String port = System.getProperty("test.server.port");
        server = StubServer.start(port == null ? 0 : Integer.parseInt(port));
        if (port == null) {
            System.setProperty("test.server.port", "" + server.port());
            System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts a screen as the app would, with the given extras (or none). */
    protected <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper, 50 ms of app time a step, until the condition holds (10 s at most). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with exactly this text. */
    protected void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A drag down (refresh) or up (load more) over a pull-to-refresh widget, as a finger does. */
    protected void pull(View widget, boolean down) {
        float density = widget.getResources().getDisplayMetrics().density;
        float from = down ? 10 * density : 300 * density;
        float to = down ? from + 300 * density : from - 300 * density;
        long t = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, from, 0));
        for (int i = 1; i <= 10; i++) {
            widget.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20,
                    from + (to - from) * i / 10, 0));
        }
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 20, to, 0));
        idle();
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Logs in through the app's login screen, as a user does; a seeded user by default. */
    protected void logIn(String username, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("IS", 1));
        type(login, R.id.forget_account_input, username);
        type(login, R.id.forget_passwrod_input, password);
        click(login.findViewById(R.id.login_button));
        waitFor(() -> login.isFinishing());
    }

    protected void logIn() {
        logIn(USER, PASSWORD);
    }

    protected static boolean loggedIn() {
        return !"".equals(PreferenceUtil.get("TOKEN", ""));
    }
}
