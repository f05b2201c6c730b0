/*
 * Opens PhotoActivity at the photo tapped in LookPartnerDetailActivity's slider. It passes the
 * tapped index as "ID", a true "ISDELANDCEN" flag, and the photos URL list that
 * PartnerDetailCallback builds from the same array as the slider.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

class PartnerPhotoClickListener implements DrivedPhotoClickListener {
	
	final LookPartnerDetailActivity activity;
	
	PartnerPhotoClickListener(LookPartnerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent(activity,PhotoActivity.class);
		intent.putExtra("ID", position);
		intent.putExtra("ISDELANDCEN", true);
		intent.putStringArrayListExtra("data", activity.photos); 
		activity.startActivity(intent);  
	}

}
