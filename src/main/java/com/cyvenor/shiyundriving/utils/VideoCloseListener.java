/*
 * Click handler for the title bar's back item that finishes the video screen.
 */
package com.cyvenor.shiyundriving.utils;

import android.view.View;

class VideoCloseListener implements View.OnClickListener {
    final VideoSurfaceDemo demo;

    VideoCloseListener(VideoSurfaceDemo demo) {
        this.demo = demo;
    }


    @Override
    public void onClick(View v) {
        demo.finish();
    }
}
