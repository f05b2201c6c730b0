/*
 * Drives the registration screen's send-code button. It shows the whole seconds left and keeps the
 * button unclickable until the timer finishes, then restores the "get code" label.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import android.os.CountDownTimer;

class CodeCountdownTimer extends CountDownTimer {

	final RegActivity activity;

	public CodeCountdownTimer(RegActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;

	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText("获取验证码");
		activity.sendCodeButton.setClickable(true);

	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setClickable(false);
		// Integer division truncates, so 4,500 ms left shows as "4秒".
		activity.sendCodeButton.setText((millisUntilFinished / 1000) + "秒");
	}
}
