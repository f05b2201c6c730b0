package com.cyvenor.shiyundriving.view;

import android.view.View;
import android.widget.TextView;

public interface SingleChoiceListener {
    /**
     * 弹窗点击选中后回调
     *
     * @param item     对应数据
     * @param position 位置索引
     * @param v        点击的条目视图
     */
    void onItemSelected(Object item, int position, View v);


    /**
     * Called for every row, new or reused. Overwrite all per-item properties.
     */
    void onBindItem(TextView view,Object item);
}
