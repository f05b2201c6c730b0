/*
 * Adapter that hands SlideShowViewKao's prebuilt ImageViews to the pager by position, so getCount
 * is the list size and each page object is the view itself. instantiateItem adds the view to the
 * pager, and destroyItem removes the same list entry. isViewFromObject relies on this by comparing
 * the two for identity.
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

class SlideShowKaoPagerAdapter extends PagerAdapter {

  final SlideShowViewKao kao;

  SlideShowKaoPagerAdapter(SlideShowViewKao slideShowView) {
    this.kao = slideShowView;
  }

  @Override
  public int getCount() {
    return kao.imageViews.size();
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ImageView imageView = kao.imageViews.get(position);
    JSONObject tag = (JSONObject) imageView.getTag();
    // Only entries that had a path carry a tag. Those pages get a click handler and their image
    // loaded through BitmapUtils, while the others get the plain background colour again.
    if (tag != null) {
      String imagePath = "";
      try {
        // If reading path fails, imagePath stays empty and display is still called with it.
        imagePath = tag.getString("path");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      BitmapUtils utils = new BitmapUtils(kao.context);
      imageView.setOnClickListener( new SlideShowKaoItemClick(this));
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
    return view == object;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {

    ((ViewPager) container).removeView(kao.imageViews.get(position));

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
    // No state is saved, so nothing is handed to restoreState.
    return null;
  }
}
