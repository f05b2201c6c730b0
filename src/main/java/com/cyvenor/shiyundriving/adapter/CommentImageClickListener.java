/*
 * Opens the full-screen photo viewer for one comment's images. It passes the tapped position and
 * every image URL of that comment so the viewer can page through them.
 */
package com.cyvenor.shiyundriving.adapter;

import android.content.Intent;
import android.view.View;

import com.yao.engine.image.moader.PhotoActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class CommentImageClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final int index;
    final JSONArray images;

    CommentImageClickListener(CommentListAdapter adapter, int index, JSONArray images) {
        this.adapter = adapter;
        this.index = index;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.inflater.getContext(), PhotoActivity.class);
        intent.putExtra("ID", index);
        intent.putExtra("ISDELANDCEN", true);
        ArrayList<String> imgs = new ArrayList<>();
        // An entry without a readable url is skipped, so later URLs move down one slot while ID
        // still holds the original position.
        for (int i = 0; i < images.length(); i++) {
            try {
                imgs.add(images.getJSONObject(i).getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        intent.putStringArrayListExtra("data", imgs);
        adapter.inflater.getContext().startActivity(intent);
    }
}
