/*
 * Plain holder for one request. deliver passes url and bitmap on, and does nothing when callback
 * is null.
 */
package com.mob.tools.image;

import android.graphics.Bitmap;

/**
 * 一个图片请求：地址、回调，以及正在处理它的BitmapWorker
 */
class ImageTask {
    String url;
    ImageCallback callback;
    BitmapWorker worker;

    /**
     * 把图片交给请求者
     */
    void deliver(Bitmap bitmap) {
        if (callback != null) {
            callback.onBitmapLoaded(url, bitmap);
        }
    }
}
