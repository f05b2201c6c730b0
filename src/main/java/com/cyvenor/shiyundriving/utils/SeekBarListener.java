/*
 * Seeks the video only when the user lets go of the seek bar, so moving the thumb has no effect
 * until release.
 */
package com.cyvenor.shiyundriving.utils;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoSurfaceDemo demo;

    SeekBarListener(VideoSurfaceDemo demo) {
        this.demo = demo;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        final int progress = seekBar.getProgress();  //拖动条当前位置
        // A paused or null player is not sought. While the playing flag stays set, the progress
        // loop then writes the real position back over the thumb.
        if (demo.mediaPlayer != null && demo.mediaPlayer.isPlaying()) {
            demo.mediaPlayer.seekTo(progress);
        }
    }
}
