/*
 * Handles the reply to a remove-favourite request. Success resets title bar item 5 to the sc_no
 * image and the tag "0", the opposite of the sc and "1" pair that the add callback sets. Failure
 * shows the given message.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

class DrivingDetailFavRemoveCallback implements JsonCallback{
	
	final DrivingDetailActivity activity;

	DrivingDetailFavRemoveCallback(DrivingDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.dismissLoading();
		ToastUtil.show("移除收藏成功!");
		activity.titleBar.setItemImage(5, R.drawable.sc_no);
		activity.titleBar.getItemView(5).setTag("0");
	}

	@Override
	public void onFailure(JSONObject result, String message) {
		activity.dismissLoading();
		ToastUtil.show(message);
	}
}
