/*
 * Tracks the HTTP request that submits a review from DianPingActivity. onStart shows a loading
 * message, and onFailure and onSuccess both hide it first. Success closes the screen only when
 * CarApp.parseResponse returns an object.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvenor.shiyundriving.CarApp;
import com.yao.engine.util.LogUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class DianPingSubmitCallback extends RequestCallBack<String> {

	final DianPingActivity activity;
	DianPingSubmitCallback(DianPingActivity activity){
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
		JSONObject result=CarApp.parseResponse(json);
		// A null parse result leaves the screen open, and this callback shows no toast for it.
		if(result!=null){
			LogUtil.log(json);
			ToastUtil.show("评价成功!");
			activity.finish();
		}
	}

	@Override
	public void onStart() {
		activity.showLoading("正在提交...");
	}

}
