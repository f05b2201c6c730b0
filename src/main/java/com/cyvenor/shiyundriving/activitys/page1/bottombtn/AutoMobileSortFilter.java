/*
 * Feeds the sort popup of the car list: each option is shown through its toString, and a pick
 * records the sort on orderText, relabels it and refreshes the list.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.shiyundriving.view.ItemPopupListener;

/**
 * 汽车界面排序筛选条件
 */
class AutoMobileSortFilter implements ItemPopupListener {
    final AutoMobileActivity activity;

    AutoMobileSortFilter(AutoMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindItem(TextView item, Object obj) {
        item.setText(obj.toString());
    }

    @Override
    public void onItemSelected(Object value, int position, View view) {
        if (position == 0) {
            activity.orderText.setTag(null);
            activity.orderText.setText("智能排序");
        } else {
            // Unlike the category filter, the tag here is the position as a string; for example,
            // the third option gives "2".
            activity.orderText.setTag(position + "");
            activity.orderText.setText(activity.orderOptions.get(position));
        }
        activity.refreshListView.doPullRefreshing(true, 500);
    }
}
