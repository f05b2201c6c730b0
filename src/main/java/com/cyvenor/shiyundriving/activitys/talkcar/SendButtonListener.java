/*
 * Submit-button handler: each click starts a new PhotoUploadTask, which checks the form, builds
 * the request in the background and posts it.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import android.view.View;

class SendButtonListener implements android.view.View.OnClickListener {
    final SendMessageActivity activity;

    SendButtonListener(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	//执行从本地读取数据 点击发布时，执行
        (new PhotoUploadTask(activity)).execute(new String[] {
            ""
        });
    }
}
