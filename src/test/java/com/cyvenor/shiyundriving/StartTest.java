package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvenor.shiyundriving.activitys.main.MainHomeActivity;
import com.cyvenor.shiyundriving.activitys.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends JobSupport {

    @Test
    public void launcherReachesHomeWithWeatherAndOilPrices() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> splash.get().isFinishing());
        Intent next = nextStarted(splash.get());
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, next).setup().get();
        TextView oil92 = home.findViewById(R.id.text_92);
        TextView advice = home.findViewById(R.id.text_driving_condition);
        waitFor(() -> oil92.getText().length() > 0 && advice.getText().length() > 0);
        assertTrue(texts(home).contains(advice.getText().toString()));
    }
}
