/*
 * Forwards a tap on a page that had a path to SlideShowViewKao's listener, which must be
 * registered before such a tap.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.view.View;

class SlideShowKaoItemClick implements View.OnClickListener {
  final SlideShowKaoPagerAdapter adapter;
  
  SlideShowKaoItemClick(SlideShowKaoPagerAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View v) {
    adapter.kao.clickListener.onItemClick(v);
  }
}
