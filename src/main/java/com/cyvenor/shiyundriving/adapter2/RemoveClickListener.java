/*
 * Click listener bound to one row's JSON item; a click hands that item to the adapter's
 * removeCollection.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import org.json.JSONObject;

class RemoveClickListener implements View.OnClickListener {

    final CollectionGradeAdapter adapter;
    final JSONObject item;

    RemoveClickListener(CollectionGradeAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.removeCollection(item);
    }
}
