/*
 * Binds a list of JSON objects to rows that show only the name string of each object. getView
 * reuses recycled rows through a NameViewHolder kept in the view tag and resets the name text on
 * each call, so the content follows the position, not the view.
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

import java.util.ArrayList;

import org.json.JSONObject;

public class NameAdapter extends BaseAdapter {

    private ArrayList<JSONObject> items;
    private LayoutInflater inflater;

    public NameAdapter(Context context, ArrayList<JSONObject> items) {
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

        NameViewHolder holder;

        if (convertView == null) {

            holder = new NameViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_item_name, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imageview_common_white_list_item_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_item_name);
            convertView.setTag(holder);

        } else {
            holder = (NameViewHolder) convertView.getTag();
        }

        try {
            JSONObject item = this.items.get(position);
            // Any exception from the lookup is printed and swallowed, so an object without a name
            // leaves the recycled row's earlier text in place.
            holder.nameView.setText(item.getString("name"));

        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

}
