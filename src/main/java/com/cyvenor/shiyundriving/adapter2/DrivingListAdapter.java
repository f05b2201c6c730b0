/*
 * Fills rows of the driving list layout from JSON records, showing the url of the first entry in
 * the imgs array as the cover, then the address and the title. The row's views are cached in a
 * DrivingViewHolder kept as the view tag and reused when the list recycles a row.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrivingListAdapter extends BaseAdapter {
	private ArrayList<JSONObject> items;
	private LayoutInflater inflater;
	
	public DrivingListAdapter(Context context, ArrayList<JSONObject> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrivingViewHolder holder = null;
		
		// The layout is inflated and its views looked up only for a new row. A recycled row takes
		// the holder from its tag.
		if(convertView == null) {
			holder = new DrivingViewHolder();
			convertView = this.inflater.inflate(R.layout.driving_listitem_layout, null);

			holder.coverImage = (ImageView)convertView.findViewById(R.id.driving_list_cover);
			holder.starImage = (ImageView)convertView.findViewById(R.id.driving_list_star);
			holder.badgeImage = (ImageView)convertView.findViewById(R.id.driving_list_badge);

			holder.actionText = (TextView)convertView.findViewById(R.id.driving_list_action);
			holder.ratingText = (TextView)convertView.findViewById(R.id.driving_list_rating);
			holder.priceText = (TextView)convertView.findViewById(R.id.driving_list_price);
			holder.titleText = (TextView)convertView.findViewById(R.id.driving_list_title);
			holder.labelText = (TextView)convertView.findViewById(R.id.driving_list_label);
			holder.addressText = (TextView)convertView.findViewById(R.id.driving_list_address);

			holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		}else {
			holder = (DrivingViewHolder) convertView.getTag();
		}
		
		try {
			JSONObject json = items.get(position);
			// imgs must be a JSON array. If it is missing, the JSONException skips the address and
			// title as well, so a recycled row keeps its old values.
			JSONArray imgs = json.getJSONArray("imgs");
			// With an empty "imgs" array the cover is cleared, so a recycled row does not keep the
			// previous row's image.
			if(imgs.length()>0)
			{
				String url = imgs.getJSONObject(0).getString("url");
				ImageLoader.display(holder.coverImage, url);
			}
			else
			{
				holder.coverImage.setImageDrawable(null);
			}
			// The address is set before the title, so a missing address key leaves the previous
			// title in a recycled row.
			holder.addressText.setText(json.getString("address"));
			holder.titleText.setText(json.getString("title"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
		
}
