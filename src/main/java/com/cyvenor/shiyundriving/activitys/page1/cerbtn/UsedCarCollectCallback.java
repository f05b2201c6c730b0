/*
 * Handles the add-to-favourites request on ErshouCarDetailActivity and hides the loading indicator
 * in every outcome. On success it sets title bar item 5 to the filled favourite icon and tags it
 * "1". On failure it chooses a toast from the response status.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

class UsedCarCollectCallback implements JsonCallback {
	
	final ErshouCarDetailActivity activity;
	
	UsedCarCollectCallback(ErshouCarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();
		ToastUtil.show("添加收藏成功!");
		activity.titleBar.setItemImage(5,R.drawable.btn_store_on);
		activity.titleBar.getItemView(5).setTag("1");
	}

	@Override
	public void onFailure(JSONObject data, String message) {
		activity.dismissLoading();
		// With no response body the given message is shown. Status "201" gets the
		// already-collected toast; an empty status, any other status or a missing key gets the
		// generic failure toast.
		if(data==null){
			ToastUtil.show(message);
		}else{
			try {
				String code = data.getString("status");
				if(StringUtil.isEmpty(code)){
					ToastUtil.show("添加收藏失败!");
				}else if(code.equals("201")){
					ToastUtil.show("您已经收藏过该驾校!");
				}else{
					ToastUtil.show("添加收藏失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("添加收藏失败!");
			}
		}
	}

}
