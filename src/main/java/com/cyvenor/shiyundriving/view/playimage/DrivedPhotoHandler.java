/*
 * Handler that applies SlideDrivedPhotoView's currentPage to its pager, on the Looper of the
 * thread that constructed the view rather than on the scheduler thread.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.os.Handler;
import android.os.Message;

class DrivedPhotoHandler extends Handler {
  final SlideDrivedPhotoView photoView;

  DrivedPhotoHandler(SlideDrivedPhotoView slideShowView) {
    this.photoView = slideShowView;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    photoView.viewPager.setCurrentItem(photoView.currentPage);
  }
}
