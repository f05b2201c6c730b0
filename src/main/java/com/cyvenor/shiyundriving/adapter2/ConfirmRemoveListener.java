/*
 * Dialog button callback that confirms a removal. It closes the dialog, then asks
 * MyCollectionActivity to delete the stored item by its driving_id and type.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.cyvenor.shiyundriving.activitys.myactivity.MyCollectionActivity;
import com.cyvenor.shiyundriving.view.ButtonCallback;
import com.cyvenor.shiyundriving.view.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmRemoveListener implements ButtonCallback {

    final JSONObject item;
    final CollectionGradeAdapter adapter;

    ConfirmRemoveListener(CollectionGradeAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onButtonClick(MessageDialog dialog, View v) {
        dialog.cancel();
        // The context of the adapter's inflater must be a MyCollectionActivity, otherwise this
        // cast throws ClassCastException.
        MyCollectionActivity context = (MyCollectionActivity) adapter.inflater.getContext();
        try {
            // If either key is missing, the exception is only printed and nothing is deleted, even
            // though the dialog has already closed.
            context.deleteCollection(item.getString("driving_id"), item.getString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
