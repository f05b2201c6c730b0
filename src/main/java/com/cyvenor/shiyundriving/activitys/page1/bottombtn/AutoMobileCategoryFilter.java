/*
 * Feeds the category popup of the car list: each option is shown through its toString, and a pick
 * records the filter on carClassText, relabels it and refreshes the list.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.shiyundriving.view.ItemPopupListener;

/**
 * 汽车界面分类筛选条件
 */
class AutoMobileCategoryFilter implements ItemPopupListener {
    final AutoMobileActivity activity;

    AutoMobileCategoryFilter(AutoMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindItem(TextView item, Object obj) {
        item.setText(obj.toString());
    }

    @Override
    public void onItemSelected(Object value, int position, View view) {
        // Position 0 is the unfiltered choice, so the tag is cleared to null and the default label
        // comes back.
        if (position == 0) {
            activity.carClassText.setTag(null);
            activity.carClassText.setText("分类");
        } else {
            activity.carClassText.setTag(value);
            activity.carClassText.setText(activity.carClassOptions.get(position));
        }
        // The refresh is asked for only after the tag is set, so whatever reload it starts sees
        // the new filter value.
        activity.refreshListView.doPullRefreshing(true, 500);
    }
}
