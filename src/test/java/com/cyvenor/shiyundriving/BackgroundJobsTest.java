/*
 * Drives the app's background entry points through the shared JobSupport helpers: sharing from a
 * detail screen, and the activity that WeChat calls back into. It also covers location fixes fed
 * in through a system property, and push and error broadcasts received while the main screen is
 * up. Each test opens real screens and lets the main looper run. It then checks what they start,
 * toast, log or save in preferences.
 */
package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import com.cyvenor.shiyundriving.activitys.main.MainHomeActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivingDetailActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.FindDrivingActivity;
import com.cyvenor.shiyundriving.activitys.welcome.WelcomeActivity;
import com.cyvenor.shiyundriving.utils.TestActivity;
import com.yao.engine.util.PreferenceUtil;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Share, WeChat callbacks, background location, push messages and error broadcasts. */
public class BackgroundJobsTest extends JobSupport {

    // ---- share

    @Test
    public void shareFromADetailGoesThroughTheShareSheet() {
        DrivingDetailActivity detail = open(DrivingDetailActivity.class, new Intent().putExtra("ID", "1"));
        click(detail.findViewById(R.id.activity_right_image2));
        // The share button starts a chooser that wraps the ACTION_SEND intent, so the text and
        // subject are read from its EXTRA_INTENT.
        Intent chooser = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://app.example"));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).length() > 0);
    }

    @Test
    public void weChatRequestRelaunchesTheAppAndAnAppMessageShowsItsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must map the name under the package's wxapi subpackage to this package's
        // WXEntryActivity, since that name is where the WeChat SDK delivers its callbacks.
        ComponentName called = new ComponentName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
        ActivityInfo info = app.getPackageManager().getActivityInfo(called, 0);
        assertEquals(WXEntryActivity.class.getName(), info.targetActivity);

        // Command type 3 makes the entry screen start the welcome screen and finish at once.
        WXEntryActivity ask = open(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 3));
        started(ask, WelcomeActivity.class);
        assertTrue(ask.isFinishing());

        // Command type 4 carrying an app-extend object makes the entry screen toast its extInfo
        // and then finish.
        WXEntryActivity show = open(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 4)
                .putExtra("_wxobject_identifier_", "com.tencent.mm.sdk.openapi.WXAppExtendObject")
                .putExtra("_wxappextendobject_extInfo", "topic=7"));
        assertEquals("topic=7", toast());
        assertTrue(show.isFinishing());
    }

    // ---- background

    @Test
    public void locationFixesAreSavedAndUsedAsMyPosition() {
        // The previous value is kept so the finally block can put it back, leaving the location
        // property as other tests expect.
        String before = System.getProperty("location");
        try {
            // A new value of the location property is picked up as a fix; waitFor polls until the
            // saved LAT shows it, and then LON and an address must be saved too.
            System.setProperty("location", "34.251087,108.877715");
            waitFor(() -> "34.251087".equals(PreferenceUtil.get("LAT", "")));
            assertEquals("108.877715", PreferenceUtil.get("LON", ""));
            assertTrue(((String) PreferenceUtil.get("ADDRESS", "")).length() > 0);
            // The first school listed differs between the two fixes, which shows that the list
            // follows the saved position.
            assertEquals("示例驾校三", firstSchool());

            System.setProperty("location", "34.198287,108.920615");
            waitFor(() -> "34.198287".equals(PreferenceUtil.get("LAT", "")));
            assertEquals("108.920615", PreferenceUtil.get("LON", ""));
            assertEquals("示例驾校五", firstSchool());
        } finally {
            if (before == null) {
                System.clearProperty("location");
            } else {
                System.setProperty("location", before);
            }
        }
    }

    /**
     * Opens the school finder and waits until its adapter holds more than one item. It returns the
     * first row text that starts with the seeded school prefix. If no row matches, it fails and
     * lists every text shown.
     */
    private String firstSchool() {
        FindDrivingActivity schools = open(FindDrivingActivity.class, null);
        ListView list = list(schools, R.id.driving_container);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        List<String> shown = texts(list);
        for (String text : shown) {
            if (text.startsWith("示例驾校")) {
                return text;
            }
        }
        throw new AssertionError(shown.toString());
    }

    @Test
    public void mainScreenLogsPushMessagesAndTellsMapErrors() {
        open(MainHomeActivity.class, null);
        // Cleared after the screen opens, so only log lines caused by the broadcast below are
        // searched.
        ShadowLog.clear();
        // The category carries the package name, as JPush's own broadcasts do, so the app's
        // receiver matches this intent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "限行提醒").putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"5\"}"));
        idle();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            // An exact match on the whole line, including the trailing newline, under the engine
            // tag.
            logged |= item.msg.equals("收到极光消息:message : 限行提醒\nextras : {\"id\":\"5\"}\n");
        }
        assertTrue(ShadowLog.getLogsForTag("engine").toString(), logged);

        // These plain action strings are broadcasts the main screen listens for and turns into
        // toasts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("permission check error"));
        idle();
        assertTrue(toast().startsWith("key 验证出错!"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("network error"));
        idle();
        assertEquals("网络出错", toast());
    }

    @Test
    public void openedNotificationShowsTitleAndContent() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "违章提醒")
                .putExtra(JPushInterface.EXTRA_ALERT, "您有一条新违章"));
        idle();
        // A start from a broadcast receiver needs FLAG_ACTIVITY_NEW_TASK, which the check below
        // requires.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Opening the started intent shows what TestActivity renders from the title and alert
        // extras.
        TestActivity shown = open(TestActivity.class, opened);
        assertTrue(texts(shown).contains("Title : 违章提醒  Content : 您有一条新违章"));
    }
}
