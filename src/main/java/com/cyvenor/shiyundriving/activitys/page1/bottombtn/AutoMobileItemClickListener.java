/*
 * Opens AutoMobileDetailActivity for a tapped row of the car list, passing the row's id string
 * under the extra key ID.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车界面ListView点击打开详情页面事件监听
 */
class AutoMobileItemClickListener implements AdapterView.OnItemClickListener {
    final AutoMobileActivity activity;

    AutoMobileItemClickListener(AutoMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly.
        JSONObject obj = activity.items.get(position);
        // A row without an id throws JSONException, which is only printed, so the tap opens
        // nothing.
        try {
            String carID = obj.getString("id");
            // startActivity is called on the list activity, so the detail screen opens on top of
            // the list.
            Intent intent = new Intent(activity, AutoMobileDetailActivity.class).putExtra("ID", carID);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
