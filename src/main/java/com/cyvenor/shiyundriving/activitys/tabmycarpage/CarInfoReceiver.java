/*
 * Copies car-selection results from a broadcast into AddMyCarActivity. "data" sets the model text
 * and carModel, "baoxian" sets the insurance text, "brand" sets carBrand and "carset" sets carSet.
 * Each extra is applied independently and only when non-empty, so a broadcast carrying one field
 * leaves the others unchanged.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yao.engine.util.StringUtil;

class CarInfoReceiver extends BroadcastReceiver {

	private final AddMyCarActivity activity;

	CarInfoReceiver(AddMyCarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra("data");
		if(!StringUtil.isEmpty(data))
		{
			activity.modelText.setText(data);
			activity.carModel = data;
		}
		
		String baoxian = intent.getStringExtra("baoxian");
		if(!StringUtil.isEmpty(baoxian))
		{
			activity.insuranceText.setText(baoxian);
		}


	//	brand
		String brand = intent.getStringExtra("brand");
		if(!StringUtil.isEmpty(brand))
		{
			activity.carBrand = brand;
		}
		
		//	carset
		String carset = intent.getStringExtra("carset");
		if(!StringUtil.isEmpty(carset))
		{
			activity.carSet = carset;
		}
	}
	}
