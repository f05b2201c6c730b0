/*
 * Switches the shown price when one of two radio options is checked. The price comes from the
 * activity's driverPic string split on '#'.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.RadioGroup;

import com.cyvenor.shiyundriving.R;

class ConfirmPayRadioListener implements RadioGroup.OnCheckedChangeListener {

	final ConfirmPayActivity activity;
	ConfirmPayRadioListener(ConfirmPayActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_moren) {
			activity.priceText.setTag("1");
			// For driverPic "80#60", the first option shows ¥80 with tag "1" and the second shows
			// ¥60 with tag "2".
			activity.priceText.setText("¥"	+ activity.driverPic.split("#")[0]);
		} else if (checkedId == R.id.rb_youhui) {
			activity.priceText.setTag("2");
			activity.priceText.setText("¥"	+ activity.driverPic.split("#")[1]);
		}
	}

}
