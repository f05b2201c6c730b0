/*
 * Image carousel view fed through setData, where each JSON entry becomes a page in a ViewPager
 * with a matching dot beneath it. A single-thread scheduler built in the constructor runs
 * DrivedPhotoAutoPlayTask every four seconds. That task bumps currentPage off the UI thread and
 * messages DrivedPhotoHandler, which moves the pager. DrivedPhotoPageListener writes currentPage
 * back on swipes and calls updateDots, and DrivedPhotoPagerAdapter reads imageViews and context
 * from this view. The scheduler is shut down on detach and rebuilt on reattach.
 */
package com.cyvenor.shiyundriving.view.playimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvenor.shiyundriving.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SlideDrivedPhotoView extends FrameLayout {

  /**
   * Index of the page shown or about to be shown. It is written by the auto-play task under a lock
   * on viewPager and by the page listener on swipes.
   */
  int currentPage = 0;
  /**
   * Created during field initialisation, so it binds to the Looper of the constructing thread, and
   * page changes run there.
   */
  Handler handler = new DrivedPhotoHandler(this);
  // 循环显示页面的集合
  List<ImageView> imageViews;
  ViewPager viewPager;
  // 循环展示对应页面的的点点点
  private List<View> dots;
  /**
   * Replaced by a new executor on each restart, because a shut-down executor cannot take new
   * tasks.
   */
  private ScheduledExecutorService scheduler;
  DrivedPhotoClickListener clickListener;
  Context context;
  private JSONArray pageData;

  public SlideDrivedPhotoView(Context context) {
    this(context, null);
    this.context = context;
  }

  public SlideDrivedPhotoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    this.context = context;
  }

  /**
   * All three constructors end here. Pages are not built until setData, so the auto-play task
   * started here does nothing until then.
   */
  public SlideDrivedPhotoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initLists();
    startAutoPlay();
  }

  private void startAutoPlay() {
    this.scheduler = Executors.newSingleThreadScheduledExecutor();
    // The first step runs after one second, then one step every four seconds at a fixed rate.
    this.scheduler.scheduleAtFixedRate(new DrivedPhotoAutoPlayTask(this), 1, 4,
        TimeUnit.SECONDS);
  }

  /**
   * The scheduler is created in the constructor, so it exists on the first attach; it is only
   * replaced after a detach has shut it down.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // 重新显示时恢复自动轮播
    if (scheduler.isShutdown()) startAutoPlay();
  }

  @Override
  protected void onDetachedFromWindow() {
    // shutdown cancels later periodic runs but lets a step that is already running finish.
    super.onDetachedFromWindow();
    // 移出窗口时停止自动轮播，结束其线程
    scheduler.shutdown();
  }

  /**
   * Marks the dot at currentPage focused and every other dot normal. With fewer than two dots it
   * returns early, leaving a lone dot without a background; an index past the end marks no dot.
   */
  void updateDots(int currentPage) {
    if (dots.size() < 2) return;
    for (int i = 0; i < dots.size(); i++) {
      if (i == currentPage) {
        dots.get(currentPage).setBackgroundResource(R.drawable.dot_focused);
      } else {
        dots.get(i).setBackgroundResource(R.drawable.dot_normal);
      }
    }
  }

  private void initLists() {
    imageViews = new ArrayList<ImageView>();
    dots = new ArrayList<View>();
  }

  private void initViews() {

    // Null data becomes an empty array, and an empty array gets one empty object, so there is at
    // least one page, shown with the placeholder. The put changes the very array passed to
    // setData.
    if (pageData == null) pageData = new JSONArray();
    if (pageData.length() == 0) pageData.put(new JSONObject());
    imageViews.clear();
    dots.clear();
    dots = new ArrayList<View>();
    // Inflates into this view on each call, in place of the copy a previous call made. The layout
    // must provide the imagePoint and viewPager ids looked up below.
    removeAllViews();
    LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
    LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.imagePoint);

    mLinearLayout.removeAllViews();

    // Builds one ImageView and one dot per entry in the same order, so dots.get(i),
    // imageViews.get(i) and adapter position i all refer to the same entry.
    for (int i = 0; i < pageData.length(); i++) {
      ImageView imageView = new ImageView(context);
      try {
        JSONObject jo = pageData.getJSONObject(i);
        if (!jo.has("url")) {
          // 没有 url 时使用默认图片
          imageView.setImageResource(R.drawable.photo_placeholder);
        } else {
          // The whole entry is kept as the tag. The adapter later reads url from it and treats
          // only tagged views as clickable.
          imageView.setTag(jo);
        }
      } catch (JSONException e) {
        // An entry that is not an object ends up here, and its view is added with neither a tag
        // nor the placeholder.
        e.printStackTrace();
      }
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      imageViews.add(imageView);
      ImageView dotView = new ImageView(context);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // These margins are in pixels and give a fixed gap between neighbouring dots.
      params.leftMargin = 4;
      params.rightMargin = 4;

      mLinearLayout.addView(dotView, params);
      dots.add(dotView);
    }
    // currentPage is not reset here, so the focused dot follows the index held before this call.
    updateDots(currentPage);
    viewPager = (ViewPager) findViewById(R.id.viewPager);
    viewPager.setFocusable(true);

    // A new adapter and listener are attached on each call, and they read the freshly filled
    // imageViews list.
    viewPager.setAdapter(new DrivedPhotoPagerAdapter(this));
    viewPager.setOnPageChangeListener(new DrivedPhotoPageListener(this));
  }

  public void setData(JSONArray pageData) {
    this.pageData = pageData;
    initViews();
  }

  /**
   * The listener is only reached from pages that had a url, because placeholder pages get no click
   * handler.
   */
  public void setOnClickItem(DrivedPhotoClickListener listener) {
    this.clickListener = listener;
  }
}
