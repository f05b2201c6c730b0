/*
 * Runs an Alipay payment on a new background thread and hands the result to the listener through a
 * handler.
 */
package com.cyvenor.shiyundriving.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

@SuppressLint("HandlerLeak") public class AlipayManager {

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so this manager must be
	 * created on a thread that has one, usually the UI thread. Results then reach the listener on
	 * that thread.
	 */
	Handler handler = new PayHandler(this);
	Activity activity;
	PayResultListener listener;

	public AlipayManager(Activity activity, PayResultListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void pay(String param) {
		Runnable payRunnable = new PayRunnable(this, param);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

}
