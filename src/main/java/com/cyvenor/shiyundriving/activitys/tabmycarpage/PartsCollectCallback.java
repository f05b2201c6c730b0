/*
 * Handles the reply to an add-to-favourites request from PartsDetailActivity. Success switches
 * title-bar item 5 to the collected icon and tags it "1". A failure with no response body shows
 * the transport message. Otherwise status "201" gets an already-collected message, and any other,
 * empty or missing status gets a generic failure toast.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PartsCollectCallback implements JsonCallback {
	private final PartsDetailActivity activity;

	PartsCollectCallback(PartsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoading();
		ToastUtil.show("添加收藏成功!");
		activity.titleBar.setItemImage(5, R.drawable.icon_collected);
		activity.titleBar.getItemView(5).setTag("1");
		
	}

	@Override
	public void onFailure(JSONObject response, String msg) {
		activity.dismissLoading();
		if (response == null) {
			ToastUtil.show(msg);
		} else {
			try {
				String scode = response.getString("status");
				if(!StringUtil.isEmpty(scode))
				{
					if(scode.equals("201"))
					{
						ToastUtil.show("您已经收藏过该驾校!");
					}
					else
					{
						ToastUtil.show("添加收藏失败!");
					}
				}
				else
				{
					ToastUtil.show("添加收藏失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("添加收藏失败!");
			}
		}

	}

}
