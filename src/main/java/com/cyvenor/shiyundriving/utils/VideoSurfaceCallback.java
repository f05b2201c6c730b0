package com.cyvenor.shiyundriving.utils;

import android.util.Log;
import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoSurfaceDemo demo;

    VideoSurfaceCallback(VideoSurfaceDemo demo) {
        this.demo = demo;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.i("main", "SurfaceHolder 大小被改变");

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("main", "SurfaceHolder 被创建");

        // A saved position of 0 counts as none, so playback starts from the beginning.
        if (demo.seekPosition > 0) {
            // 创建SurfaceHolder的时候，如果存在上次播放的位置，则按照上次播放位置进行播放
            demo.playVideo(demo.seekPosition);

            // Cleared so a later surface starts from the beginning.
            demo.seekPosition = 0;
        } else {
            demo.playVideo(0);
            // Tag 0 marks the player as playing for PlayPauseListener.
            demo.playButton.setTag(0);
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("main", "SurfaceHolder 被销毁");
        if (demo.mediaPlayer != null) {
            // The position is saved only while playing (onPause saves it before it pauses), so a
            // video the user paused restarts from 0 once the surface returns.
            if (demo.mediaPlayer.isPlaying()) {
                //保存当前播放的位置
                demo.seekPosition = demo.mediaPlayer.getCurrentPosition();
                demo.mediaPlayer.stop();  // 停止播放视频

            }
            // 释放播放器，Surface 重新创建时再新建一个
            demo.mediaPlayer.release();
            demo.mediaPlayer = null;
        }


    }
}
