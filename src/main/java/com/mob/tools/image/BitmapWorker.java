/*
 * Worker thread that loops while the owner's running flag is set. Each pass takes one ImageTask
 * from queues that all workers share with the owner and resolves it in order from the memory
 * cache, then from a file under owner.cacheDir, then by a network request. Download results are
 * handled by BitmapDownloadCallback. currentTask marks the task being handled and lastActiveTime
 * is refreshed on every pass. A Throwable from a pass is caught in run, so the thread keeps
 * looping.
 */
package com.mob.tools.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载图片用的线程，每一个BitmapWorker同一个时刻仅仅只会处理一张图片。
 * <p>
 * 它包含两种模式，pendingMode下，每一次检查队列(pendingTasks)，内存和磁盘都没有命中的任务会放到重试队列(retryTasks)中。
 * 否则每一次先取出重试队列的第一个元素执行，重试队列为空时再取pendingTasks中的任务。如果队列中没有任务，等待30ms再重试。
 * <p>
 * 每一次执行图片任务，会先查询到对应的Bitmap缓存，命中，则继续，没有命中，则会去磁盘查找，最后才通过url下载
 *
 * @see BitmapProcessor
 */
class BitmapWorker extends Thread {
    /**
     * Supplies the queues, caches, cache directory and running flag shared by all workers.
     */
    BitmapProcessor owner;
    ImageTask currentTask;
    /**
     * Refreshed after every pass, whether a task was handled or the worker slept idle.
     */
    long lastActiveTime;
    /**
     * Chooses processPending over processRetry in run; it starts false, so processRetry is used
     * unless it is set.
     */
    boolean pendingMode;

    public BitmapWorker(BitmapProcessor owner) {
        this.owner = owner;
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * 先从内存中查找，再去磁盘找，都没有时放入重试队列
     *
     * @throws IOException          IO异常
     * @throws InterruptedException 下载线程中断异常
     */
    private void processPending() throws IOException, InterruptedException {
        ImageTask task;
        task = null;
        if (owner.pendingTasks.size() > 0) {
            task = owner.pendingTasks.remove(0);
        }
        if (task != null) {
            Bitmap bitmap = owner.memoryCache.get(task.url);
            // A memory hit is delivered at once, without reading the disk or the network.
            if (bitmap != null) {
                currentTask = task;
                currentTask.worker = this;

                task.deliver(bitmap);
            } else {
                // 查询磁盘中是否存在
                File cachedFile = new File(owner.cacheDir, com.mob.tools.utils.b.b(task.url));
                // A disk hit is loaded through fetchImage, which returns before the task reaches
                // the retry queue.
                if (cachedFile.exists()) {
                    fetchImage(task);
                    lastActiveTime = System.currentTimeMillis();
                    return;
                }

                // 没有可用的缓存
                if (owner.retryTasks.size() > owner.queueLimit) {
                    while (owner.pendingTasks.size() > 0) {
                        owner.pendingTasks.remove(0);
                    }
                    owner.retryTasks.remove(0);
                }
                owner.retryTasks.add(task);
            }

            lastActiveTime = System.currentTimeMillis();
        } else {
            lastActiveTime = System.currentTimeMillis();

            // An InterruptedException from sleeping propagates to run, where it is caught; the
            // loop ends only when running is false.
            sleep(30);
        }
    }

    /**
     * 保存Bitmap至本地磁盘
     *
     * @param bitmap 需要保存的bitmap
     * @param file   保存的目标文件
     * @param isPng  为true时以PNG格式保存，否则以JPEG格式保存
     */
    final void saveBitmap(Bitmap bitmap, File file, boolean isPng) {
        try {
            // Any old file is deleted and parent folders are created, so compress always writes to
            // a fresh empty file.
            if (file.exists()) {
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            Bitmap.CompressFormat format = isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 applies to JPEG; Android ignores the quality value for PNG.
            bitmap.compress(format, 100, out);
            out.flush();
            out.close();
        } catch (Throwable t) {
            // On any failure the partial file is removed, so a later exists() check does not treat
            // it as a cached image.
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * 加载图片，若是在本地存在则立即读取。若是不存在则从网络中请求
     *
     * @param task 网络任务
     * @throws IOException IO异常
     */
    private void fetchImage(ImageTask task) throws IOException {
        currentTask = task;
        currentTask.worker = this;


        Bitmap bitmap = null;

        // Case-insensitive suffix check; for example ".../a.GIF" gives true and is saved as PNG.
        // Any other ending is saved as JPEG.
        boolean isPng = task.url.toLowerCase().endsWith("png") || task.url.toLowerCase().endsWith("gif");

        File cachedFile = new File(owner.cacheDir, com.mob.tools.utils.b.b(task.url));
        if (cachedFile.exists()) {
            bitmap = com.mob.tools.utils.a.a(cachedFile.getAbsolutePath());
            // If the helper returns null for the file, nothing is cached or delivered.
            if (bitmap != null) {
                owner.memoryCache.put(task.url, bitmap);
                task.deliver(bitmap);
            }
            currentTask = null;
        } else {
            com.mob.tools.b.i http = new com.mob.tools.b.i();

            // 下载成功后bitmap会保存到磁盘和内存缓存中
            // The network result is handled by BitmapDownloadCallback.
            http.rawGet(task.url, new BitmapDownloadCallback(this, cachedFile, isPng, task));
        }

        // Cleared after either branch returns.
        currentTask = null;
    }

    /**
     * 先处理重试队列中的任务，重试队列为空时再处理待抓取队列
     *
     * @throws IOException          IO异常
     * @throws InterruptedException 下载线程中断异常
     */
    private void processRetry() throws IOException, InterruptedException {
        ImageTask task;
        task = null;
        // Retries are served first, and pending tasks only when no retry is waiting.
        if (owner.retryTasks.size() > 0) {
            task = owner.retryTasks.remove(0);
        }
        if (task == null && owner.pendingTasks.size() > 0) {
            task = owner.pendingTasks.remove(0);
        }
        if (task != null) {
            Bitmap bitmap = owner.memoryCache.get(task.url);
            if (bitmap != null) {
                currentTask = task;
                currentTask.worker = this;
                task.deliver(bitmap);
            } else {
                // 获取指定图片，保存至本地，若是不存在此图片则从网络中下载，放到本地
                fetchImage(task);
            }

            lastActiveTime = System.currentTimeMillis();
        } else {
            lastActiveTime = System.currentTimeMillis();

            // Idle wait of 30 ms before the next pass when both queues are empty.
            sleep(30);
        }
    }

    @Override
    public void interrupt() {
        // Any Throwable from Thread.interrupt is swallowed.
        try {
            super.interrupt();
        } catch (Throwable t) {
        }
    }

    @Override
    public void run() {
        while (owner.running) {
            try {
                if (pendingMode) {
                    processPending();
                } else {
                    processRetry();
                }
            } catch (Throwable t) {
                // Catching every Throwable means one failing task does not end the thread; it is
                // handed to a helper.
                com.mob.tools.e.a().w(t);
            }
        }
    }

}
