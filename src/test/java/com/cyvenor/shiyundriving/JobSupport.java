/*
 * Base class for the job tests: runs each test under Robolectric with a fresh StubServer and
 * offers helpers that act as a user does and read what is shown. App time moves only when a helper
 * runs the main looper. idle() runs what is due now, while waitFor() advances app time in 50 ms
 * steps and polls a condition against a 10 s wall-clock limit, so every helper that taps or starts
 * a screen idles afterwards. Login state lives in PreferenceUtil's "TOKEN", which loggedIn(),
 * call() and the login helpers share. post() speaks the server's request format directly, so tests
 * can set up or inspect the server's data alongside the UI.
 */
package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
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
    /**
     * The password that goes with USER in the server's seed data.
     */
    protected static final String PASSWORD = "123456";

    /**
     * A new instance is started before each test and stopped after it.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The first test in the JVM passes 0 so a free port is chosen, then records that port;
        // later tests reuse it, so the server.url read once stays valid.
        String port = System.getProperty("test.server.port");
        server = StubServer.start(port == null ? 0 : Integer.parseInt(port));
        if (port == null) {
            System.setProperty("test.server.port", "" + server.port());
            // server.url is set only on that first run.
            System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    @After
    public void stopServer() {
        // Also resets PayTask's paid flag, so a payment in one test does not carry into the next.
        server.stop();
        PayTask.setPaidForTest(false);
    }

    /** Starts a screen as the app would, with the given extras (or none). */
    protected <T extends Activity> T open(Class<T> screen, Intent extras) {
        // A caller's intent is reused and changed by setClass, not copied.
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup drives the activity through create, start and resume until it is visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the work the new screen posted as it started.
        idle();
        return activity;
    }

    /** Runs the main looper, 50 ms of app time a step, until the condition holds (10 s at most). */
    protected void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, not app time. Each step advances app time by 50 ms and
        // sleeps 20 ms, so at most about 500 steps, or about 25 s of app time, run before the
        // timeout; the sleep gives background threads such as HTTP calls time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after a step has run, so even a condition that already
            // holds advances app time by 50 ms.
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last step
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test.
                throw new AssertionError(e);
            }
        }
    }

    protected void idle() {
        // Runs only the tasks due now; delayed tasks need waitFor to advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(View view) {
        // performClick returns false when the view has no click listener, and the failure names
        // the view.
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    /**
     * Sets the text directly, with no key events, and does not idle afterwards.
     */
    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String toast() {
        // The latest toast of the test, which may come from an earlier action, or null if none has
        // shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with exactly this text. */
    protected void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected Intent nextStarted(Activity activity) {
        // Takes one intent off the activity's queue of started screens.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A drag down (refresh) or up (load more) over a pull-to-refresh widget, as a finger does. */
    protected void pull(View widget, boolean down) {
        // idle lets the widget act on the release.
        drag(widget, down);
        idle();
    }

    private static void drag(View widget, boolean down) {
        // Distances are scaled by density so the gesture is the same in dp on any display: down
        // goes from 10 dp to 310 dp, and up goes from 300 dp to 0.
        float density = widget.getResources().getDisplayMetrics().density;
        float from = down ? 10 * density : 300 * density;
        float to = down ? from + 300 * density : from - 300 * density;
        long t = SystemClock.uptimeMillis();
        // The gesture stays at x = 20 px; only y changes.
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, from, 0));
        // Ten moves, 10 ms apart, at even steps; for example, move 5 is halfway between from and
        // to.
        for (int i = 1; i <= 10; i++) {
            widget.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20,
                    from + (to - from) * i / 10, 0));
        }
        // The release comes 120 ms after the press, 20 ms after the last move.
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 20, to, 0));
    }

    /**
     * Scrolls the widget's list to its end and pulls up there, as a finger does to load the next
     * page; true if the widget shows that it loads on release (before any answer can come).
     */
    protected boolean pullUpAtEnd(PullToRefreshListView widget) {
        ListView list = widget.getRefreshableView();
        // ListView.getCount includes header and footer views, so this is the footer's position
        // when the list has one.
        int last = list.getCount() - 1;
        list.setSelection(last);
        waitFor(() -> list.getLastVisiblePosition() == last);
        drag(widget, false);
        // The texts are read before idle, so the loading label is caught before a reply can
        // replace it.
        boolean loading = texts(widget).contains("正在加载...");
        idle();
        return loading;
    }

    /** The text of a pull-to-refresh widget's footer (below its list), shown or not. */
    protected static String footer(PullToRefreshListView widget) {
        // Assumes the footer is the widget's last child and that it is a TextView.
        return ((TextView) widget.getChildAt(widget.getChildCount() - 1)).getText().toString();
    }

    /** The list inside a screen's pull-to-refresh widget. */
    protected static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The row view that the list's adapter draws for this position. */
    protected static View row(ListView list, int position) {
        // Builds a new row with no view to reuse, so it is not the view on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row of the list, as its item click listener gets it. */
    protected void clickRow(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // The item id comes from the adapter, as it would for a real tap.
        list.performItemClick(row(list, position), position, adapter.getItemId(position));
        idle();
    }

    /** The row view that the list shows at that position, scrolled into sight. */
    protected View shownRow(ListView list, int position) {
        list.setSelection(position);
        // setSelection takes effect at the next layout, so the helper waits until the position is
        // on screen.
        waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        // Child indexes count from the first visible row; for example, with rows 5 to 9 shown,
        // position 7 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The list of the drop-down (popup window) that shows now. */
    protected static ListView popupList() {
        // The latest popup of the whole app, which must still be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The content is either the list itself or a layout that holds it under R.id.listview.
        return content instanceof ListView ? (ListView) content : content.findViewById(R.id.listview);
    }

    /** Picks a row of the drop-down that shows now; the drop-down closes. */
    protected void choose(int position) {
        clickRow(popupList(), position);
        // Choosing a row must also close the drop-down.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The visible texts of a screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An INVISIBLE or GONE view drops its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Text is trimmed, and blank text is skipped, so padding never changes a match.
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

    protected static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The text of the text view with this id. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first view under root, depth first, that matches. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, Predicate<View> match) {
        // Pre-order: the root is tested before its children, so an outer match wins over an inner
        // one.
        if (match.test(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under root that shows exactly this text. */
    protected static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The screen that the activity started last, which must be of this class (waited for while it is on its way). */
    protected Intent started(Activity from, Class<? extends Activity> screen) {
        // peek leaves the queue as it is; the helper waits only if nothing has been started yet.
        if (shadowOf(from).peekNextStartedActivity() == null) {
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        }
        Intent intent = nextStarted(from);
        // Only the next queued intent is checked, so an earlier start that was never taken fails
        // here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the activity started last, which must be of this class. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The intent is taken off the queue and then used to open the new screen.
        return open(screen, started(from, screen));
    }

    /** Logs in through the app's login screen, as a user does; a seeded user by default. */
    protected void logIn(String username, String password) {
        // The "IS" extra of 1 marks a login started this way.
        logInOn(new Intent().setClass(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("IS", 1),
                username, password);
    }

    protected void logIn() {
        logIn(USER, PASSWORD);
    }

    /** Logs the seeded user in on the login screen that this intent starts; that screen, finished. */
    protected LoginActivity logInOn(Intent toLogin) {
        return logInOn(toLogin, USER, PASSWORD);
    }

    /**
     * The intent must target LoginActivity before the screen is opened.
     */
    private LoginActivity logInOn(Intent toLogin, String username, String password) {
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // A copy, so open's setClass does not change the caller's intent.
        LoginActivity login = open(LoginActivity.class, new Intent(toLogin));
        type(login, R.id.forget_account_input, username);
        type(login, R.id.forget_passwrod_input, password);
        click(login.findViewById(R.id.login_button));
        // The screen finishes only after the server has answered the login.
        waitFor(login::isFinishing);
        return login;
    }

    /**
     * Logs in on the login screen that a screen's login gate started for a result, and hands the
     * result (256) back to the screen; the gate's request.
     */
    protected IntentForResult logInFrom(Activity screen) {
        // The login screen started for a result by the screen's login gate.
        IntentForResult gate = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric also records a for-result start in the plain queue; taking it off stops a
        // later started call from seeing it there.
        if (shadowOf(screen).peekNextStartedActivity() == gate.intent) {
            nextStarted(screen); // the plain list of started screens has it too
        }
        LoginActivity login = logInOn(gate.intent);
        // The login screen must finish with result code 256, which is then passed to the waiting
        // screen.
        assertEquals(256, shadowOf(login).getResultCode());
        // Delivers the result to the waiting screen's onActivityResult.
        shadowOf(screen).receiveResult(gate.intent, 256, shadowOf(login).getResultIntent());
        return gate;
    }

    /**
     * Takes a slide show off the screen and puts it back, as a closed or hidden screen does: the
     * thread of its page timer ends, and one runs again.
     */
    protected void detachAndAttach(View slideShow) {
        ViewGroup parent = (ViewGroup) slideShow.getParent();
        // The view goes back at the same index, so the layout order stays the same.
        int at = parent.indexOfChild(slideShow);
        // Timers are compared by change, because other executors in the JVM count too.
        long timers = timers();
        parent.removeView(slideShow);
        // Removing the view must end one executor thread; attaching it again must bring the count
        // back.
        waitFor(() -> timers() == timers - 1);
        parent.addView(slideShow, at);
        waitFor(() -> timers() == timers);
    }

    /** The system's side of a SurfaceView: its surface is created or destroyed. */
    protected static void setSurface(SurfaceView view, boolean created) {
        // Every registered callback gets the event, in registration order.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(view.getHolder());
            } else {
                callback.surfaceDestroyed(view.getHolder());
            }
        }
    }

    /** The live threads of scheduled executors. */
    private static long timers() {
        // Counts every live thread whose stack mentions ScheduledThreadPoolExecutor, whoever owns
        // it.
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.toString(stack).contains("ScheduledThreadPoolExecutor")).count();
    }

    protected static boolean loggedIn() {
        // An empty or missing token means logged out.
        return !"".equals(PreferenceUtil.get("TOKEN", ""));
    }

    /** Ends the app user's session on the server only, so the token the app keeps is stale. */
    protected void expireLogin() throws Exception {
        // Uses the token the app holds, so the server ends that very session.
        call("user/exit_login", new JSONObject());
    }

    /** A direct API call as the logged-in user, to set up or look at the server's side; its answer, of status 100. */
    protected JSONObject call(String path, JSONObject main) throws Exception {
        // The token is read from preferences, and may be empty when nobody is logged in.
        return call(path, main, (String) PreferenceUtil.get("TOKEN", ""));
    }

    protected JSONObject call(String path, JSONObject main, String token) throws Exception {
        JSONObject reply = post(path, main, token);
        // Any status other than "100" fails the test, with the path and the full reply in the
        // message.
        assertEquals(path + " " + reply, "100", reply.optString("status"));
        return reply;
    }

    /** Posts {main, extend{token}} to the server as a client of it does; its answer, whatever its status. */
    protected JSONObject post(String path, JSONObject main, String token) throws Exception {
        // The body is a single form field, param, holding URL-encoded JSON
        // {"main":…,"extend":{"token":…}}.
        JSONObject param = new JSONObject().put("main", main).put("extend", new JSONObject().put("token", token));
        // Goes straight to the StubServer's port, not through server.url.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("param=" + URLEncoder.encode(param.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status rather than returning that body.
        try (InputStream in = conn.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Taps the view that opens the gallery and answers the pick with a file:// image (a small PNG)
     * written to the cache under this name; the image's path.
     */
    protected String pickPhoto(Activity screen, View slot, String name) throws Exception {
        // The click must start a pick for a result; its action is checked next.
        click(slot);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a PNG from StubServer's resources under the given name, replacing any earlier
        // file of that name.
        try (InputStream in = StubServer.class.getResourceAsStream("placeholder_green.png")) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return file.getPath();
    }

    /**
     * Taps the map just above a point, where a marker standing on it is, until a new marker dialog
     * shows (markers come with the data); that dialog.
     */
    protected Dialog tapMarker(MapView map, LatLng point) {
        // The dialog from before the taps, so only a newer one counts as the result.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            Point p = map.getMap().getProjection().toScreenLocation(point);
            // The point is projected again on every try, because the map may still be moving.
            // Points on or outside the edges are rejected, and so is y ≤ 8, so the tap 6 px higher
            // stays inside the map.
            if (p.x <= 0 || p.x >= map.getWidth() || p.y <= 8 || p.y >= map.getHeight()) {
                return false;
            }
            long t = SystemClock.uptimeMillis();
            // The tap lands 6 px above the point, where a marker standing on it is drawn.
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 6, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 6, 0));
            idle();
            Dialog now = ShadowDialog.getLatestDialog();
            // Only a new MessageDialog that is showing counts; any other dialog keeps the taps
            // going.
            return now != before && now instanceof MessageDialog && now.isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }
}
