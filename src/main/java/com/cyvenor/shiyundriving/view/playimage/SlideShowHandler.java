/*
 * Handler that moves SlideShowView's pager to currentPage, on the thread that constructed the
 * view, because the auto-play task runs on another thread.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.os.Handler;
import android.os.Message;

class SlideShowHandler extends Handler {
  final SlideShowView slideShow;
  
  SlideShowHandler(SlideShowView slideShowView) {
    this.slideShow = slideShowView;
  }
  
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    slideShow.viewPager.setCurrentItem(slideShow.currentPage);
  }
}
