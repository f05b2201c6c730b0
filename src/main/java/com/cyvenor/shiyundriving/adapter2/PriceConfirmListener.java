/*
 * Confirm callback for the price adapter's removal dialog that closes the dialog and asks the
 * hosting activity to delete the favorite.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.activitys.myactivity.MyCollectionActivity;
import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PriceConfirmListener implements ButtonCallback {
	final FavoritePriceAdapter adapter;
	final JSONObject item;

	PriceConfirmListener(FavoritePriceAdapter adapter, JSONObject item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View btn) {
		dialog.cancel();
		// Throws ClassCastException, uncaught here, unless the adapter's inflater context is a
		// MyCollectionActivity.
		MyCollectionActivity activity = (MyCollectionActivity) adapter.inflater.getContext();
		// An absent driving_id or type is printed and nothing is deleted, though the dialog is
		// already closed.
		try {
			activity.deleteCollection(item.getString("driving_id"), item.getString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
