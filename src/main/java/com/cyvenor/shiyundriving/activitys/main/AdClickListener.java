/*
 * Handles taps on banner slides. Each tapped view carries its ad as a JSONObject tag, and the ad's
 * adtype decides where its url goes: into the in-app web page, or to the driving detail screen as
 * an ID.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.activitys.page1.cerbtn.DrivingDetailActivity;
import com.cyvenor.shiyundriving.view.playimage.SlideShowClickListener;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.WebUtilActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
class AdClickListener implements SlideShowClickListener {

    final HomeFragment homeFragment;

    AdClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(View view) {
        // The tag is expected to be the ad JSONObject. A missing url or adtype key throws
        // JSONException, so the tap is only logged.
        JSONObject ad = (JSONObject)view.getTag();
        try {
            String url = ad.getString("url");
            String type = ad.getString("adtype");
            // H5 or others
            if(!StringUtil.isEmpty(url)) {
                if(type.equals("1")) {
                    Intent intent = new Intent(homeFragment.getActivity(), WebUtilActivity.class);
                    intent.putExtra("url", url);
                    homeFragment.startActivity(intent);
                } else {
                    // For any adtype other than "1", such as "2", the url field is sent under the
                    // "ID" extra instead of being loaded as a page.
                    homeFragment.startActivity(new Intent(homeFragment.getActivity(), DrivingDetailActivity.class).putExtra("ID", url));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
