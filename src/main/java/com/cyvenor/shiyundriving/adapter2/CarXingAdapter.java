/*
 * Binds a list of CarXing entities to simple rows, one per entity, each showing only its name.
 * getView inflates a row only when no recycled view is offered and keeps a CarXingViewHolder in
 * its tag. On each call it sets the name text from getName. The items are typed objects rather
 * than JSON, so no key lookup can fail and no exception handling surrounds the bind.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.entity.CarXing;

import java.util.ArrayList;

public class CarXingAdapter extends BaseAdapter {

    private ArrayList<CarXing> items;
    private LayoutInflater inflater;

    public CarXingAdapter(Context context, ArrayList<CarXing> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.items.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CarXingViewHolder holder;

        if (convertView == null) {

            holder = new CarXingViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_item_carxing, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imageview_common_white_list_item_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_item_name);
            convertView.setTag(holder);

        } else {
            holder = (CarXingViewHolder) convertView.getTag();
        }

        CarXing item = this.items.get(position);
        // The text is replaced on every call, so a recycled row never keeps the previous entity's
        // name.
        holder.nameView.setText(item.getName());

        return convertView;
    }

}
