/*
 * Toggles one violation row's selection on click. The checkbox's Boolean tag holds the state, and
 * the icon and the adapter's checkedItems are updated to match. CheckViolationActivity then
 * recomputes its totals.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.CheckViolationActivity;

import org.json.JSONObject;

class CheckItemClickListener implements View.OnClickListener {
	final CheckViolationAdapter adapter;

	final CheckViolationViewHolder holder;

	final JSONObject item;

	CheckItemClickListener(CheckViolationAdapter adapter, CheckViolationViewHolder holder, JSONObject item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A box with no tag is treated as unchecked and is removed from the selection instead of
		// being toggled.
		if (holder.checkBox.getTag() != null) {
			boolean checked = (Boolean) holder.checkBox.getTag();
			if (checked) {
				holder.checkBox.setTag(false);
				holder.checkBox.setImageResource(R.drawable.checkbox3);
				// JSONObject does not override equals, so remove and contains match only the same
				// instance. That instance is the one the adapter passed in for this row.
				adapter.checkedItems.remove(item);
			} else {
				holder.checkBox.setTag(true);
				holder.checkBox.setImageResource(R.drawable.checkbox1);
				// The tag was false here, so the record is normally absent and a single add keeps
				// checkedItems free of duplicates.
				adapter.checkedItems.add(item);
			}
		} else {
			holder.checkBox.setTag(false);
			holder.checkBox.setImageResource(R.drawable.checkbox3);
			adapter.checkedItems.remove(item);
		}
		((CheckViolationActivity) adapter.inflater.getContext()).updateTotals();
	}

}
