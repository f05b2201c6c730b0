/*
 * Receives push messages under the custom action registered by MainHomeActivity. It only writes a
 * log line built from the "message" extra and, when non-empty, the "extras" extra, and shows
 * nothing to the user.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yao.engine.util.LogUtil;
import com.yao.engine.util.StringUtil;

public class PushMessageReceiver extends BroadcastReceiver {
	final MainHomeActivity activity;

	public PushMessageReceiver(MainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.cyvenor.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String pushMessage = intent.getStringExtra("message");
			String pushExtras = intent.getStringExtra("extras");
			StringBuilder showMsg = new StringBuilder();
			showMsg.append("message : " + pushMessage + "\n");
			// Extras are appended only when non-empty. A null message is still logged, as the text
			// "null" from string concatenation.
			if (!StringUtil.isEmpty(pushExtras)) {
				showMsg.append("extras : " + pushExtras + "\n");
			}
			LogUtil.log("收到极光消息:" + showMsg.toString());
		}
	}
}
