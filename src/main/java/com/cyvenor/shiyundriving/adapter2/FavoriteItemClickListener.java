/*
 * Click listener that carries one row's JSON record and passes it to
 * FavoritePhotoAdapter.showRemoveDialog when tapped.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import org.json.JSONObject;

class FavoriteItemClickListener implements View.OnClickListener {
	final FavoritePhotoAdapter adapter;
	final JSONObject item;
	
	FavoriteItemClickListener(FavoritePhotoAdapter adapter, JSONObject item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.adapter.showRemoveDialog(item);
	}

}
