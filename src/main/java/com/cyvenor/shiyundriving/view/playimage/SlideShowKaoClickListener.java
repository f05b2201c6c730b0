/*
 * Callback that SlideShowViewKao invokes with the tapped page view, without a page index.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.view.View;

public interface SlideShowKaoClickListener {
  public void onItemClick(View view);
}
