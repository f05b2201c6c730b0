/*
 * Runs when playback reaches the end and only re-enables the play button; the tag and the playing
 * flag are left as they were.
 */
package com.cyvenor.shiyundriving.utils;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoSurfaceDemo demo;

    VideoCompletionListener(VideoSurfaceDemo demo) {
        this.demo = demo;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        demo.playButton.setEnabled(true);        //播放完成，设置btnPlay为true
    }
}
