/*
 * Maps the checked tab button id to MainHomeActivity.selectedTab and shows that tab.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.widget.RadioGroup;

import com.cyvenor.shiyundriving.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final MainHomeActivity activity;

	TabCheckedListener(MainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id not listed here leaves selectedTab unchanged, so showTab shows the previously
		// selected tab again.
		switch (checkedId) {
		case R.id.main_tab_radio_home:
			activity.selectedTab = 0;
			break;
		case R.id.main_tab_radio_talkcar:
			activity.selectedTab = 1;
			break;
		case R.id.main_tab_radio_mycar:
			activity.selectedTab = 2;
			break;
		case R.id.main_tab_radio_nearby:
			activity.selectedTab = 3;
			break;
		}
		activity.showTab(activity.selectedTab);
	}

}
