/*
 * Receives an input stream and turns it into a bitmap through a helper. On success it saves the
 * bitmap to targetFile with the worker's saveBitmap, caches it in the owner's memory cache under
 * the task url, and delivers it to the task. On both exits it clears the worker's currentTask.
 */
package com.mob.tools.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

// 下载成功后bitmap会保存到磁盘和内存缓存中
class BitmapDownloadCallback implements com.mob.tools.b.m {
    final BitmapWorker worker;
    final File targetFile;
    final boolean isPng;
    final ImageTask task;

    /**
     * isPng chooses PNG when saving.
     */
    BitmapDownloadCallback(BitmapWorker worker, File targetFile, boolean isPng, ImageTask task) {
        this.worker = worker;
        this.targetFile = targetFile;
        this.isPng = isPng;
        this.task = task;
    }

    @Override
    public void a(InputStream is) {
        Bitmap bitmap = com.mob.tools.utils.a.a(new StreamWrapper(is), 1);
        // A null or recycled result is not saved, cached or delivered.
        if (bitmap == null || bitmap.isRecycled()) {
            worker.currentTask = null;
            return;
        }

        // Save the bitmap to file
        worker.saveBitmap(bitmap, targetFile, isPng);

        if(bitmap != null) {
            worker.owner.memoryCache.put(task.url, bitmap);
            task.deliver(bitmap);
        }
        worker.currentTask = null;
    }
}
