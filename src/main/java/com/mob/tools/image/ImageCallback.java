/*
 * Runs on a worker thread, so implementations must post any view updates to the main thread.
 */
package com.mob.tools.image;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调，在BitmapWorker线程中调用
 */
public interface ImageCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);
}
