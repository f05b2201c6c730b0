/*
 * Adapts a list of JSON objects to brand rows, each showing an icon loaded from the item's icon
 * URL and the brand name. Row views are inflated once and then reused through a BrandHolder stored
 * in the view's tag.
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

import org.json.JSONObject;

public class BrandAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<JSONObject> items;
	
	public BrandAdapter(Context context, ArrayList<JSONObject> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		BrandHolder holder;
		// A null view means there is no row to recycle, so one is inflated and its child views are
		// looked up once; otherwise the holder cached in the tag is reused.
		if (view == null) {
			holder = new BrandHolder();
			view = inflater.inflate(R.layout.item_brand_icon, null);
			holder.icon = (ImageView) view.findViewById(R.id.brand_img);
			holder.brand = (TextView) view.findViewById(R.id.brand_title);
			view.setTag(holder);
		} else {
			holder = (BrandHolder) view.getTag();
		}
		
		// Any failure, such as an absent icon or brand key, is printed and the row is still
		// returned, keeping whatever a recycled view last showed.
		try {
			JSONObject item = items.get(position);
			ImageLoader.display(holder.icon, item.getString("icon"));
			holder.brand.setText(item.getString("brand"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return view;
	}

}
