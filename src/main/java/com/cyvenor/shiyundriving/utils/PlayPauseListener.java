/*
 * Play/pause toggle for the video screen. The play button's tag holds the state: 0 means playing
 * and 1 means paused. Each click flips the player and the tag and swaps the button's background to
 * match.
 */
package com.cyvenor.shiyundriving.utils;

import android.view.View;

import com.cyvenor.shiyundriving.R;

class PlayPauseListener implements View.OnClickListener {
    final VideoSurfaceDemo demo;

    PlayPauseListener(VideoSurfaceDemo demo) {
        this.demo = demo;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button1:

                // The tag is compared by reference. setTag(0) boxes through Integer.valueOf, whose
                // cached small values make this identity check match.
                if (demo.playButton.getTag() == Integer.valueOf(0)) {

                    demo.mediaPlayer.pause();//暂停播放
                    demo.playButton.setTag(1);
                    demo.playButton.setBackgroundResource(R.drawable.start_10);
                } else if (demo.playButton.getTag() == Integer.valueOf(1)) {
                    demo.mediaPlayer.start();
                    demo.playButton.setTag(0);
                    demo.playButton.setBackgroundResource(R.drawable.stop_10);
                } else {
                    demo.mediaPlayer.pause();
                    demo.playButton.setTag(1);
                    demo.playButton.setBackgroundResource(R.drawable.start_10);
                }
                break;
            default:
                break;
        }


    }
}
