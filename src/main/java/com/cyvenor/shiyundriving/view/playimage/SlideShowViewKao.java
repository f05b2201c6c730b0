/*
 * Carousel view whose pages come from a JSON array stored in preferences under "GUANGGAO_KAOSHI",
 * with one page and one dot per entry. The constructor builds the pages first and then starts a
 * single-thread scheduler running SlideShowKaoAutoPlayTask every four seconds. That task updates
 * currentPage and messages SlideShowKaoHandler, which moves the pager. SlideShowKaoPageListener
 * writes currentPage and dot backgrounds on swipes, and SlideShowKaoPagerAdapter reads imageViews
 * and context from here.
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
import com.yao.engine.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动轮播的图片展示控件，轮播的图片下面有一串小点点，同时也支持触碰翻页。
 */
@SuppressLint("HandlerLeak") 
public class SlideShowViewKao extends FrameLayout {
	
  /**
   * Page index shared by the auto-play task, which updates it under a lock on viewPager, and by
   * the page listener.
   */
  int currentPage = 0;
  /**
   * Created with the view, so it runs on the constructing thread's Looper, where the pager may be
   * changed.
   */
  Handler handler = new SlideShowKaoHandler(this);
  // 循环显示页面的集合
  List<ImageView> imageViews;
  ViewPager viewPager;
  // 循环展示对应页面的的点点点
  List<View> dots;
  /**
   * Replaced by a fresh executor whenever auto-play restarts after a detach.
   */
  private ScheduledExecutorService scheduler;
  SlideShowKaoClickListener clickListener;
  Context context;
  private JSONArray pageData;

  /**
   * Instantiates a new slide show view.
   * 
   * @param context the context
   */
  public SlideShowViewKao(Context context) {
    this(context, null);
    this.context = context;
  }

  public SlideShowViewKao(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    this.context = context;
  }

  /**
   * All constructors end here. Pages are loaded before the scheduler starts, so its first step
   * finds a pager and at least one page.
   */
  public SlideShowViewKao(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    loadConfig();
    startAutoPlay();
  }


  private void startAutoPlay() {
    this.scheduler = Executors.newSingleThreadScheduledExecutor();
    // The first step runs after one second, then one step every four seconds.
    this.scheduler.scheduleAtFixedRate(new SlideShowKaoAutoPlayTask(this), 1, 4,
        TimeUnit.SECONDS);
  }

  /**
   * The scheduler already exists from the constructor; this builds a new one only after a detach
   * has shut the old one down.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // 重新显示时恢复自动轮播
    if (scheduler.isShutdown()) startAutoPlay();
  }

  @Override
  protected void onDetachedFromWindow() {
    // shutdown stops later periodic runs, and a step already in progress completes.
    super.onDetachedFromWindow();
    // 移出窗口时停止自动轮播，结束其线程
    scheduler.shutdown();
  }

  /**
   * Private and called only from the constructor, so it needs no earlier children removed.
   */
  private void loadConfig() {

    imageViews = new ArrayList<ImageView>();
    dots = new ArrayList<View>();

    try {
      // If the stored text fails to parse, pageData remains null and initViews falls back to one
      // empty entry.
      pageData = new JSONArray("" + PreferenceUtil.get("GUANGGAO_KAOSHI", "").toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    initViews();
  }

  private void initViews() {

    // Guarantees at least one page: missing or empty data becomes a single empty object with a
    // plain background.
    if (pageData == null) pageData = new JSONArray();
    if (pageData.length() == 0) pageData.put(new JSONObject());

    LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
    LinearLayout mLinearLayout = (LinearLayout) this
        .findViewById(R.id.imagePoint);

    mLinearLayout.removeAllViews();

    // Each pass adds a page and its dot together, keeping index i aligned across imageViews, dots
    // and the adapter.
    for (int i = 0; i < pageData.length(); i++) {
      ImageView imageView = new ImageView(context);
      try {
        JSONObject jo = pageData.getJSONObject(i);
        if (!jo.has("path")) {
          // 没有图片地址时使用背景色
          imageView.setBackgroundColor(0xff7c7c7c);
        } else {
          // The entire entry becomes the tag. The adapter reads path from it, and only tagged
          // pages get a click handler.
          imageView.setTag(jo);
        }
      } catch (JSONException e) {
        // An element that is not an object lands here, and its page gets neither a tag nor the
        // background colour.
        e.printStackTrace();
      }
      // FIT_XY scales each image to the full page size, ignoring its aspect ratio.
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageViews.add(imageView);
      ImageView dotView = new ImageView(context);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // Margins are in pixels, spacing the dots evenly.
      params.leftMargin = 4;
      params.rightMargin = 4;

      mLinearLayout.addView(dotView, params);
      // The dot has no background yet; onPageSelected sets one on the first selection.
      dots.add(dotView);
      
    }

    viewPager = (ViewPager) findViewById(R.id.viewPager);
    viewPager.setFocusable(true);

    // The adapter and listener read this view's filled lists, so they are attached only after the
    // loop.
    viewPager.setAdapter(new SlideShowKaoPagerAdapter(this));
    viewPager.setOnPageChangeListener(new SlideShowKaoPageListener(this));
  }

  /**
   * Sets the on click item.
   * 
   * @param listener the new on click item
   */
  public void setOnClickItem(SlideShowKaoClickListener listener) {
    // Called only from pages that had a path; placeholder pages have no click handler.
    this.clickListener = listener;
  }
}
