/*
 * Binds a list of JSON car listings to rows with a photo, a brand badge, a model title, a price,
 * an address and a detail line. getView reuses rows through a CarDetailViewHolder kept in the view
 * tag and reads nested data. The first entry of the photos array supplies the image URL. The
 * other_props2 object supplies brand, carset, model and the spec strings. A listing with no photos
 * shows the brand badge instead of the photo.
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

public class CarDetailAdapter extends BaseAdapter {

    private ArrayList<JSONObject> items;
    private LayoutInflater inflater;

    public CarDetailAdapter(Context context, ArrayList<JSONObject> items) {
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

        CarDetailViewHolder holder;

        if (convertView == null) {

            holder = new CarDetailViewHolder();
            convertView = inflater.inflate(R.layout.activity_list_item_cardetail, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.imageview_collection_logo);
            holder.shortNameView = (TextView) convertView.findViewById(R.id.textview_collection_shortname);
            holder.carModelView = (TextView) convertView.findViewById(R.id.textview_collection_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.textview_collection_price);
            holder.detailView = (TextView) convertView.findViewById(R.id.textview_driving_car_details);
            holder.addressView = (TextView) convertView.findViewById(R.id.textview_driving_address);
            holder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);

        } else {
            holder = (CarDetailViewHolder) convertView.getTag();
        }

        try {
            JSONObject item = this.items.get(position);
            // Both lookups throw JSONException when their key is absent, before any view is
            // written, so the row keeps all its previous content.
            JSONObject other_props2 = item.getJSONObject("other_props2");
            JSONArray photos = item.getJSONArray("photos");
            // Starts empty so a listing with an empty photos array falls through to the badge
            // branch below.
            String url = "";
            if(photos.length()>0){
                JSONObject photo = photos.getJSONObject(0);
                url = photo.getString("url");
            }

            if (StringUtil.isEmpty(url)) {
                holder.logoView.setVisibility(View.INVISIBLE);
                holder.shortNameView.setVisibility(View.VISIBLE);
            } else {
                holder.logoView.setVisibility(View.VISIBLE);
                holder.shortNameView.setVisibility(View.GONE);
            }

            ImageLoader.display(holder.logoView, url);

            String brand = other_props2.getString("brand");

            // Same cut as the title badge in CarAdapter, applied to the brand. A five-character
            // brand keeps its first two characters, a line break and the next two. A
            // three-character brand splits two and one.
            String shortname = brand;
            if (shortname.length() >= 4) {
                shortname = shortname.substring(0, 2) + "\n" + shortname.substring(2, 4);
            } else if (shortname.length() > 2) {
                shortname = shortname.substring(0, 2) + "\n" + shortname.substring(2, 3);
            }
            holder.shortNameView.setText(shortname);
            holder.addressView.setText(item.getString("address"));
            // The three strings are joined with no separator between them.
            holder.carModelView.setText(brand + other_props2.getString("carset") + other_props2.getString("model"));
            // Only the text before the first hyphen of card_time is kept, so a value shaped
            // YYYY-MM-DD contributes YYYY, and a value without a hyphen is used whole.
            holder.detailView.setText("购于" + other_props2.getString("card_time").split("-")[0] + "年/" + other_props2.getString("drive_long") + "万公里/" + other_props2.getString("output") + "/" + other_props2.getString("speed_changer"));
            // The price sits between the currency sign U+00A5 and the 万 suffix, so a price string
            // of 12.5 shows as ¥12.5万.
            holder.priceView.setText("\u00a5" + item.getString("price") + "万");

        }catch (NumberFormatException e){
            e.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return convertView;
    }

}
