/*
 * Turns the raw result string posted by PayRunnable into a listener code. Status "9000" gives 1,
 * "8000" gives -1 and anything else gives 0; the last two also show a toast on the manager's
 * activity.
 */
package com.cyvenor.shiyundriving.payment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.yao.engine.util.LogUtil;

class PayHandler extends Handler {

	final AlipayManager payManager;

	PayHandler(AlipayManager payManager) {
		this.payManager = payManager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1, the code PayRunnable sends, is handled; other messages are dropped.
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.resultStatus;
			LogUtil.debug((String) msg.obj);
			if (TextUtils.equals(resultStatus, "9000")) {

				payManager.listener.onPayResult(1);

			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					// “8000”代表支付结果还在等待确认
					Toast.makeText(payManager.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
					payManager.listener.onPayResult(-1);
				} else {
					// 其他值就可以判断为支付失败
					Toast.makeText(payManager.activity, "支付失败", Toast.LENGTH_SHORT).show();
					payManager.listener.onPayResult(0);
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
