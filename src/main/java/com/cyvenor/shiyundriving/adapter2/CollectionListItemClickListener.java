/*
 * Click listener bound to one trip row's JSON. It asks CollectionListAdapter to show the removal
 * prompt for that record.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import org.json.JSONObject;

class CollectionListItemClickListener implements View.OnClickListener {
	final CollectionListAdapter adapter;
	final JSONObject item;
	
	CollectionListItemClickListener(CollectionListAdapter adapter, JSONObject item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.adapter.showRemoveDialog(item);
	}

}
