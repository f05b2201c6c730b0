/*
 * Pager adapter that serves SlideDrivedPhotoView's prebuilt ImageViews by index instead of
 * creating views, so the page count is the size of imageViews. Each page object is the ImageView
 * itself. instantiateItem adds that view to the pager, destroyItem removes the same list entry,
 * and isViewFromObject matches them by identity.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cyvenor.shiyundriving.R;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DrivedPhotoPagerAdapter extends PagerAdapter {

  final SlideDrivedPhotoView photoView;

  DrivedPhotoPagerAdapter(SlideDrivedPhotoView slideShowView) {
    this.photoView = slideShowView;
  }

  @Override
  public int getCount() {
    return photoView.imageViews.size();
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ImageView imageView = photoView.imageViews.get(position);
    JSONObject tag = (JSONObject) imageView.getTag();
    // Only entries that had a url carry a tag. Those pages get a click listener and a remote image
    // through BitmapUtils, while untagged pages get the placeholder image again.
    if (tag != null) {
      String imagePath = "";
      try {
        // If reading url fails, imagePath stays empty and display is still called with it.
        imagePath = tag.getString("url");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      BitmapUtils utils = new BitmapUtils(photoView.context);
      // The listener carries this page's position, which is also the entry's index in the data
      // passed to setData.
      imageView.setOnClickListener(new DrivedPhotoItemClick(this, position));
      utils.display(imageView, imagePath);
      ((ViewPager) container).addView(imageView);
    } else {
      imageView.setImageResource(R.drawable.photo_placeholder);
      ((ViewPager) container).addView(imageView);
    }
    return imageView;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {

    ((ViewPager) container).removeView(photoView.imageViews.get(position));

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

  /**
   * Returning null means the pager keeps no adapter state to hand back to restoreState.
   */
  @Override
  public Parcelable saveState() {
    return null;
  }
}
