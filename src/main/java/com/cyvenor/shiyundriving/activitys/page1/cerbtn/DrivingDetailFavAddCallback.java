/*
 * Handles the reply to an add-favourite request on the driving school detail screen. Success hides
 * the loading indicator, shows a toast and marks title bar item 5 as favourited with the sc image
 * and the tag "1". Failure shows a toast chosen from the reply.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DrivingDetailFavAddCallback implements JsonCallback{
	
	final DrivingDetailActivity activity;

	DrivingDetailFavAddCallback(DrivingDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.dismissLoading();
		ToastUtil.show("添加收藏成功!");
		activity.titleBar.setItemImage(5, R.drawable.sc);
		activity.titleBar.getItemView(5).setTag("1");
	}

	@Override
	public void onFailure(JSONObject result, String message) {
		activity.dismissLoading();
		// With no JSON body, the transport message is shown as it is.
		if (result == null) {
			ToastUtil.show(message);
			return;
		}
		try {
			String status  = result.getString("status");
			if (StringUtil.isEmpty(status)) {
				ToastUtil.show("添加收藏失败!");
			} else if (status.equals("201")) {
				ToastUtil.show("您已经收藏过该驾校!");
			} else {
				ToastUtil.show("添加收藏失败!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("添加收藏失败!");
		}
	}
}
