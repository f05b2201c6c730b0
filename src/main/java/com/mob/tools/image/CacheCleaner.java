/*
 * A daemon Timer that runs check every 100 ms. While the owning BitmapProcessor's running flag is
 * set, each check replaces any null or finished worker in owner.workers in place. At most once per
 * TRIM_PERIOD it also deletes the oldest files in owner.cacheDir beyond owner.cacheSize. When the
 * flag is false, ticks keep firing but do nothing.
 */
package com.mob.tools.image;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * BitmapProcessor的管理定时器：运行中时补齐空缺或已结束的BitmapWorker线程（第一个为pendingMode），
 * 并把磁盘缓存限制在cacheSize个文件以内
 */
class CacheCleaner extends Timer {
    /** 检查间隔 */
    private static final long PERIOD = 100;
    /** 磁盘缓存清理间隔 */
    private static final long TRIM_PERIOD = 60 * 1000;

    private final BitmapProcessor owner;
    private long lastTrim;

    CacheCleaner(BitmapProcessor owner) {
        // Daemon timer thread, so it never keeps the process alive on its own.
        super(true);
        this.owner = owner;
        schedule(new TimerTask() {
            @Override
            public void run() {
                check();
            }
        }, 0, PERIOD);
    }

    private void check() {
        if (!owner.running) {
            return;
        }
        // lastTrim starts at 0, so the first running check trims immediately.
        long now = System.currentTimeMillis();
        BitmapWorker[] workers = owner.workers;
        for (int i = 0; i < workers.length; i++) {
            BitmapWorker worker = workers[i];
            if (worker != null && worker.isAlive()) {
                continue;
            }
            worker = new BitmapWorker(owner);
            // 只有一个线程时它必须处理网络请求
            worker.pendingMode = i == 0 && workers.length > 1;
            worker.setDaemon(true);
            workers[i] = worker;
            worker.start();
        }
        if (now - lastTrim >= TRIM_PERIOD) {
            lastTrim = now;
            trimDisk();
        }
    }

    private void trimDisk() {
        File[] files = owner.cacheDir.listFiles();
        // Nothing to trim when the directory cannot be listed or holds no more than cacheSize
        // files.
        if (files == null || files.length <= owner.cacheSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Files are sorted oldest first, so e.g. 105 files with cacheSize 100 lose the five
        // oldest; failed deletes are ignored.
        for (int i = 0; i < files.length - owner.cacheSize; i++) {
            files[i].delete();
        }
    }
}
