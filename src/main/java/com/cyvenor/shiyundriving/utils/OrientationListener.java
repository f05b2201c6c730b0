/*
 * Turns raw device orientation degrees into the nearest quarter-turn rotation, and tells the
 * activity only when that quarter changes.
 */
package com.cyvenor.shiyundriving.utils;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
	final MyCameraActivity activity;

	OrientationListener(MyCameraActivity activity,Context context){
		super(context);
		this.activity=activity;
	}
	

	@Override
	public void onOrientationChanged(int orientation) {
		int rotation=0;
		// Each band is centred on a right angle, so 100 degrees falls in 45–135 and gives 90; the
		// unknown value -1 reaches the last branch and gives 0.
		if(orientation>=0 && orientation<=45 || orientation>315){
			rotation=0;
		}else if(orientation>45&&orientation<=135){
			rotation=90;
		}else if(orientation>135&&orientation<=225){
			rotation=180;
		}else if(orientation>225&&orientation<=315){
			rotation=270;
		}else{
			rotation=0;
		}

		// Comparing first keeps applyRotation from running on every sensor event within the same
		// quarter.
		if(rotation!=activity.rotation){
			activity.rotation=rotation;
			activity.applyRotation();
		}
	}

}
