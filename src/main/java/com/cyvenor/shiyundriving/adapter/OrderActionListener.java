/*
 * Handles the primary button of an order row and picks an action from the status captured when the
 * row was bound.
 */
package com.cyvenor.shiyundriving.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DianPingActivity;
import com.cyvenor.shiyundriving.view.QrCodeDialog;

import org.json.JSONObject;

class OrderActionListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    final String status;
    final JSONObject order;

    OrderActionListener(OrderListAdapter adapter, String status, JSONObject order) {
        this.adapter = adapter;
        this.status = status;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Status 0 starts payment. Status 1 shows a QR code built from the primary button's tag,
        // which OrderListAdapter set on that button. Status 2 opens DianPingActivity with the
        // order as JSON. Any other status, including 3 and 5, does nothing.
        if (status.equals("0")) {
            adapter.payOrder(order);
        } else if (status.equals("1")) {
            String content = (String) v.getTag();
            new QrCodeDialog(adapter.inflater.getContext()).showQrCode(content);
        } else if (status.equals("2")) {
            Intent intent = new Intent(adapter.inflater.getContext(), DianPingActivity.class);
            intent.putExtra("ORDER", order.toString());
            adapter.inflater.getContext().startActivity(intent);
        }
    }
}
