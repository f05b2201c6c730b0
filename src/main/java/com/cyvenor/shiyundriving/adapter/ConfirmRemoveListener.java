/*
 * Confirm-button callback for the remove-favorite dialog. It closes the dialog, then asks the
 * hosting activity to delete the item by its driving_id and type.
 */
package com.cyvenor.shiyundriving.adapter;

import android.view.View;

import com.cyvenor.shiyundriving.activitys.myactivity.MyCollectionActivity;
import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmRemoveListener implements ButtonCallback {

    final CollectionAdapter adapter;
    final JSONObject item;

    ConfirmRemoveListener(CollectionAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onButtonClick(MessageDialog dialog, View v) {
        dialog.cancel();
        // Assumes the adapter was built with a MyCollectionActivity context. Any other context
        // throws ClassCastException here.
        MyCollectionActivity activity = (MyCollectionActivity) this.adapter.inflater.getContext();
        try {
            // If driving_id or type is missing, the error is printed and nothing is deleted. The
            // dialog is already closed by then.
            activity.deleteCollection(this.item.getString("driving_id"), this.item.getString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
