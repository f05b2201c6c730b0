/*
 * Opens PhotoActivity when a slideshow photo on the driving school detail screen is tapped. It
 * passes the tapped position as ID, ISDELANDCEN as true and the activity's photoUrls as data.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

class DrivingDetailPhotoClickListener implements DrivedPhotoClickListener{
	
	final DrivingDetailActivity activity;
	
	DrivingDetailPhotoClickListener(DrivingDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int position) {
		Intent intent = new Intent(activity, PhotoActivity.class);
		intent.putExtra("ID", position);
		intent.putExtra("ISDELANDCEN", true);
		// The load callback builds photoUrls in the slideshow's own order, so the position indexes
		// the matching URL.
		intent.putStringArrayListExtra("data", activity.photoUrls);
		activity.startActivity(intent);
	}
}
