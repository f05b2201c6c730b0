/*
 * Reports the outcome of an add-to-favourites request on the maintenance detail screen. Both paths
 * close the loading dialog first. Success swaps title-bar item 5 to the collected icon, and
 * failure picks a toast from the reply's status.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleMaintenanceCollectCallback implements JsonCallback {

	final VehicleMaintenanceDetailActivity activity;
	
	VehicleMaintenanceCollectCallback(VehicleMaintenanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.dismissLoading();
		ToastUtil.show("添加收藏成功!");
		activity.titleBar.setItemImage(5, R.drawable.collected);
		// The tag of item 5 holds the collected state, the same place the detail load writes
		// is_collect.
		activity.titleBar.getItemView(5).setTag("1");
	}

	@Override
	public void onFailure(JSONObject result,String msg) {
		activity.dismissLoading();
		if (result == null) {
			ToastUtil.show(msg);
		} else {
			try {
				// A missing status throws into the catch, which also shows the generic failure.
				// Only "201" gets the already-collected message.
				String status=result.getString("status");
				if(StringUtil.isEmpty(status)){
					ToastUtil.show("添加收藏失败!");
				}else if (status.equals("201")) {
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
