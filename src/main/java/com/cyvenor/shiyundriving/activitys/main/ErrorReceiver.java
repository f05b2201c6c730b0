/*
 * Shows a toast for two broadcast actions, a key check error and a network error, which
 * MainHomeActivity registers in initView. Any other action is ignored.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yao.engine.util.ToastUtil;

public class ErrorReceiver extends BroadcastReceiver {

	final MainHomeActivity activity;

	public ErrorReceiver(MainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// These action strings must match the ones added to the IntentFilter in
		// MainHomeActivity.initView.
		if (action.equals("permission check error")) {
			ToastUtil.show("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
		} else if (action.equals("network error")) {
			ToastUtil.show("网络出错");
		}
	}
}
