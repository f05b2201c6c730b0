/*
 * Maps the two topic radio buttons to topicType "1" and "2" and triggers a list refresh so topics
 * of the new type are loaded; any other checked id is ignored.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.widget.RadioGroup;

import com.cyvenor.shiyundriving.R;

class TopicTypeListener implements RadioGroup.OnCheckedChangeListener {

	final TalkCarFragment fragment;
	
	TopicTypeListener(TalkCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		if (checkId == R.id.windshield_button) {
			fragment.topicType = "1";
			fragment.refreshListView.doPullRefreshing(true, 300);
		}else if (checkId == R.id.well_know_button) {
			fragment.topicType = "2";
			fragment.refreshListView.doPullRefreshing(true, 300);
		}
	}
}
