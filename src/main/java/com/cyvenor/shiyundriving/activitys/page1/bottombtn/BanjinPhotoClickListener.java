/*
 * Opens the photo viewer for a tapped school photo. It passes the id given by the photo view as
 * "ID", a true "ISDELANDCEN" flag, and the URL list gathered by BanjinDetailLoadCallback as
 * "data".
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

class BanjinPhotoClickListener implements DrivedPhotoClickListener {

    final BanjinDetailActivity activity;

    BanjinPhotoClickListener(BanjinDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(View v, int id) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("ISDELANDCEN", true);
        intent.putStringArrayListExtra("data", activity.photoUrls);
        activity.startActivity(intent);
    }

}
