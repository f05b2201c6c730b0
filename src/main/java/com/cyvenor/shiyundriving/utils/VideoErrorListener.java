package com.cyvenor.shiyundriving.utils;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoSurfaceDemo demo;

    VideoErrorListener(VideoSurfaceDemo demo) {
        this.demo = demo;
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // On error playback restarts from the beginning.
        demo.playVideo(0);
        demo.playing = false;
        // playVideo has released this player, so returning false calls no completion listener.
        return false;
    }
}
