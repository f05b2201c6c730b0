/*
 * Opens the shared full-screen photo viewer for a single image when a photo view on the topic
 * screen is tapped. The tapped view's own tag supplies the image.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.image.moader.PhotoActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener{
    final TalkCarMessageActivity activity;

    PhotoClickListener(TalkCarMessageActivity talkCarMessageActivity) {
        activity = talkCarMessageActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.inflater.getContext(),
                PhotoActivity.class);
        intent.putExtra("ID", 0);
        intent.putExtra("ISDELANDCEN", true);
        ArrayList<String> dataList = new ArrayList<>();
        // The image path is read from the view's tag stored under the like_count id. Whoever binds
        // the view must set that tag to a String, or this cast throws.
        dataList.add((String) v.getTag(R.id.like_count));
        intent.putStringArrayListExtra("data", dataList);
        activity.inflater.getContext().startActivity(intent);
    }
}
