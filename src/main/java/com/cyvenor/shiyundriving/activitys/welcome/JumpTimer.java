/*
 * Counts down the splash screen of WelcomeActivity and, when time runs out, opens MainHomeActivity
 * and finishes the splash.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import android.content.Intent;
import android.os.CountDownTimer;

import com.cyvenor.shiyundriving.activitys.main.MainHomeActivity;

/**
 * 闪屏倒计时：约3秒后进入首页。Jumps only while jumpPending still holds: a back press or the ad
 * click clears it.
 */
class JumpTimer extends CountDownTimer {

	final WelcomeActivity activity;

	JumpTimer(WelcomeActivity activity) {
		// 3000 ms in total with 1000 ms ticks. onTick does nothing, so only onFinish has an
		// effect.
		super(3000, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (activity.jumpPending) {
			activity.startActivity(new Intent(activity, MainHomeActivity.class));
			// Finishing removes the splash, so Back from the home screen does not return to it.
			activity.finish();
		}
	}
}
