/*
 * Keeps SlideDrivedPhotoView's page index and dots in step with the pager, and makes edge swipes
 * wrap around. It records whether the last non-idle scroll state was a drag or a settle. On going
 * idle straight from a drag at the first or last page, it jumps to the other end.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.support.v4.view.ViewPager;

class DrivedPhotoPageListener implements ViewPager.OnPageChangeListener {
  final SlideDrivedPhotoView photoView;
  /**
   * Set true by settling (state 2) and false by dragging (state 1), then read when the pager goes
   * idle (state 0).
   */
  boolean dragging;
  
  DrivedPhotoPageListener(SlideDrivedPhotoView slideShowView) {
    this.photoView = slideShowView;
    dragging = false;
  }
  @Override
  public void onPageSelected(int position) {
    photoView.currentPage = position;
    photoView.updateDots(position);
  }
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
  @Override
  public void onPageScrollStateChanged(int state) {
    switch (state) {
    case 0:
      // With 4 pages, going idle on index 3 after a drag jumps to 0. With one page, index 0 is
      // also the last index, so it stays on 0.
      if (photoView.viewPager.getCurrentItem() == photoView.viewPager.getAdapter().getCount() - 1 && !dragging) { 
        photoView.viewPager.setCurrentItem(0);
      } else if (photoView.viewPager.getCurrentItem() == 0 && !dragging) {
        photoView.viewPager.setCurrentItem(photoView.viewPager.getAdapter().getCount() - 1);
      }
      break;
    case 1:// 手势滑动
      dragging = false;
      break;
    case 2:// 正在自动滑动
      dragging = true;
      break;
    }
  }
}
