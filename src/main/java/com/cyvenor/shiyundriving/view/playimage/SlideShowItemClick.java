/*
 * Forwards a tap on a page that had a path to SlideShowView's registered listener, which must be
 * set before such a tap.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.view.View;

class SlideShowItemClick implements View.OnClickListener {
  final SlideShowPagerAdapter adapter;
  
  SlideShowItemClick(SlideShowPagerAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View v) {
    adapter.slideShow.clickListener.onItemClick(v);
  }
}
