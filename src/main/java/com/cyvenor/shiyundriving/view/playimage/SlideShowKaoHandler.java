/*
 * Applies SlideShowViewKao's currentPage to its pager, on the Looper thread the view was
 * constructed on rather than on the scheduler thread.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.os.Handler;
import android.os.Message;

class SlideShowKaoHandler extends Handler {
  final SlideShowViewKao kao;
  
  SlideShowKaoHandler(SlideShowViewKao slideShowView) {
    this.kao = slideShowView;
  }
  
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    kao.viewPager.setCurrentItem(kao.currentPage);
  }
}
