/*
 * Keeps SlideShowViewKao's currentPage and dot backgrounds in line with the pager, and wraps the
 * carousel at its ends. It records whether the last non-idle scroll state was a drag or a settle.
 * Only when the pager goes idle straight from a drag at the first or last page does it jump to the
 * opposite end.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.support.v4.view.ViewPager;

import com.cyvenor.shiyundriving.R;

class SlideShowKaoPageListener implements ViewPager.OnPageChangeListener {
  final SlideShowViewKao kao;
  /**
   * Set true by settling (state 2) and false by dragging (state 1), then checked when the pager
   * goes idle (state 0).
   */
  boolean dragging;
  
  SlideShowKaoPageListener(SlideShowViewKao slideShowView) {
    this.kao = slideShowView;
    dragging = false;
  }

  @Override
  public void onPageSelected(int position) {
    kao.currentPage = position;
    // Dots and pages are built in the same loop, so position is always a valid dot index.
    for (int i = 0; i < kao.dots.size(); i++) {
      if (i == position) {
        kao.dots.get(position).setBackgroundResource(
            R.drawable.dot_focused);
      } else {
        kao.dots.get(i).setBackgroundResource(
            R.drawable.dot_normal);
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    switch (state) {
    case 0:
      // With 5 pages, going idle on index 4 after a drag jumps to 0, and going idle on index 0
      // after a drag jumps to 4.
      if (kao.viewPager.getCurrentItem() == kao.viewPager.getAdapter()
          .getCount() - 1 && !dragging) {
    	  kao.viewPager.setCurrentItem(0);
      } else if (kao.viewPager.getCurrentItem() == 0 && !dragging) {
    	  kao.viewPager.setCurrentItem(kao.viewPager.getAdapter().getCount() - 1);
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
