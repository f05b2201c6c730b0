/*
 * Opens PartsDetailActivity for the tapped row, passing the row's "id" as the "ID" extra that the
 * detail screen reads in initView.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class PartsItemClickListener implements AdapterView.OnItemClickListener {
    final PartsActivity activity;

    PartsItemClickListener(PartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A row without "id" throws and is logged, and no screen opens.
        JSONObject bean = activity.dataList.get(position);
        try {
            activity.startActivity(new Intent(activity,
                    PartsDetailActivity.class).putExtra("ID", bean.getString("id")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
