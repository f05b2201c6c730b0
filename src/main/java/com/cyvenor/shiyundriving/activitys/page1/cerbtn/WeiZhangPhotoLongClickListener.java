package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

class WeiZhangPhotoLongClickListener implements View.OnLongClickListener {

	final ConfirmPayWeiZhangActivity activity;
	WeiZhangPhotoLongClickListener(ConfirmPayWeiZhangActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onLongClick(View v) {
		// The long press is always consumed, so the click does not also fire.
		boolean ret = true;
		if (activity.photoView.getTag() != null){
			activity.showDeleteDialog();
		}
		return ret;
	}

}
