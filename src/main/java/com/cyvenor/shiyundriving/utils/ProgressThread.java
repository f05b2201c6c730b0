/*
 * Background loop that moves the seek bar to the player's current position every 500 ms while the
 * video screen's playing flag stays true.
 */
package com.cyvenor.shiyundriving.utils;

class ProgressThread extends Thread {
    final VideoPreparedListener preparedListener;

    ProgressThread(VideoPreparedListener preparedListener) {
            this.preparedListener = preparedListener;
        }

    @Override
    public void run(){
        try {
            // The flag is raised here. stop(), onDestroy and the error listener end the loop by
            // clearing it.
            preparedListener.demo.playing = true;
            while (preparedListener.demo.playing) {
                int current = preparedListener.demo.mediaPlayer.getCurrentPosition();
                preparedListener.demo.seekBar.setProgress(current);  //拖动条跟随播放进度
                sleep(500);    //每500毫秒执行一次
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
