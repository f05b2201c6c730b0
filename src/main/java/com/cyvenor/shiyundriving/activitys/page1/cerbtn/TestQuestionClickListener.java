/*
 * Handles a tap on a slideshow item whose tag holds the ad's JSON. If adtype is "1", the url opens
 * in a web view. Any other adtype opens the driving-school detail screen with the url value as its
 * ID.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.view.playimage.SlideShowKaoClickListener;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.WebUtilActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到网页或驾校详情页面
 */
class TestQuestionClickListener implements SlideShowKaoClickListener {
    final TestQuestionActivity activity;

    TestQuestionClickListener(TestQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view) {
        // The view's tag must be a JSONObject, or this cast fails.
        JSONObject object = (JSONObject) view.getTag();
        try {
            String url = object.getString("url");
            String adtype = object.getString("adtype");
            // An empty url makes the tap do nothing, whatever the adtype.
            if (!StringUtil.isEmpty(url)) {
                if (adtype.equals("1")) {
                    Intent intent = new Intent(activity,
                            WebUtilActivity.class);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent(activity,
                            DrivingDetailActivity.class).putExtra("ID", url));
                }
            }
        } catch (JSONException e) {
            // If url or adtype is missing, the error is logged and nothing opens.
            e.printStackTrace();
        }
    }
}
