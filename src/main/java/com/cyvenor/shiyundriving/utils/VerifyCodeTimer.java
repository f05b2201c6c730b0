/*
 * Countdown that locks a button and shows the seconds left, then restores its "get code" text and
 * makes it clickable again.
 */
package com.cyvenor.shiyundriving.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class VerifyCodeTimer extends CountDownTimer
{
	private Button button;

	public VerifyCodeTimer(Button button, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onFinish()
	{
		this.button.setText("获取验证码");
		this.button.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		this.button.setClickable(false);
		// Whole seconds round down: 59,800 ms left shows 59秒.
		this.button.setText(millisUntilFinished / 1000 + "秒");
	}
}
