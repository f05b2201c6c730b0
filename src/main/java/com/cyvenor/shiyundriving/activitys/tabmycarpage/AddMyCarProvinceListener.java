/*
 * Supplies the row text and the selection handler for the plate-province single-choice list on
 * AddMyCarActivity.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.shiyundriving.view.SingleChoiceListener;

class AddMyCarProvinceListener implements SingleChoiceListener {
    final AddMyCarActivity activity;

    AddMyCarProvinceListener(AddMyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindItem(TextView text, Object item) {
        // Rows show item.toString(), the same text onItemSelected writes, so the label always
        // matches the tapped row.
        text.setText(item.toString());
    }

    @Override
    public void onItemSelected(Object item, int index, View view) {
        // The picked item's text becomes the plate province label; index and view are not used.
        activity.plateProvinceText.setText(item.toString());
    }


}
