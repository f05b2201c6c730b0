/*
 * Tracks an avatar upload for UserDataActivity through the xUtils request callback. onStart shows
 * a loading dialog, and onSuccess and onFailure both hide it. A successful HTTP reply is parsed as
 * JSON. Status "100" displays the image at "result.url" and stores that url under "USERPHOTO" in
 * preferences, while other known codes map to their own toasts. Upload progress is ignored.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.util.LogUtil;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片回调
 */
class UserPhotoUploadCallback extends RequestCallBack<String> {

	final UserDataActivity activity;

	UserPhotoUploadCallback(UserDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onStart() {
		activity.showLoading("正在修改图片");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.dismissLoading();
		String result = response.result;
		try {
			// "result" is read as an object before "status" is checked, so a reply without that
			// object falls to the catch and shows the generic failure toast, even when its status
			// is a known code.
			JSONObject jo = new JSONObject(result);
			JSONObject info = jo.getJSONObject("result");
			String status = jo.getString("status");
			if (status.equals("100")) {
				LogUtil.debug(result);
				ToastUtil.show("上传成功!");
				String imageUrl = info.getString("url");
				ImageLoader.display(activity.avatarImage, imageUrl);
				// The url is stored only on status "100", right after it is displayed.
				PreferenceUtil.put("USERPHOTO", imageUrl);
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
				// Any code not listed above, such as "500", gets the generic upload-failed toast.
				ToastUtil.show("上传图片失败!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("上传图片失败!");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissLoading();
		ToastUtil.show(msg);
		LogUtil.debug(error.getMessage());
	}

}
