/*
 * Opens a detail screen when a row of the buy-car list is tapped. The screen is chosen from the
 * activity's type, and the tapped car's "id" is passed as the "ID" extra.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class BuyCarItemClickListener implements AdapterView.OnItemClickListener {
    final BuyCarActivity activity;

    BuyCarItemClickListener(BuyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // position indexes cars directly, assuming the list has no header rows.
        JSONObject object = activity.cars.get(position);
        try {
            // Type "11" opens the new-car detail and "2" the used-car detail; with any other type
            // the tap does nothing.
            if (activity.type.equals("11")) {
                String car_id = object.getString("id");
                activity.startActivity(new Intent(activity,
                        NewCarDetailActivity.class).putExtra("ID", car_id));
            } else if (activity.type.equals("2")) {
                String car_id = object.getString("id");
                activity.startActivity(new Intent(activity,
                        ErshouCarDetailActivity.class).putExtra("ID",
                        car_id));
            }
        } catch (JSONException e) {
            // A car without "id" is only logged, and no screen opens.
            e.printStackTrace();
        }

    }
}
