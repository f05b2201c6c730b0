package com.cyvenor.shiyundriving.view;

import android.view.View;
import android.widget.TextView;

public interface ItemPopupListener {
    /**
     *弹窗点击选中后回调
     * @param item 对应数据
     * @param position  位置索引
     */
    public void onItemSelected(Object item, int position, View v);

    /**
     * Called for every row, new or reused. Set every property that varies per item.
     */
    public void onBindItem(TextView view,Object item);
}
