/*
 * Holds the views of one order row, which are looked up once when the row is inflated and reused
 * while the row is recycled.
 */
package com.cyvenor.shiyundriving.adapter;

import android.widget.TextView;

import com.yao.engine.image.CircleImageView;

class OrderViewHolder {

    final OrderListAdapter adapter;
    CircleImageView icon;
    TextView titleView;
    TextView initialsView;
    TextView timeView;
    TextView orderIdView;
    TextView priceView;
    TextView primaryButton;
    TextView secondaryButton;
    TextView tertiaryButton;

    OrderViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
