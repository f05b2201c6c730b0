package com.mob.tools.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.mob.tools.utils.R;

import java.io.File;
import java.util.Vector;

/**
 * Holds one process-wide instance. Before prepare, the static calls do nothing or return null,
 * except start, which throws.
 */
public class BitmapProcessor {
    private static BitmapProcessor instance;

    private CacheCleaner cleaner;


    boolean running;
    /** 待抓取图片队列 */
    Vector<ImageTask> pendingTasks;
    /** 需要重试的队列 */
    Vector<ImageTask> retryTasks;
    /** 等待处理主题的缓存队列上限 */
    int queueLimit;
    /** 等待处理主题的缓存队列临界上限 */
    private int queueThreshold;
    /** 抓取图片线程 */
    BitmapWorker[] workers;
    int cacheSize;
    /** 图片的内存缓存 */
    BitmapLruCache<String, Bitmap> memoryCache;
    /** 磁盘缓存文件夹 */
    File cacheDir;

    /**
     * 获取数据
     *
     * @param url 数据的地址
     */
    public static Bitmap getCachedBitmap(String url) {
        // Returns null before prepare and after stop.
        return instance == null ? null : instance.memoryCache.get(url);
    }

    public static void start() {
        if (instance == null) {
            throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
        }
        instance.running = true;
    }

    /**
     * 准备好核心的数据
     *
     * @param context context Android context
     */
    public static synchronized void prepare(Context context) {
        // Zeros select every default.
        prepareWithOptions(context, 0, 0, 0, 0.0f, 0);
    }

    /**
     * Prepare with workers, cacheSize, queueLimit, memoryCacheSize
     * <p/>
     * <br>- workers: Count of BitmapWorker, default is 3
     * <br>- cacheSize: default is 200
     * <br>- queueLimit: size the pending queue is cut down to, default is 100
     * <br>- queueThreshold: if greater than 1.0, threshold = queueLimit * queueThreshold, otherwise threshold is 120;
     * queue size greater than threshold will be cleared to queueLimit
     * <br>- memoryCacheSize: Size of memory cache, default is 50
     */
    public static synchronized void prepareWithOptions(Context context, int workers, int cacheSize,
                                                       int queueLimit, float queueThreshold, int memoryCacheSize) {
        // Only the first call takes effect; later options are ignored until stop clears the
        // instance. The application context is kept, so a passed Activity is not held.
        if (BitmapProcessor.instance == null) {
            context = context.getApplicationContext();
            BitmapProcessor.instance = new BitmapProcessor(context, workers, cacheSize, queueLimit, queueThreshold, memoryCacheSize);
        }
    }

    /**
     * 保存到缓存队列
     *
     * @param url      所请求的网址
     * @param callback 下载成功后的回调函数
     */
    public static void enqueue(String url, ImageCallback callback) {
        if (instance != null && url != null) {
            ImageTask task = new ImageTask();
            task.url = url;
            task.callback = callback;
            instance.pendingTasks.add(task);

            // Once the queue passes the threshold, the oldest tasks are dropped from the head
            // until queueLimit remain. With the defaults, the 121st task cuts the queue back to
            // 100. Dropped tasks never get their callback.
            if (instance.pendingTasks.size() > instance.queueThreshold) {
                // 抛弃过多的任务
                while (instance.pendingTasks.size() > instance.queueLimit) {
                    instance.pendingTasks.remove(0);
                }
            }

            // 确保任务队列已经处于活动状态
            start();
        }
    }

    private BitmapProcessor(Context context, int workers, int cacheSize, int maxTasks,
                            float queueThreshold, int memoryCacheSize) {

        this.cacheSize = cacheSize <= 0 ? 200 : cacheSize;
        this.queueLimit = maxTasks > 0 ? maxTasks : 100;
        // Example: a limit of 50 with a factor of 1.5 gives a threshold of 75.
        this.queueThreshold = queueThreshold > 1.0f ? (int) (this.queueLimit * queueThreshold) : 120;
        this.pendingTasks = new Vector<ImageTask>();
        this.retryTasks = new Vector<ImageTask>();

        // 默认启动3个BitmapWorker
        workers = workers <= 0 ? 3 : workers;
        // The slots are sized by worker count, 3 by default.
        this.workers = new BitmapWorker[workers];

        memoryCacheSize = memoryCacheSize <= 0 ? 50 : memoryCacheSize;
        this.memoryCache = new BitmapLruCache<String, Bitmap>(memoryCacheSize);
        this.cacheDir = new File(R.getImageCachePath(context));
        this.cleaner = new CacheCleaner(this);
    }

    /**
     * Stop the BitmapProcessor
     */
    public static void stop() {
        if (instance != null) {
            // Worker loops check this flag, so they end after their current iteration. A later
            // prepare then builds a new instance.
            instance.running = false;
            instance.pendingTasks.clear();
            instance.cleaner.cancel();

            for (int i = 0; i < instance.workers.length; i++) {
                if (instance.workers[i] != null) {
                    instance.workers[i].interrupt();
                }
            }
            instance = null;
        }
    }

}
