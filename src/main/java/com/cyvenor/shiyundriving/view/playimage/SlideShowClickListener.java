/*
 * Callback that SlideShowView invokes with the tapped page view; unlike the photo variant, it
 * receives no index.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.view.View;

public interface SlideShowClickListener {
  public void onItemClick(View view);
}
