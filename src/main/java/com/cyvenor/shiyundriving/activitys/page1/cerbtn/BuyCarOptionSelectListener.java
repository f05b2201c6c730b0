/*
 * Listens to the BuyCarActivity option popup. Each option is shown by its toString. On selection,
 * the listener combines the filter bar's current tab with the chosen position to pick an order
 * code, then pull-refreshes the list so it reloads with that order.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.shiyundriving.view.ItemPopupListener;

class BuyCarOptionSelectListener implements ItemPopupListener {
	
	final BuyCarActivity activity;
	
	BuyCarOptionSelectListener(BuyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBindItem(TextView view, Object data) {
		view.setText(data.toString());
	}

	@Override
	public void onItemSelected(Object data, int position, View v) {
		// The filter bar's tag must hold an Integer tab index. Tabs 2, 3 and 4 each map positions
		// 0 and 1 to their own pair of codes; for example, tab 3 position 1 gives "5". A position
		// above 1 keeps the previous order but still refreshes, and any other tab does nothing.
		int tab = (Integer)activity.filterBar.getTag();
		switch(tab){
			case 2:
				if(position==0){
					activity.order = "2";
				}else if(position==1){
					activity.order = "3";
				}
				activity.refreshList.doPullRefreshing(true,100L);
				break;
			case 3:
				if(position==0){
					activity.order = "4";
				}else if(position==1){
					activity.order = "5";
				}
				activity.refreshList.doPullRefreshing(true,100L);
				break;
			case 4:
				if(position==0){
					activity.order = "6";
				}else if(position==1){
					activity.order = "7";
				}
				activity.refreshList.doPullRefreshing(true,100L);
				break;
		}
	}

}
