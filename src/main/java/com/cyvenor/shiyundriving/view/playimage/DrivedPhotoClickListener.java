/*
 * Callback that SlideDrivedPhotoView invokes with the tapped page view and that page's index in
 * the data.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.view.View;

public interface DrivedPhotoClickListener {
  public void onItemClick(View view, int position);
}
