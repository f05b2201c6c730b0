/*
 * Handles taps in the question list, whose rows are videos when itemType is "1" and practice
 * places when it is "2". A video opens in the player only if its file exists locally and a
 * preference keyed by that file path holds 100. A place opens QuestionAddActivity with the row's
 * JSON passed as a string.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvenor.shiyundriving.utils.ControllerActivity;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StorageUtil;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionListItemClickListener implements AdapterView.OnItemClickListener {
    final QuestionListActivity activity;

    QuestionListItemClickListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        JSONObject object = activity.items.get(position);

        try {
            if (activity.itemType.equals("1")) {
                String url = object.getString("url");
                String title = object.getString("title");
                // The local file name is the last "/" segment of url; for example, "a/b/clip.mp4"
                // maps to the root path plus "/91Car/clip.mp4".
                String[] ups = url.split("/");
                // 文件路径
                String path = StorageUtil
                        .getRootPath()
                        + "/91Car/" + ups[ups.length - 1];
                if (activity.fileExists(path)) {
                    // When nothing is stored for the path, the default -100 is returned, so that
                    // case fails this check and the tap does nothing.
                    if (PreferenceUtil.get(path, -100) == Integer.valueOf(100)) {
                        activity.startActivity(new Intent(activity,
                                ControllerActivity.class).putExtra(
                                "PATH", url).putExtra("TITLE", title));
                    }
                }
            } else if (activity.itemType.equals("2")) {
                // The whole row is passed as text, so the next screen receives every field of the
                // row, not only selected ones.
                activity.startActivity(new Intent(activity,
                        QuestionAddActivity.class).putExtra("data",
                        object.toString()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
