/*
 * Opens the phone dialer from an order row's secondary button, reading the number from the order's
 * info_phone field at click time rather than when the row was bound.
 */
package com.cyvenor.shiyundriving.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class CallPhoneListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    final JSONObject order;

    CallPhoneListener(OrderListAdapter adapter, JSONObject order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        try {
            // ACTION_DIAL only fills in the dialer; if info_phone is missing, a JSONException is
            // printed and nothing opens.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getString("info_phone")));
            adapter.inflater.getContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
