/*
 * Shows orders as rows and drives the actions on them. getView binds each order to an
 * OrderViewHolder, sets which of three buttons show from order_status, and attaches new listeners
 * for the pay or QR action, the dialer and refunds. Payment runs as a chain: payOrder requests
 * parameters, GenerateOrderCallback starts Alipay, PayStatusListener calls confirmPay on success,
 * and PayFinishCallback refreshes the list. The helpers reach the Context through inflater and
 * cast it to BaseActivity, and to MyOrderActivity for refreshes, so the adapter must be built with
 * such an activity.
 */
package com.cyvenor.shiyundriving.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.image.CircleImageView;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {

    private ArrayList<JSONObject> orders;
    LayoutInflater inflater;

    public OrderListAdapter(Context context, ArrayList<JSONObject> orders) {
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sends {"main": {"orderid": ...}} to infor/get_order_pay_param and opens a loading dialog.
     * This method never closes that dialog; a later callback in the payment chain does.
     */
    void payOrder(JSONObject order) {
        JSONObject params = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("orderid", order.getString("orderid"));
            params.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((BaseActivity) inflater.getContext()).showLoading("正在支付中...");
        new ApiRequest().post("infor/get_order_pay_param", params, new GenerateOrderCallback(this, order));

    }

    /**
     * 申请退款
     *
     * @param orderid
     */
    protected void requestRefund(String orderid) {
        // Posts the same main/orderid shape to user/order_refund. RefundCallback closes the
        // loading dialog and refreshes the list only on success.
        JSONObject params = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("orderid", orderid);
            params.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((BaseActivity) inflater.getContext()).showLoading("正在申请退款...");
        new ApiRequest().post("user/order_refund", params, new RefundCallback(this));
    }

    /**
     * 确认订单已支付
     *
     * @param orderId
     */
    protected void confirmPay(String orderId) {
        // Reports the payment to infor/driving_comfirm_pay with fixed pay_status and payway values
        // and an empty payid. It opens no loading dialog of its own, because the one from payOrder
        // is still open and PayFinishCallback closes it.
        JSONObject params = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("orderid", orderId);
            main.put("pay_status", "1");
            main.put("payid", "");
            main.put("payway", "1");
            params.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiRequest().post("infor/driving_comfirm_pay", params, new PayFinishCallback(this));
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return orders.hashCode();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_list_item, null);
            holder = new OrderViewHolder(this);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.iv_order_icon);
            holder.initialsView = (TextView) convertView.findViewById(R.id.tv_order_initials);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.primaryButton = (TextView) convertView.findViewById(R.id.tv_order_primary);
            holder.secondaryButton = (TextView) convertView.findViewById(R.id.tv_order_secondary);
            holder.tertiaryButton = (TextView) convertView.findViewById(R.id.tv_order_tertiary);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // Rows are recycled, so all three buttons are hidden first and each status branch shows
        // only the buttons it needs.
        holder.primaryButton.setVisibility(View.GONE);
        holder.secondaryButton.setVisibility(View.GONE);
        holder.tertiaryButton.setVisibility(View.GONE);
        try {
            JSONObject order = orders.get(position);
            String displayTitle = order.getString("info_name");
            // The shown title joins info_name and info_typename with a hyphen, while displayTitle
            // keeps only info_name for the placeholder below.
            holder.titleView.setText(displayTitle + "-" + order.getString("info_typename"));
            String time = StringUtil.formatTime(order.getString("time"));
            holder.timeView.setText(time);
            holder.orderIdView.setText(order.getString("orderid"));
            holder.priceView.setText("¥" + order.getString("price"));
            String status = order.getString("order_status");
            // Status 0 shows the primary and secondary buttons. Status 1 also shows the tertiary
            // refund button. Status 2 shows only the primary button, and statuses 3 and 5 show the
            // primary and secondary buttons.
            holder.primaryButton.setVisibility(View.VISIBLE);
            if (status.equals("0")) {
                holder.primaryButton.setText("待支付");
                holder.secondaryButton.setVisibility(View.VISIBLE);
            } else if (status.equals("1")) {
                // The QR text is a fixed prefix followed by the orderid; OrderActionListener reads
                // it back from the tag.
                String content = "http://orders.example#orderId=" + order.getString("orderid");
                holder.primaryButton.setTag(content);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("消费");
                holder.tertiaryButton.setVisibility(View.VISIBLE);
            } else if (status.equals("2")) {
                holder.primaryButton.setText("点评");
            } else if (status.equals("3")) {
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("已退款");
            } else if (status.equals("5")) {
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("退款中");
            }
            String logoUrl = order.getString("logo");
            // Split the name over two lines for the placeholder shown when there is no logo
            if (displayTitle.length() >= 4) {
                // For example, a five-character name keeps its first four characters as two lines
                // of two, and a three-character name becomes two characters plus one. Names of one
                // or two characters stay as they are.
                displayTitle = displayTitle.substring(0, 2) + "\n" + displayTitle.substring(2, 4);
            } else if (displayTitle.length() > 2) {
                displayTitle = displayTitle.substring(0, 2) + "\n" + displayTitle.substring(2, 3);
            }
            // With no logo, a fixed drawable is shown with the split name over it. Otherwise the
            // name overlay is hidden so that a recycled row does not keep it.
            if (StringUtil.isEmpty(logoUrl)) {
                holder.icon.setImageResource(R.drawable.cannotimg);
                holder.initialsView.setText(displayTitle);
                holder.initialsView.setVisibility(View.VISIBLE);
            } else {
                holder.initialsView.setVisibility(View.GONE);
                ImageLoader.display(holder.icon, logoUrl);
            }
            // Listeners are replaced on every bind so that they carry this row's status and order,
            // not those of a recycled row.
            holder.primaryButton.setOnClickListener(new OrderActionListener(this, status, order));
            holder.secondaryButton.setOnClickListener(new CallPhoneListener(this, order));
            holder.tertiaryButton.setOnClickListener(new RefundClickListener(this, status, order));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
