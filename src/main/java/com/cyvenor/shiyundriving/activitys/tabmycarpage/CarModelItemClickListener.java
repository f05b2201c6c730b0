/*
 * Handles a tap on a CarXing row in CarXinghaoActivity. A row with a non-empty id opens
 * CarSeriesActivity with that id as "SERIESID" and broadcasts the row's name as the "carset"
 * extra. A row without an id does nothing.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvenor.shiyundriving.entity.CarXing;
import com.yao.engine.util.StringUtil;

class CarModelItemClickListener implements AdapterView.OnItemClickListener {
	private final CarXinghaoActivity activity;

	CarModelItemClickListener(CarXinghaoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CarXing xing = activity.carList.get(position);
		if(!StringUtil.isEmpty(xing.getId()))
		{
			activity.startActivity(new Intent(activity,CarSeriesActivity.class).putExtra("SERIESID",xing.getId()));
			
			Intent intent = new Intent("com.huazhong.chexingxuanze");
			intent.putExtra("carset", xing.getName());
			activity.sendBroadcast(intent);
		}
	}

}
