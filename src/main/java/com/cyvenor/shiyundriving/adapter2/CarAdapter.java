/*
 * Binds a list of JSON objects to rows showing a logo, a title, a brand line, an address and a
 * short-name badge. getView reuses recycled rows through a CarViewHolder kept in the view tag,
 * then fills every field from the object at that position. When the logo string is empty, a badge
 * cut from the title shows in the logo's place.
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
import com.yao.engine.image.ImageLoader;
import com.yao.engine.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarAdapter extends BaseAdapter {

    private ArrayList<JSONObject> items;
    private LayoutInflater inflater;

    public CarAdapter(Context context, ArrayList<JSONObject> items) {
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

        CarViewHolder holder;

        if (convertView == null) {

            holder = new CarViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_item_car, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imageview_collection_logo);
            holder.brandView = (TextView) convertView.findViewById(R.id.imageview_collection_car);
            holder.titleView = (TextView) convertView.findViewById(R.id.textview_collection_title);
            holder.shortNameView = (TextView) convertView.findViewById(R.id.textview_collection_shortname);
            holder.addressView = (TextView) convertView.findViewById(R.id.textview_collection_address);
            // Set once when the row is created; recycled rows keep this scaling, so it is not
            // repeated on each bind.
            holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);

        } else {
            holder = (CarViewHolder) convertView.getTag();
        }

        try {
            JSONObject jsonObject = this.items.get(position);
            final String logo = jsonObject.getString("logo");

            // INVISIBLE keeps the logo's space in the layout while the badge shows; a non-empty
            // logo hides the badge with GONE so it takes no space.
            if (StringUtil.isEmpty(logo)) {
                holder.logoView.setVisibility(View.INVISIBLE);
                holder.shortNameView.setVisibility(View.VISIBLE);
            } else {
                holder.logoView.setVisibility(View.VISIBLE);
                holder.shortNameView.setVisibility(View.GONE);
            }

            // Called in both branches, so the image view is handed the current row's logo string
            // even when it is empty.
            ImageLoader.display(holder.logoView, logo);
            String title = jsonObject.getString("title");
            holder.brandView.setText("经营品牌:"+jsonObject.getString("brand"));

            String shortname = title;
            // The badge holds at most four characters on two lines. A six-character title gives
            // its first two characters, a line break and the next two. A three-character title
            // gives two characters, then one. One or two characters stay on a single line.
            if (shortname.length() >= 4) {
                shortname = shortname.substring(0, 2) + "\n" + shortname.substring(2, 4);
            } else if (shortname.length() > 2) {
                shortname = shortname.substring(0, 2) + "\n" + shortname.substring(2, 3);
            }
            holder.shortNameView.setText(shortname);
            holder.titleView.setText(title);

            holder.addressView.setText(jsonObject.getString("address"));

        }catch (NumberFormatException e){
            e.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return convertView;
    }

}
