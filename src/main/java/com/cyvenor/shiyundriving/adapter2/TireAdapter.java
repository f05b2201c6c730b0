/*
 * Binds tire JSON objects to rows of the shared driving row layout. Each row shows the first
 * photo, or a two-line short name when there is none, along with the title, a
 * brand/model/shoe_format line and a price with a yuan sign. Views are looked up once per inflated
 * row and kept in a TireViewHolder stored as the view's tag. A missing JSON key is caught and
 * printed, and that row keeps whatever the recycled view last showed for the steps not yet
 * reached.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the collection row's view ids under different meanings, so the holder field names, not
 * the ids, describe what each view shows.
 */
public class TireAdapter extends BaseAdapter {

    /**
     * Assigned, not copied, so changes the caller makes to this list show up once the adapter is
     * told the data changed.
     */
    private ArrayList<JSONObject> items;
    private LayoutInflater inflater;

    public TireAdapter(Context context, ArrayList<JSONObject> items) {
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

        TireViewHolder holder;

        if (convertView == null) {

            holder = new TireViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_item_driving, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imageview_collection_logo);
            holder.starView = (ImageView) convertView.findViewById(R.id.ratingbar_collection_star);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.imageview_collection_car);
            holder.extraView = (TextView) convertView.findViewById(R.id.textview_collection_remove);
            holder.detailView = (TextView) convertView.findViewById(R.id.textview_collection_score);
            holder.priceView = (TextView) convertView.findViewById(R.id.textview_collection_price);
            holder.brandModelView = (TextView) convertView.findViewById(R.id.textview_collection_title);
            holder.shortNameView = (TextView) convertView.findViewById(R.id.textview_collection_shortname);
            // The address id holds the title in this list.
            holder.titleView = (TextView) convertView.findViewById(R.id.textview_collection_address);
            // Set only when the row is first inflated; recycled rows keep it.
            holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);

        } else {
            // Rows are only recycled from views this adapter inflated, so the tag is always a
            // TireViewHolder.
            holder = (TireViewHolder) convertView.getTag();
        }

        try {
            JSONObject item = this.items.get(position);
            // Read first, so a row without "other_props1" or "photos" throws before any view is
            // changed.
            JSONObject other_props1= item.getJSONObject("other_props1");
            JSONArray photos = item.getJSONArray("photos");
            String url = "";
            // Only the first photo is used. An empty array leaves url empty, and the short name
            // replaces the logo.
            if(photos.length()>0){
                JSONObject photo = photos.getJSONObject(0);
                url= photo.getString("url");
            }

            // Both visibilities are reset each time because rows are recycled. INVISIBLE keeps the
            // logo's space.
            if (StringUtil.isEmpty(url)) {
                holder.logoView.setVisibility(View.INVISIBLE);
                holder.shortNameView.setVisibility(View.VISIBLE);
            } else {
                holder.logoView.setVisibility(View.VISIBLE);
                holder.shortNameView.setVisibility(View.GONE);
            }

            // Called in both cases; when url is empty the logo view is already invisible.
            ImageLoader.display(holder.logoView, url);

            // Read after the image step, so a missing title leaves the new image but the recycled
            // row's old texts.
            String title = item.getString("title");

            // Titles of two characters or fewer pass through unchanged, e.g. "AB" stays "AB".
            String shortname = title;
            // Two-line short name from the title, e.g. "ABCDE" becomes "AB\nCD" and "ABC" becomes
            // "AB\nC".
            if (shortname.length() >= 4) {
                shortname = shortname.substring(0, 2) + "\n" + shortname.substring(2, 4);
            } else if (shortname.length() > 2) {
                shortname = shortname.substring(0, 2) + "\n" + shortname.substring(2, 3);
            }
            holder.shortNameView.setText(shortname);
            // Joined with slashes, e.g. brand "A", model "B" and shoe_format "C" give "A/B/C". A
            // missing key aborts the rest of the bind.
            holder.brandModelView.setText(other_props1.getString("brand") + "/" + other_props1.getString("model") + "/" + other_props1.getString("shoe_format"));
            holder.titleView.setText(title);
            String price = item.getString("price");
            // Unlike the car detail list, no 万 suffix is added here.
            holder.priceView.setText("\u00a5" + price);

        }catch (NumberFormatException e){
            e.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Returned even when binding failed, so the list always gets a row view.
        return convertView;
    }

}
