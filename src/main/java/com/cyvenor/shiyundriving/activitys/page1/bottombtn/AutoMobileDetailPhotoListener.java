/*
 * Opens PhotoActivity when a slider photo on the car detail screen is tapped. It passes the tapped
 * index under ID, a true flag under ISDELANDCEN and the photoUrls list that
 * AutoMobileDetailLoadCallback fills.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.DrivedPhotoClickListener;
import com.yao.engine.image.moader.PhotoActivity;

/**
 * 汽车详情界面图片点击查看
 */
class AutoMobileDetailPhotoListener implements DrivedPhotoClickListener {

    final AutoMobileDetailActivity activity;

    AutoMobileDetailPhotoListener(AutoMobileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("ID", position);
        intent.putExtra("ISDELANDCEN", true);
        // The list sent is whatever the last successful detail load stored.
        intent.putStringArrayListExtra("data", activity.photoUrls);
        activity.startActivity(intent);
    }
}
