/*
 * Finishes CarXinghaoActivity when a broadcast carries a non-empty "data" extra. That is the extra
 * CarSeriesItemClickListener puts on its broadcast just before it finishes its own screen.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yao.engine.util.StringUtil;

class CarModelCloseReceiver extends BroadcastReceiver {

	private final CarXinghaoActivity activity;

	CarModelCloseReceiver(CarXinghaoActivity activity) {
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
