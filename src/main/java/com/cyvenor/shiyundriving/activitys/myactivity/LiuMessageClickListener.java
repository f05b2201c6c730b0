/*
 * Forwards any tap on the view it is attached to to LiuMessageActivity.sendMessage, whichever view
 * was clicked.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;

/**
 *	发送留言点击
 */
class LiuMessageClickListener implements View.OnClickListener {

	final LiuMessageActivity activity;

	LiuMessageClickListener(LiuMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendMessage();
	}

}
