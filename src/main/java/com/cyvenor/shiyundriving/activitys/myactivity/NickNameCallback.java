package com.cyvenor.shiyundriving.activitys.myactivity;

import com.yao.engine.net.api.ApiCallback;
import com.yao.engine.util.PrefsUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONObject;

/** 修改昵称回调类 */
class NickNameCallback implements ApiCallback{
	final UserDataActivity activity;
	final String nickname;
	NickNameCallback(UserDataActivity activity,String nickname){
		this.activity=activity;
		this.nickname=nickname;
	}
	@Override
	public void onSuccess(JSONObject jo) {
		activity.hideLoading();
		PrefsUtil.put("NICKNAME",nickname);
		String nickName1 =(String) PrefsUtil.get("NICKNAME", "");
		activity.nicknameText.setText(nickName1);
	}
	@Override
	public void onFailure(JSONObject error, String msg) {
		activity.hideLoading();
		ToastUtil.show("");
	}
}
