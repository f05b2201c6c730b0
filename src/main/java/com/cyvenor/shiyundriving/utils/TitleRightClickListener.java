// Stand-in for the missing TitleRightClickListener, written from MyCameraActivity (title slot 5)
// and its sibling listeners: the right title button takes the photo at once, as the camera key does.
package com.cyvenor.shiyundriving.utils;

import android.view.View;

class TitleRightClickListener implements View.OnClickListener{
	final MyCameraActivity activity;

	TitleRightClickListener(MyCameraActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// takePhoto does nothing while the camera is not open.
		activity.takePhoto();
	}
}
