/*
 * Starts playback once the player has prepared. It then jumps to the saved position, sizes the
 * seek bar to the duration in milliseconds and launches the progress loop.
 */
package com.cyvenor.shiyundriving.utils;

import android.media.MediaPlayer;
import android.util.Log;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoSurfaceDemo demo;
    /**
     * Offset in milliseconds to seek to after starting; 0 plays from the beginning.
     */
    final int position;

    VideoPreparedListener(VideoSurfaceDemo demo,int position) {
        this.demo = demo;
        this.position=position;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("main", "装载完成");
        demo.mediaPlayer.start();            //开始播放
        demo.mediaPlayer.seekTo(position);  //跳到指定的播放位置
        demo.seekBar.setMax(demo.mediaPlayer.getDuration());  //拖动条最大值

       new ProgressThread(this).start();

        demo.playButton.setEnabled(true);
    }

}
