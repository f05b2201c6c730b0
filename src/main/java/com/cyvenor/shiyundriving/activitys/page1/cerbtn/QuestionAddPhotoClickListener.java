/*
 * Opens the photo viewer at the tapped position in the activity's imageUrls, the same way the
 * new-car detail screen opens its photos.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

import java.util.ArrayList;

/**
 * 图片列表点击事件
 */
class QuestionAddPhotoClickListener implements DrivedPhotoClickListener {
    final QuestionAddActivity activity;

    QuestionAddPhotoClickListener(QuestionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        // position indexes the "data" list passed below, so the tapped item and imageUrls must
        // come from the same photos.
        intent.putExtra("ID", position);
        intent.putExtra("ISDELANDCEN", true);
        intent.putStringArrayListExtra("data", (ArrayList<String>) activity.imageUrls);
        activity.startActivity(intent);
    }
}
