/*
 * Opens the full-screen photo viewer at the tapped photo, passing it the activity's imageUrls,
 * which NewCarDetailCallback fills from the detail reply.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

/**
 * 图片列表点击事件
 */
class NewCarPhotoClickListener implements DrivedPhotoClickListener {
    final NewCarDetailActivity activity;

    NewCarPhotoClickListener(NewCarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        // position is the start index into the "data" list, so both must come from the same photo
        // list.
        intent.putExtra("ID", position);
        intent.putExtra("ISDELANDCEN", true);
        intent.putStringArrayListExtra("data", activity.imageUrls);
        activity.startActivity(intent);
    }
}
