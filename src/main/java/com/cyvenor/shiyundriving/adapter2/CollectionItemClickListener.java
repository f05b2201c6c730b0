/*
 * Click handler for one row's action text. It carries that row's JSON record and opens the
 * adapter's removal prompt for that record.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import org.json.JSONObject;

class CollectionItemClickListener implements View.OnClickListener {
	final CollectionAdapter adapter;
	final JSONObject item;
	
	CollectionItemClickListener(CollectionAdapter adapter, JSONObject item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.adapter.showRemoveDialog(item);
	}

}
