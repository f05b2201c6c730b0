/*
 * Opens the photo viewer on a list of one image, the "place_map" URL taken from the activity's
 * data.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;

import com.yao.engine.image.moader.PhotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 驾校地图点击事件
 */
class QuestionAddMapPhotoListener implements View.OnClickListener {
    final QuestionAddActivity activity;

    QuestionAddMapPhotoListener(QuestionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, PhotoActivity.class);
        List<String> urls = new ArrayList<String>();
        // If place_map is missing, the error is logged and the viewer still opens, with an empty
        // list.
        try {
            urls.add(activity.data.getString("place_map"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Index 0 is the only image in the list.
        intent.putExtra("ID", 0);
        intent.putExtra("ISDELANDCEN", true);
        // The cast holds because urls is created as an ArrayList just above.
        intent.putStringArrayListExtra("data", (ArrayList<String>) urls);
        activity.startActivity(intent);
    }
}
