/*
 * Binds a list of JSON contacts to rows showing a title and a phone string. getView inflates a row
 * only when no recycled view is given and caches its views in a ContactViewHolder stored as the
 * tag. On each call it rewrites both texts from the object at that position.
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

public class ContactAdapter extends BaseAdapter {

    private ArrayList<JSONObject> items;
    private LayoutInflater inflater;

    public ContactAdapter(Context context, ArrayList<JSONObject> items) {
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

        ContactViewHolder holder;

        if (convertView == null) {

            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_item_contact, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imageview_common_white_list_item_logo);
            holder.titleView = (TextView) convertView.findViewById(R.id.textview_common_white_list_item_title);
            holder.phoneView = (TextView) convertView.findViewById(R.id.textview_common_white_list_item_sub_title);
            convertView.setTag(holder);

        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // Any exception, such as a missing key or an out-of-range position, is printed and
        // swallowed. The row then keeps the title or phone it showed before.
        try {
            JSONObject item = this.items.get(position);
            holder.titleView.setText(item.getString("title"));
            holder.phoneView.setText(item.getString("phone"));


        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

}
