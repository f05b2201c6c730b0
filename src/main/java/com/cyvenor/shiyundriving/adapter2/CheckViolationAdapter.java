package com.cyvenor.shiyundriving.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.CheckViolationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over violation records. It keeps a separate checkedItems list of the selected records,
 * and every visible record with a fine starts out selected.
 */
public class CheckViolationAdapter extends BaseAdapter {
	private ArrayList<JSONObject> visibleItems;

	LayoutInflater inflater;

	List<JSONObject> checkedItems;

	/**
	 * visibleItems is held by reference, so getCount and getView follow later changes to the
	 * caller's list. checkedItems starts as a copy of its contents.
	 */
	public CheckViolationAdapter(Context context,
			ArrayList<JSONObject> visibleItems) {
		this.visibleItems = visibleItems;
		this.inflater = LayoutInflater.from(context);
		checkedItems = new ArrayList<JSONObject>();
		checkedItems.clear();
		checkedItems.addAll(this.visibleItems);
	}

	/**
	 * Returns the selected records, not the full visible list.
	 */
	public List<JSONObject> getCheckedItems() {
		return checkedItems;
	}

	@Override
	public int getCount() {
		return visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return visibleItems.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckViolationViewHolder holder = null;
		if (convertView == null) {
			holder = new CheckViolationViewHolder();
			convertView = inflater.inflate(
					R.layout.driving_bottombtn_check_violation_item, null);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.album_view);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.txt_cltp_yjbh);
			holder.areaView = (TextView) convertView
					.findViewById(R.id.txt_cltp_time);
			holder.actView = (TextView) convertView
					.findViewById(R.id.txt_cltp_wfxw);
			holder.fineView = (TextView) convertView
					.findViewById(R.id.txt_cltp_wfje);
			holder.pointsView = (TextView) convertView
					.findViewById(R.id.txt_cltp_kffs);
			holder.title = (TextView) convertView
					.findViewById(R.id.txt_cltp_jjyj);
			holder.handledView = (TextView) convertView
					.findViewById(R.id.txt_cltp_area);
			convertView.setTag(holder);
		} else {
			holder = (CheckViolationViewHolder) convertView.getTag();
		}

		// A recycled row may still have the hidden box from a zero-fine record, so visibility,
		// icon and checked tag are reset on every bind to this record's selection.
		holder.checkBox.setEnabled(true);
		holder.checkBox.setVisibility(View.VISIBLE);
		final JSONObject jo = visibleItems.get(position);
		holder.checkBox.setTag(checkedItems.contains(jo));
		holder.checkBox.setImageResource(checkedItems.contains(jo) ? R.drawable.checkbox1 : R.drawable.checkbox3);
		// A new listener on each bind ties the click to this row's record, not to the record the
		// recycled view last showed.
		holder.checkBox.setOnClickListener(new CheckItemClickListener(this,
				holder, jo));
		try {
			holder.handledView.setText(jo.getString("handled"));
			holder.dateView.setText(jo.getString("date"));
			holder.areaView.setText(jo.getString("area"));
			holder.actView.setText(jo.getString("act"));
			holder.fineView.setText("罚款:¥" + jo.getString("money"));
			holder.pointsView.setText("扣分:" + jo.getString("fen"));
			// 罚款为0的记录隐藏勾选框并移出已选列表
			if (jo.getString("money").equals("0")) {
				// Only the exact string "0" matches. A value such as "0.00" keeps the box visible
				// and selected.
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.checkBox.setImageResource(R.drawable.checkbox3);
				checkedItems.remove(jo);
			}
		} catch (JSONException e) {
			// A missing key stops at that field: fields set before it keep their new text, and the
			// rest keep whatever the recycled view held.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Any data change re-selects every visible record with a fine, dropping selections made by
	 * clicking. The context must be a CheckViolationActivity, or the cast throws ClassCastException.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		checkedItems.clear();
		checkedItems.addAll(visibleItems);
		// 罚款为0的记录不可选，未显示的行也一样
		for (JSONObject jo : visibleItems) {
			if ("0".equals(jo.optString("money"))) {
				checkedItems.remove(jo);
			}
		}
		((CheckViolationActivity) inflater.getContext()).updateTotals();
	}
}
