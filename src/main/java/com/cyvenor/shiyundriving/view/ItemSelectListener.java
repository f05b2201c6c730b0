package com.cyvenor.shiyundriving.view;

import android.view.View;

/**
 * PriceFilterPopup passes item as a range string such as "2500-3000".
 */
public interface ItemSelectListener {
    /**
     *弹窗点击选中后回调
     * @param item 对应数据
     * @param position  位置索引
     */
    public void onItemSelected(Object item, int position, View v);


}
