/*
 * Opens the maintenance detail screen for a tapped row. It reads the row's "id" from the
 * activity's item list and passes it as the "ID" extra.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleMaintItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final VehicleMaintActivity activity;

    VehicleMaintItemClickListener(VehicleMaintActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes items directly. A row without "id" throws JSONException, which is
        // logged, and no screen opens.
        JSONObject obj = activity.items.get(i);
        try {
            String id = obj.getString("id");
            activity.startActivity(new Intent(activity,
                    VehiclemainDetailActivity.class).putExtra("ID",
                    id));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
