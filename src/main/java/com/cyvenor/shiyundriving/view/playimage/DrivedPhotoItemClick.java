/*
 * Click listener fixed to one page index that passes the tapped view and that index on to the
 * view's registered DrivedPhotoClickListener.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.view.View;

class DrivedPhotoItemClick implements View.OnClickListener {
  final DrivedPhotoPagerAdapter adapter;
  final int position;

  DrivedPhotoItemClick(DrivedPhotoPagerAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Expects setOnClickItem to have been called before any page with a url is tapped.
    adapter.photoView.clickListener.onItemClick(v, position);
  }
}
