/*
 * Handles two JPush actions and ignores all others. A received custom message is re-broadcast
 * under an app-defined action with its message and extras strings; an opened notification starts
 * TestActivity carrying all the original intent's extras.
 */
package com.cyvenor.shiyundriving.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的接收器: 自定义消息转发给主页的 PushMessageReceiver, 打开通知时显示 TestActivity.
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Intent msgIntent = new Intent("com.cyvenor.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
			msgIntent.putExtra("extras", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			context.sendBroadcast(msgIntent);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent openIntent = new Intent(context, TestActivity.class);
			openIntent.putExtras(intent);
			// A receiver's context is not an activity, so starting an activity from it requires
			// NEW_TASK.
			openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(openIntent);
		}
	}
}
