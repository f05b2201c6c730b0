/*
 * Switches two sections of ErshouCarDetailActivity by the checked radio button. to_new shows
 * contactLayout and hides priceLayout, to_used does the reverse, and any other id leaves both as
 * they are.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.RadioGroup;

import com.cyvenor.shiyundriving.R;

class ErshouCarTypeListener implements android.widget.RadioGroup.OnCheckedChangeListener{
	
	final ErshouCarDetailActivity activity;

	ErshouCarTypeListener(ErshouCarDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.to_new) {
			activity.priceLayout.setVisibility(View.GONE);
			activity.contactLayout.setVisibility(View.VISIBLE);
		} else if (checkedId == R.id.to_used) {
			activity.priceLayout.setVisibility(View.VISIBLE);
			activity.contactLayout.setVisibility(View.GONE);
		}
	}
}
