/*
 * Walks the app's screens one by one from its launch intent under Robolectric, printing each one's
 * class name and visible texts. Each pass builds the activity that the current intent names. It
 * then runs the main looper in 50 ms steps, sleeping in real time as well. The first activity that
 * screen starts becomes the next intent.
 */
package com.cyvenor.shiyundriving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone does, under Robolectric: the launcher that the manifest names, with
 * CarApp, against server.url; follows each screen that the app opens and prints it (activity and
 * visible texts). Not part of the test run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The walk ends when a screen starts nothing within its 160 steps; the cap of ten also
        // stops screens that keep opening each other.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared here, so the wait below ends only when this new screen itself starts
            // another.
            intent = null;
            // up to 8 s of app time, in real time too, so that server answers arrive
            for (int step = 0; step < 160 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== " + type.getName());
            System.out.println(JobSupport.texts(activity.getWindow().getDecorView()));
        }
    }
}
