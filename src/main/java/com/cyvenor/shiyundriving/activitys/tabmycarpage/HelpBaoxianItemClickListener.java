/*
 * Handles a tap on an insurer row in HelpBaoxianActivity in one of two modes, chosen by the
 * activity's isSelect flag. In select mode the row's title is broadcast and the screen closes.
 * Otherwise the row's phone number opens the dialer.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.yao.engine.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class HelpBaoxianItemClickListener implements AdapterView.OnItemClickListener {
    final HelpBaoxianActivity activity;

    HelpBaoxianItemClickListener(HelpBaoxianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.isSelect) {
            JSONObject item = activity.dataList.get(position);
            // Starts empty, so a row without a title leaves it blank; then nothing is sent and the
            // activity stays open.
            String text = "";
            try {
                text = item.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!StringUtil.isEmpty(text)) {
                // The chosen title travels under the extra "baoxian" on this broadcast action; any
                // receiver registered for the same action string gets it.
                Intent intent = new Intent("com.huazhong.chexingxuanze");
                intent.putExtra("baoxian", text);
                activity.sendBroadcast(intent);
                activity.finish();
            }
        } else {
            JSONObject item = activity.dataList.get(position);
            try {
                // A row without "phone" throws here, and the tap only logs the stack trace.
                String phonenum = item.getString("phone");
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + phonenum));
                activity.startActivity(mIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
