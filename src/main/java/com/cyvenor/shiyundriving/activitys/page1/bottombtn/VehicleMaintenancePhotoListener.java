/*
 * Opens the full-screen photo viewer when a photo in the maintenance detail slider is tapped.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

class VehicleMaintenancePhotoListener implements DrivedPhotoClickListener {

	final VehicleMaintenanceDetailActivity activity;
	
	VehicleMaintenancePhotoListener(VehicleMaintenanceDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(View view, int currentPosition) {
		// Opens PhotoActivity at the tapped index and passes every photo URL the detail load has
		// collected.
		Intent it = new Intent(activity,PhotoActivity.class);
		// ID is the slider position. The "data" list must keep the slider's order so that this
		// index picks the same photo.
		it.putExtra("ID", currentPosition);
		// ISDELANDCEN is always sent as true from this screen.
		it.putExtra("ISDELANDCEN", true);
		// photoUrls is filled by VehicleMaintenanceDetailLoadCallback and stays empty until that
		// load succeeds.
		it.putStringArrayListExtra("data", activity.photoUrls);
		activity.startActivity(it);
	}

}
