/*
 * Opens the phone dialer with the number stored under "phone" in the tapped row of
 * HelpJiuyuanActivity's list.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class HelpJiuyuanItemClickListener implements AdapterView.OnItemClickListener {
    final HelpJiuyuanActivity activity;

    HelpJiuyuanItemClickListener(HelpJiuyuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The position indexes dataList directly, so the adapter must show rows in the list's
        // order; a row without "phone" throws, is logged, and the tap does nothing.
        JSONObject item = activity.dataList.get(position);
        try {
            String phonenum = item.getString("phone");
            Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + phonenum));
            activity.startActivity(mIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
