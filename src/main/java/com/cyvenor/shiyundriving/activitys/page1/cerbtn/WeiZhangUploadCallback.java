/*
 * Tracks the upload request of ConfirmPayWeiZhangActivity and turns its reply into a payment.
 * Status "100" passes the reply's pay string to AlipayManager along with a
 * WeiZhangPayResultListener. Other known statuses each map to their own toast, while unknown ones
 * and unparsable JSON show an upload failure.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvenor.shiyundriving.payment.AlipayManager;
import com.yao.engine.util.LogUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class WeiZhangUploadCallback extends RequestCallBack<String> {

	final ConfirmPayWeiZhangActivity activity;
	WeiZhangUploadCallback(ConfirmPayWeiZhangActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissLoading();
		ToastUtil.show(msg);
		LogUtil.log(error.getMessage());
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissLoading();
		String json = responseInfo.result;
		try {
			JSONObject obj = new JSONObject(json);
			// A missing status makes getString throw, so the outer catch shows the upload-failure
			// toast.
			String status = obj.getString("status");
			if (status.equals("100")) {
				try {
					// A missing result or pay_str is caught by the inner catch, which reports a
					// parse error rather than an upload failure.
					String payString = obj.getJSONObject("result").getString("pay_str");
					// The outcome is reported to WeiZhangPayResultListener, which reacts only to
					// code 1.
					new AlipayManager(activity,new WeiZhangPayResultListener(this)).pay(payString);
					
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show("json解析异常");
				}
			} else if (status.equals("999")) {
				ToastUtil.show("无效请求!");
			} else if (status.equals("901")) {
				ToastUtil.show("账户被禁用!");
			} else if (status.equals("902")) {
				ToastUtil.show("账号被禁言!");
			} else if (status.equals("903")) {
				ToastUtil.show("账号未激活!");
			} else if (status.equals("910")) {
				ToastUtil.show("对方账号未激活!");
			} else if (status.equals("200")) {
				ToastUtil.show("参数错误或接口异常!");
			} else if (status.equals("-100")) {
				ToastUtil.show("接口内部连接失败!");
			} else {
				ToastUtil.show("上传图片失败!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("上传图片失败!");
		}
	}

	@Override
	public void onStart() {
		activity.showLoading("");
	}

}
