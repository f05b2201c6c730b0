/*
 * Confirm-button callback for CollectionAdapter's removal prompt. It closes the dialog first, then
 * passes the record's driving_id and type strings to MyCollectionActivity.deleteCollection.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.activitys.myactivity.MyCollectionActivity;
import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionConfirmListener implements ButtonCallback {
	final CollectionAdapter adapter;
	final JSONObject item;
	
	CollectionConfirmListener(CollectionAdapter adapter, JSONObject item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onButtonClick(MessageDialog dialog, View button) {
		dialog.cancel();
		
		// The cast needs the adapter to have been built with a MyCollectionActivity. If driving_id
		// or type is missing, the error is printed and no delete is requested.
		MyCollectionActivity activity = (MyCollectionActivity) adapter.inflater.getContext();
		try {
			activity.deleteCollection(item.getString("driving_id"), item.getString("type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
