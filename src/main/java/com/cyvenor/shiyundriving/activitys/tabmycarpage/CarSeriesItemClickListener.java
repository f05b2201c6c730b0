/*
 * Reports the chosen series back: the tapped row's "name" is broadcast as the "data" extra on the
 * com.huazhong.chexingxuanze action, and CarSeriesActivity then finishes.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yao.engine.util.StringUtil;

import org.json.JSONException;

class CarSeriesItemClickListener implements AdapterView.OnItemClickListener {
	private final CarSeriesActivity activity;

	CarSeriesItemClickListener(CarSeriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Starting from an empty string means a row without "name" fails the check below, so
		// nothing is sent and the screen stays open.
		String name = "";
		try {
			name = activity.seriesList.get(position).getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(!StringUtil.isEmpty(name))
		{
			Intent intent = new Intent("com.huazhong.chexingxuanze");
			intent.putExtra("data", name);
			activity.sendBroadcast(intent);
			activity.finish();
		}
	}

}
