/*
 * Opens PhotoActivity for a tapped feedback thumbnail. It passes a one-element URL list under
 * "data", 0 under "ID" and true under "ISDELANDCEN".
 */
package com.cyvenor.shiyundriving.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.image.moader.PhotoActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {

    final FeedAdapter adapter;

    PhotoClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.inflater.getContext(), PhotoActivity.class);
        intent.putExtra("ID", 0);
        intent.putExtra("ISDELANDCEN", true);
        ArrayList<String> urls = new ArrayList<String>();
        // Reads the URL that FeedAdapter stored under the container-id tag key. A view without
        // that tag adds null to the list.
        String path = (String) view.getTag(R.id.feedback_pic_container);
        urls.add(path);
        intent.putStringArrayListExtra("data", urls);
        adapter.inflater.getContext().startActivity(intent);
    }
}
