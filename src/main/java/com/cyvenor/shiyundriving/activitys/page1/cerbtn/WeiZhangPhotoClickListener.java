/*
 * Handles taps on the photo view of ConfirmPayWeiZhangActivity. With no photo chosen it asks the
 * activity to pick one; otherwise it opens PhotoActivity on the chosen path.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import com.yao.engine.image.moader.PhotoActivity;

import java.util.ArrayList;
import java.util.List;

class WeiZhangPhotoClickListener implements View.OnClickListener {

	final ConfirmPayWeiZhangActivity activity;
	WeiZhangPhotoClickListener(ConfirmPayWeiZhangActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// The view's tag holds the chosen photo path, and null means none has been picked yet.
		if (activity.photoView.getTag() == null){
			activity.pickPhoto();
		} else {
			// 已有图片时点击进行查看
			Intent intent = new Intent(activity, PhotoActivity.class);
			List<String> photoPathList = new ArrayList<String>();
			photoPathList.add(activity.photoView.getTag().toString());
			// The list holds a single path, so index 0 selects it.
			intent.putExtra("ID", 0);
			intent.putExtra("ISDELANDCEN", true);
			intent.putStringArrayListExtra("data", (ArrayList<String>) photoPathList);
			activity.startActivity(intent);
		}
	}

}
