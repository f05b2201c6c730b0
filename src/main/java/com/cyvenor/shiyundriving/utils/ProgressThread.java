package com.cyvenor.shiyundriving.utils;

class ProgressThread extends Thread {
    final VideoPreparedListener demo;

    ProgressThread(VideoPreparedListener demo) {
            this.demo = demo;
        }

    @Override
    public void run(){
        try {
            // Runs until playing becomes false or an exception ends the loop.
            demo.demo.playing = true;
            while (demo.demo.playing) {
                int current = demo.demo.mediaPlayer.getCurrentPosition();
                demo.demo.seekBar.setProgress(current);  //拖动条跟随播放进度
                // The bar is updated every 500 ms.
                sleep(500);    //每500毫秒执行一次
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
