/*
 * ImageView that shows an image from a url. loadImage shows a memory-cache hit at once. Otherwise
 * it shows the default resource and enqueues this view with BitmapProcessor as the task's
 * callback. onBitmapLoaded crops and rounds a result when those options are set, then wraps it in
 * a message for handleMessage. handleMessage shows the bitmap only if its url still matches
 * currentUrl, so results for older requests are ignored.
 */
package com.mob.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

/**
 * 网络图片缓存ImageView，图片通过BitmapProcessor加载并缓存。
 */
public class CachedImageView extends ImageView implements Handler.Callback, ImageCallback {

    /**
     * Shared by all instances; supplies the number below 300 passed along with each result
     * message.
     */
    private static final Random random = new Random();

    /**
     * Null until setCornerRadii or setRound is called, in the order topLeft, topRight,
     * bottomRight, bottomLeft. When set, every bitmap shown through setBitmap or onBitmapLoaded
     * passes through applyCornerRadii.
     */
    private float[] cornerRadii;
    /**
     * Last default given to loadImage; handleMessage shows it when a current result has no bitmap
     * and no usable fallback.
     */
    private int defaultResId;


    /** 当前需要获取图片的地址 */
    private String currentUrl;
    /** 无效或回落后的备用Bitmap */
    private Bitmap fallbackBitmap;
    /** 是否要按比例缩小原图裁剪（有可能裁掉部分）来适应窗口 */
    private boolean scaleToCropCenter;

    /**
     * Create a new instance.
     *
     * @param context Android context
     */
    public CachedImageView(Context context) {
        super(context);

        init(context);
    }

    /**
     * 裁剪图片以适应CachedImageView的中心位置
     */
    private Bitmap cropToCenter(Bitmap bitmap) {
        // Keeps the view's aspect ratio by trimming equal margins from the longer side. Indexes 1
        // and 3 hold the top and bottom margins, and 0 and 2 the left and right.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // A zero-sized bitmap is returned unchanged.
        if (width == 0 || height == 0) {
            return bitmap;
        }

        int[] wh = getSize();
        // If no view size can be found, the bitmap is returned uncropped.
        if (wh[0] == 0 || wh[1] == 0) {
            return bitmap;
        }

        // Example: a 400x300 bitmap in a 200x100 view gives outHeight 100*400/200 = 200, which is
        // less than 300, so 50 is trimmed top and bottom. In a 100x200 view, outHeight is 800, so
        // outWidth is 300*100/200 = 150 and 125 is trimmed left and right.
        float outHeight = wh[1] * width / wh[0];
        // An exact float match means the aspect ratios are equal, so the same bitmap is returned.
        if (outHeight == height) {
            // do nothing.
            return bitmap;
        }

        int[] margins = new int[4];
        if (outHeight < height) {
            // 居中裁切
            margins[1] = (int) ((height - outHeight) / 2);
            margins[3] = margins[1];
        } else {
            float outWidth = height * wh[0] / wh[1];
            margins[0] = (int) ((width - outWidth) / 2);
            margins[2] = margins[0];
        }

        Bitmap dst = null;
        try {
            // If the helper throws, the error is logged and the uncropped bitmap is used.
            dst = com.mob.tools.utils.a.a(bitmap, margins[0], margins[1], margins[2], margins[3]);
        } catch (Throwable t) {
            com.mob.tools.e.a().w(t);

            // 此时不缩放
            dst = bitmap;
        }
        return dst;
    }

    private void init(Context context) {
        // In the layout editor preview the view only turns black and does not prepare the
        // processor.
        if (isInEditMode()) {
            setBackgroundColor(Color.BLACK);
        } else {
            // prepare creates the shared processor only on the first call, so every view can call
            // it.
            BitmapProcessor.prepare(context);
        }
    }

    /**
     * 应用最后要圆理的边角，比如圆形、圆角四边形等
     *
     * @param bitmap CachedImageView中scaleToCropCenter构造好后的bitmap
     * @return 成功时候返回新的，圆理过的bitmap
     */
    private Bitmap applyCornerRadii(Bitmap bitmap) {
        Bitmap dst = null;
        try {
            int[] wh = getSize();
            // If the helper throws, the error is logged and the unrounded bitmap is returned.
            dst = com.mob.tools.utils.a.a(bitmap, wh[0], wh[1],
                    cornerRadii[0], cornerRadii[1], cornerRadii[2], cornerRadii[3]);
        } catch (Throwable t) {
            com.mob.tools.e.a().w(t);

            // 此时不取圆角
            dst = bitmap;
        }
        return dst;
    }

    /**
     * 获取当前ImageView的长宽
     *
     * @return 返回当前图片的宽、高
     */
    private int[] getSize() {
        // Tries the laid-out size, then the layout params, then a measure pass, moving on when
        // either dimension is still 0.
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (null != params) {
                w = params.width;
                h = params.height;
            }
        }
        if (w == 0 || h == 0) {
            // 通过measure方法，强制测量出View的大小。
            measure(0, 0);
            w = getMeasuredWidth();
            h = getMeasuredHeight();
        }

        return new int[]{w, h};
    }

    /**
     * 设置圆理的说明
     *
     * @param topLeft     左上角理半径
     * @param topRight    右上角理半径
     * @param bottomRight 右下角理半径
     * @param bottomLeft  左下角理半径
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
    }

    /**
     * 加载图片
     *
     * @param url        发送图片请求的url地址
     * @param defaultRes 默认的图片资源编号
     * @see ImageView#setImageResource(int)
     */
    public void loadImage(String url, int defaultRes) {
        // currentUrl is updated before any lookup, so a result still arriving for an earlier url
        // no longer matches and is ignored.
        currentUrl = url;
        defaultResId = defaultRes;
        // A null or empty url shows the default resource and nothing is enqueued.
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultRes);
        } else {
            Bitmap cachedBitmap = BitmapProcessor.getCachedBitmap(url);
            // A recycled cached bitmap is treated as a miss and loaded again.
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                // 在缓存中存在
                setBitmap(cachedBitmap);
            } else {
                // With a default of 0 or less, the current drawable stays on screen while loading.
                if (defaultRes > 0) {
                    setImageResource(defaultRes);
                }

                // enqueue does nothing once the processor has been stopped.
                BitmapProcessor.enqueue(url, this);
            }
        }
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // Results for a blank url or one no longer current become null; handleMessage drops those
        // no longer current.
        if (url != null && url.trim().length() > 0 && url.equals(currentUrl)) {
            // do nothing, just use the bitmap object
        } else {
            bitmap = null;
        }

        // Crop runs before rounding, the same order setBitmap uses.
        if (bitmap != null) {
            if (scaleToCropCenter) {
                bitmap = cropToCenter(bitmap);
            }
            if (cornerRadii != null) {
                bitmap = applyCornerRadii(bitmap);
            }
        }

        // what 1 marks a load result; obj carries the url and a bitmap that may be null.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = new Object[]{url, bitmap};
        // The message, a random number from 0 to 299 and this view are passed to a helper.
        com.mob.tools.utils.j.a(msg, random.nextInt(300), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            Object url = ((Object[]) msg.obj)[0];
            Object bitmap = ((Object[]) msg.obj)[1];
            // currentUrl is checked again because it may change between loading and delivery; a
            // result for an older url is dropped.
            if (bitmap != null && url != null && url.equals(currentUrl)) {
                setImageBitmap((Bitmap) bitmap);
            } else if (url != null && url.equals(currentUrl)) {
                // A current url with no bitmap shows fallbackBitmap if it is set and not recycled,
                // and otherwise the default resource.
                if (fallbackBitmap != null && !fallbackBitmap.isRecycled()) {
                    setImageBitmap(fallbackBitmap);
                } else {
                    setImageResource(defaultResId);
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


    /**
     * 设定一个缩放好了的，裁剪图片
     */
    public void setBitmap(Bitmap bitmap) {
        // Applies the same crop and rounding as loaded results; callers of this method skip the
        // url check.
        if (scaleToCropCenter) {
            bitmap = cropToCenter(bitmap);
        }
        if (cornerRadii != null) {
            bitmap = applyCornerRadii(bitmap);
        }

        setImageBitmap(bitmap);
    }

    /**
     * 设置圆角图片
     *
     * @param pixels 圆角半径
     */
    public void setRound(float pixels) {
        // Uses one radius for all four corners.
        setCornerRadii(pixels, pixels, pixels, pixels);
    }

    /**
     * 设置是否按比例裁剪居中显示
     */
    public void setScaleToCropCenter(boolean enable) {
        // Takes effect for the next bitmap shown; the image already on screen is not cropped
        // again.
        scaleToCropCenter = enable;
    }
}
