/*
 * Applies a price choice from the filter popup to FindDrivingActivity: it stores the price,
 * relabels the price view and refreshes the list.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

import com.cyvenor.shiyundriving.view.ItemSelectListener;
import com.yao.engine.util.StringUtil;

class DrivingPriceSelectListener implements ItemSelectListener {
	
	final FindDrivingActivity activity;
	
	DrivingPriceSelectListener(FindDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(Object data, int position, View v) {
		// data is the chosen price text. A null or empty value means no limit and shows "不限".
		activity.price = (String) data;
		// price is already stored when the refresh is requested, and the label is updated just
		// after.
		activity.refreshList.doPullRefreshing(true, 500L);
		if(StringUtil.isEmpty(activity.price)){
			activity.priceText.setText("不限");
		}else{
			activity.priceText.setText(activity.price);
		}
	}

}
