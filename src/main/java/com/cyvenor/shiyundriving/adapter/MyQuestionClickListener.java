/*
 * Opens LiuMessageActivity for one driving_id, passed as the DRIVEDID extra. The intent is built
 * and started with the adapter's inflater context.
 */
package com.cyvenor.shiyundriving.adapter;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.activitys.myactivity.LiuMessageActivity;

class MyQuestionClickListener implements View.OnClickListener {

    final MyQuestionAdapter adapter;
    final String drivingId;

    MyQuestionClickListener(MyQuestionAdapter adapter, String drivingId) {
        this.adapter = adapter;
        this.drivingId = drivingId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.inflater.getContext(), LiuMessageActivity.class);
        intent.putExtra("DRIVEDID", this.drivingId);
        // Starts from the same context that built the intent.
        adapter.inflater.getContext().startActivity(intent);
    }
}
