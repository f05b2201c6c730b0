/*
 * Calls the blocking PayTask.pay off the UI thread. It then posts the raw result string to the
 * manager's handler as message 1, which brings it back to the handler's thread.
 */
package com.cyvenor.shiyundriving.payment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final AlipayManager payManager;
	final String payInfo;

	PayRunnable(AlipayManager payManager, String payInfo) {
		this.payManager = payManager;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(payManager.activity);
		String result = alipay.pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		payManager.handler.sendMessage(msg);
	}
}
