/*
 * Confirm callback for the remove dialog of FavoritePhotoAdapter. It holds the adapter and the
 * row's JSON item, then on click closes the dialog and passes the item's two keys to the activity.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.activitys.myactivity.MyCollectionActivity;
import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirm button of FavoritePhotoAdapter's remove dialog. It closes the dialog, then asks the
 * activity to delete the item.
 */
class FavoritePhotoConfirmListener implements ButtonCallback {
	final FavoritePhotoAdapter adapter;
	/**
	 * Captured at construction, so the click removes this item whatever the list holds by then.
	 */
	final JSONObject item;
	
	FavoritePhotoConfirmListener(FavoritePhotoAdapter adapter, JSONObject item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View button) {
		// Closing comes first, so the dialog is gone even when the lookup below throws.
		dialog.cancel();
		
		// The adapter's context must be a MyCollectionActivity, or this cast throws
		// ClassCastException.
		MyCollectionActivity activity = (MyCollectionActivity) adapter.inflater.getContext();
		try {
			// A missing "driving_id" or "type" throws before deleteCollection runs; the error is
			// printed and nothing is removed.
			activity.deleteCollection(item.getString("driving_id"), item.getString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
