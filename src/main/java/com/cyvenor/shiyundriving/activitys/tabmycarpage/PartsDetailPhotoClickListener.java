/*
 * Opens PhotoActivity on the tapped slide, passing its position as "ID", "ISDELANDCEN" as true and
 * the detail screen's photo urls as "data".
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

class PartsDetailPhotoClickListener implements DrivedPhotoClickListener {
    final PartsDetailActivity activity;

    PartsDetailPhotoClickListener(PartsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        // The position matches photoUrls because the response handler adds urls in the same order
        // as the array it gives the photo view.
        intent.putExtra("ID", position);
        intent.putExtra("ISDELANDCEN", true);
        intent.putStringArrayListExtra("data", activity.photoUrls);
        activity.startActivity(intent);
    }
}
