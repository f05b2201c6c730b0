/*
 * Click callback that carries one favorite item and asks its FavoriteLogoAdapter to show the
 * removal confirmation for that item.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONObject;

class FavoriteLogoClickListener implements OnClickListener {
	final FavoriteLogoAdapter adapter;
	final JSONObject item;

	FavoriteLogoClickListener(FavoriteLogoAdapter adapter, JSONObject item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		adapter.showRemoveDialog(item);
	}

}
