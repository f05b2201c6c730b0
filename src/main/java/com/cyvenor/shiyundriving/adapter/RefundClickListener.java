/*
 * Handles the tertiary button of an order row by requesting a refund for its orderid.
 */
package com.cyvenor.shiyundriving.adapter;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class RefundClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    final String status;
    final JSONObject order;

    RefundClickListener(OrderListAdapter adapter, String status, JSONObject order) {
        this.adapter = adapter;
        this.status = status;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The button is shown only for status 1, and this check repeats that rule so that any
        // other status does nothing.
        if (status.equals("1")) {
            try {
                adapter.requestRefund(order.getString("orderid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
