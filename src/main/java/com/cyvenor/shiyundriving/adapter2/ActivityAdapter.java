/*
 * Feeds a list view from a list of JSON objects, one row per object. getView inflates a row only
 * when the list offers no recycled view. It keeps the row's child views in an ActivityViewHolder
 * stored as the view's tag. On every call it rebinds the date, area and act strings of the object
 * at that position. The constructor keeps the caller's list without copying it, so callers change
 * that list and then call notifyDataSetChanged to refresh.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的活动列表适配器
 */
public class ActivityAdapter extends BaseAdapter {

	private ArrayList<JSONObject> items;
	private LayoutInflater inflater;

	public ActivityAdapter(Context context, ArrayList<JSONObject> items) {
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

		ActivityViewHolder holder;

		// 简单对项进行复用处理
		if (convertView == null) {
			holder = new ActivityViewHolder();
			// Inflating with a null parent means the row layout's root width and height attributes
			// are not applied as layout params.
			convertView = inflater.inflate(R.layout.activity_list_item_activity, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_acitvity_image);
			holder.dateView = (TextView) convertView.findViewById(R.id.item_acitvity_date);
			holder.areaView = (TextView) convertView.findViewById(R.id.item_acitvity_content_area);
			holder.actView = (TextView) convertView.findViewById(R.id.item_acitvity_content_activity);
			holder.noteView = (TextView) convertView.findViewById(R.id.item_acitvity_content_note);
			holder.infoView = (TextView) convertView.findViewById(R.id.item_acitvity_detail);
			holder.statusView = (TextView) convertView.findViewById(R.id.item_acitvity_statuc);
			// Later calls that receive this view read the holder back from the tag instead of
			// searching the view tree again.
			convertView.setTag(holder);
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
		}
		
		// The image is reset to the same drawable on every call, so a recycled row never keeps
		// another row's image.
		holder.imageView.setImageResource(R.drawable.img_nothing_collection);
		JSONObject activity = this.items.get(position);
		// If a key is missing, getString throws and the fields after it keep whatever text the
		// recycled row showed before.
		try {
			holder.dateView.setText(activity.getString("date"));
			holder.areaView.setText(activity.getString("area"));
			holder.actView.setText(activity.getString("act"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
