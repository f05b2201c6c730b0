/*
 * Switches the question list between the video tab and the practice-place tab. Each switch sets
 * itemType for the item click listener, clears items, points listUrl at the tab's endpoint and
 * installs a new adapter. It then triggers a pull refresh so the first page loads. Checked ids
 * other than the two radios do nothing.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.RadioGroup;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter2.DownloadAdapter;
import com.cyvenor.shiyundriving.adapter2.DrivingListAdapter;

/**
 * 练车地点和教学视频砍切换监听
 */
class QuestionListRadioListener implements
        RadioGroup.OnCheckedChangeListener {
    final QuestionListActivity activity;

    QuestionListRadioListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_0) {
            // 视频列表
            activity.itemType = "1";
            activity.items.clear();
            activity.listUrl = "infor/driving_video_list";
            // The new adapter wraps the same items list that the callbacks fill, so that list
            // object must be reused and never replaced.
            activity.adapter = new DownloadAdapter(activity, activity.items);
            activity.listView.setAdapter(activity.adapter);
            // 加载第一页数据
            activity.refreshListView.doPullRefreshing(true, 300L);
        } else if (checkedId == R.id.radio_1) {
            // 练车地点列表
            activity.itemType = "2";
            activity.items.clear();
            ((DownloadAdapter) activity.adapter).cancelAll();
            activity.listUrl = "infor/driving_place_list";
            activity.adapter = new DrivingListAdapter(activity,
                    activity.items);
            activity.listView.setAdapter(activity.adapter);
            // 加载第一页数据
            activity.refreshListView.doPullRefreshing(true, 300L);
        }
    }
}
