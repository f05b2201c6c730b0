/*
 * Closes the AutomobileActivity it was built with once a broadcast arrives whose "data" string
 * extra is non-empty; a broadcast with a missing or empty "data" extra leaves the screen open.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yao.engine.util.StringUtil;

class AutomobileCloseReceiver extends BroadcastReceiver {

	private final AutomobileActivity activity;

	AutomobileCloseReceiver(AutomobileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra("data");
		if(!StringUtil.isEmpty(data))
		{
			activity.finish();
		}
		
	}

}
