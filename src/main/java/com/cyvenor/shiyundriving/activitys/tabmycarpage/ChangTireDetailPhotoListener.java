/*
 * Turns a tap in the tire detail photo slider into a launch of PhotoActivity, passing the tapped
 * position and the full URL list.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

/**
 * Opens the full-screen viewer for the tire photos tapped in the slider.
 */
class ChangTireDetailPhotoListener implements DrivedPhotoClickListener {
    final ChangTireDetailActivity activity;

    ChangTireDetailPhotoListener(ChangTireDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        // ID is the slider index, which lines up with photoUrls only while both come from the same
        // photos array.
        intent.putExtra("ID", position);
        // ISDELANDCEN is always true from this screen.
        intent.putExtra("ISDELANDCEN", true);
        // Passes the activity's live photoUrls, filled by ChangTireDetailLoadCallback, so a tap before
        // loading opens an empty list.
        intent.putStringArrayListExtra("data", activity.photoUrls);
        activity.startActivity(intent);
    }
}
