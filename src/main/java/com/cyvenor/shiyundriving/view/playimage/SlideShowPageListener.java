/*
 * Syncs SlideShowView's currentPage and dot backgrounds with the pager on each selection, and
 * wraps around at the ends. It records whether the last non-idle scroll state was a drag or a
 * settle. When the pager goes idle directly after a drag on the first or last page, it jumps to
 * the other end.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.support.v4.view.ViewPager;

import com.cyvenor.shiyundriving.R;

class SlideShowPageListener implements ViewPager.OnPageChangeListener {
  final SlideShowView slideShow;
  /**
   * Set true on settling (state 2) and false on dragging (state 1); it matters only when the pager
   * goes idle (state 0).
   */
  boolean dragging;
  
  SlideShowPageListener(SlideShowView slideShowView) {
    this.slideShow = slideShowView;
    dragging = false;
  }

  @Override
  public void onPageSelected(int position) {
    slideShow.currentPage = position;
    // This is the only place SlideShowView's dots receive backgrounds, so they stay blank until
    // the first selection.
    for (int i = 0; i < slideShow.dots.size(); i++) {
      if (i == position) {
        slideShow.dots.get(position).setBackgroundResource(
            R.drawable.dot_focused);
      } else {
        slideShow.dots.get(i).setBackgroundResource(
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
      // With 3 pages, going idle on index 2 after a drag jumps to 0, and going idle on index 0
      // jumps to 2. A settle in between skips both jumps.
      if (slideShow.viewPager.getCurrentItem() == slideShow.viewPager.getAdapter()
          .getCount() - 1 && !dragging) {
        slideShow.viewPager.setCurrentItem(0);
      } else if (slideShow.viewPager.getCurrentItem() == 0 && !dragging) {
        slideShow.viewPager.setCurrentItem(slideShow.viewPager.getAdapter().getCount() - 1);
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
