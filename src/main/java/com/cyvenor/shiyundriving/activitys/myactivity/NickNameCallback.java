/*
 * Applies a nickname change once the server accepts it. The new name is captured at construction,
 * and on success it is saved in preferences under NICKNAME and shown in the UserDataActivity's
 * nickname view.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

/** 修改昵称回调类 */
class NickNameCallback implements JsonCallback{
	final UserDataActivity activity;
	final String nickname;
	NickNameCallback(UserDataActivity activity,String nickname){
		this.activity=activity;
		this.nickname=nickname;
	}
	@Override
	public void onSuccess(JSONObject jo) {
		activity.dismissLoading();
		PreferenceUtil.put("NICKNAME",nickname);
		// The view is filled from what preferences now hold rather than from the field, so it
		// shows the stored value.
		activity.nicknameText.setText((String) PreferenceUtil.get("NICKNAME", ""));
	}
	@Override
	public void onFailure(JSONObject error, String msg) {
		activity.dismissLoading();
		ToastUtil.show("");
	}
}
