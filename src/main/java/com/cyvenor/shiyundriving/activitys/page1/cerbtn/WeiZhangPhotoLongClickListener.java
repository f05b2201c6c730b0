package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

class WeiZhangPhotoLongClickListener implements View.OnLongClickListener {

	final ConfirmPayWeiZhangActivity activity;
	WeiZhangPhotoLongClickListener(ConfirmPayWeiZhangActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onLongClick(View v) {
		// With no photo the long press is consumed. With a photo it returns false, so the click
		// may also fire.
		boolean ret = true;
		if (activity.photoView.getTag() != null){
			activity.showDeleteDialog();
			ret = false;
		}
		return ret;
	}

}
