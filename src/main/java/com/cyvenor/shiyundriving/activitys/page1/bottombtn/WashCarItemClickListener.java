/*
 * Opens WashCarDetailActivity for a tapped row of the car wash list, passing the row's id string
 * under the extra key ID.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车页面ListView点击打开详情页面事件监听
 */
class WashCarItemClickListener implements AdapterView.OnItemClickListener {
    final WashCarActivity activity;

    WashCarItemClickListener(WashCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes carList directly.
        JSONObject obj = activity.carList.get(position);
        // A row without an id throws JSONException, which is printed, and the tap then does
        // nothing.
        try {
            String carID = obj.getString("id");
            Intent intent = new Intent(activity,
                    WashCarDetailActivity.class).putExtra("ID", carID);
            // The detail screen is started from the list activity, so it opens on top of the list.
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
