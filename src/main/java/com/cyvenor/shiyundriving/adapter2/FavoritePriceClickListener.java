/*
 * Click callback that holds one favorite item and asks its FavoritePriceAdapter to show the
 * removal confirmation for it.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONObject;

class FavoritePriceClickListener implements OnClickListener {
	final FavoritePriceAdapter adapter;
	final JSONObject item;

	FavoritePriceClickListener(FavoritePriceAdapter adapter, JSONObject item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		adapter.showRemoveDialog(item);
	}

}
