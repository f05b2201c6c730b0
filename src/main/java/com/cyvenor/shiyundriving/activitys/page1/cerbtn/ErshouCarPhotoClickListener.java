/*
 * Opens PhotoActivity for a tapped photo on ErshouCarDetailActivity. It sends the position as ID,
 * ISDELANDCEN as true and the screen's photoUrls list as data, the same extras the driving school
 * detail listener sends.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

class ErshouCarPhotoClickListener implements DrivedPhotoClickListener{
	
	final ErshouCarDetailActivity activity;

	ErshouCarPhotoClickListener(ErshouCarDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int position) {
		Intent intent = new Intent(activity, PhotoActivity.class);
		intent.putExtra("ID", position);
		intent.putExtra("ISDELANDCEN", true);
		intent.putStringArrayListExtra("data", activity.photoUrls);
		activity.startActivity(intent);
	}
}
