/*
 * Receives a payment outcome code. Only code 1 shows a success toast, and any other code passes
 * with no message.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.cyvenor.shiyundriving.payment.PayResultListener;
import com.yao.engine.util.ToastUtil;

class WeiZhangPayResultListener implements PayResultListener {

	final WeiZhangUploadCallback uploadCallback;
	WeiZhangPayResultListener(WeiZhangUploadCallback uploadCallback){
		this.uploadCallback=uploadCallback;
	}
	@Override
	public void onPayResult(int resultCode) {
		switch(resultCode){
			case 1:
				ToastUtil.show("支付成功！");
				break;
		}
	}
	
}
