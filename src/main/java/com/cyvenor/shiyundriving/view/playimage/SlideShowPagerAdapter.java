/*
 * Adapter for SlideShowView that returns the view's own prebuilt ImageViews by position instead of
 * inflating pages. The page object is the ImageView itself: instantiateItem adds it to the pager,
 * destroyItem removes the list entry at the same position, and isViewFromObject compares them by
 * identity.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SlideShowPagerAdapter extends PagerAdapter {

  final SlideShowView slideShow;

  SlideShowPagerAdapter(SlideShowView slideShowView) {
    this.slideShow = slideShowView;
  }

  @Override
  public int getCount() {
    return slideShow.imageViews.size();
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ImageView imageView = slideShow.imageViews.get(position);
    JSONObject tag = (JSONObject) imageView.getTag();
    // A tag exists only for entries that had a path. Such a page gets a click handler and an image
    // loaded by BitmapUtils, while an untagged page gets the background colour again.
    if (tag != null) {
      String imagePath = "";
      try {
        // On a JSON error, imagePath stays empty, yet display is still called with it.
        imagePath = tag.getString("path");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      BitmapUtils utils = new BitmapUtils(slideShow.context);
      imageView.setOnClickListener( new SlideShowItemClick(this));
      utils.display(imageView, imagePath);
      ((ViewPager) container).addView(imageView);
    } else {
      imageView.setBackgroundColor(0xff7c7c7c);
        ((ViewPager) container).addView(imageView);
    }
    return imageView;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity works because instantiateItem returns the very view it added.
    return view == object;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {

    ((ViewPager) container).removeView(slideShow.imageViews.get(position));

  }

  @Override
  public void startUpdate(View container) {
  }

  @Override
  public void finishUpdate(View container) {
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  @Override
  public Parcelable saveState() {
    // Returning null leaves the pager with no adapter state to restore.
    return null;
  }
}
