/*
 * Handles row taps on the reply list set up by TalkCarMessageActivity; onItemClick has an empty
 * body, so tapping a reply or the header row does nothing.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import android.view.View;
import android.widget.AdapterView;

class ReplyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TalkCarMessageActivity activity;

    ReplyItemClickListener(TalkCarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
