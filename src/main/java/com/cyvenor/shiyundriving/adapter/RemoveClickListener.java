/*
 * Click handler for a collection row's remove button. It passes the item it was built with to
 * CollectionAdapter.removeFavorite, which asks for confirmation first.
 */
package com.cyvenor.shiyundriving.adapter;

import android.view.View;

import org.json.JSONObject;

class RemoveClickListener implements View.OnClickListener {

    final CollectionAdapter adapter;
    final JSONObject item;

    RemoveClickListener(CollectionAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.adapter.removeFavorite(this.item);
    }

}
