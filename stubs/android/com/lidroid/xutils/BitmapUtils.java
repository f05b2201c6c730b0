// Stand-in for xUtils 2's BitmapUtils: loads an image (http(s) URL or local file path) off the
// main thread, scaled down to the screen, through a memory cache and a disk cache of downloads,
// into an ImageView (other views get it as background). A view shows only the latest uri given.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {
    private static final LruCache<String, Bitmap> MEMORY =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xUtils-bitmap");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** The uri each view waits for. */
    private static final Map<View, String> WANTED = new WeakHashMap<View, String>();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final File diskDir;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
        this.diskDir = new File(this.context.getCacheDir(), "xBitmapCache");
    }

    public <T extends View> void display(final T container, final String uri) {
        Bitmap cached = uri == null ? null : MEMORY.get(uri);
        synchronized (WANTED) {
            WANTED.put(container, uri);
        }
        if (cached != null || uri == null) {
            show(container, cached);
            return;
        }
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        final int maxWidth = screen.widthPixels;
        final int maxHeight = screen.heightPixels;
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, maxWidth, maxHeight);
                if (bitmap != null) {
                    MEMORY.put(uri, bitmap);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (WANTED) {
                            if (!uri.equals(WANTED.get(container))) {
                                return;
                            }
                        }
                        if (bitmap != null) {
                            show(container, bitmap);
                        }
                    }
                });
            }
        });
    }

    private void show(View container, Bitmap bitmap) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    /** Null when the image cannot be had. */
    private Bitmap load(String uri, int maxWidth, int maxHeight) {
        try {
            File file;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                file = new File(diskDir, new BigInteger(1, MessageDigest.getInstance("MD5")
                        .digest(uri.getBytes(StandardCharsets.UTF_8))).toString(16));
                if (!file.exists()) {
                    download(uri, file);
                }
            } else {
                file = new File(uri.startsWith("file://") ? uri.substring(7) : uri);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            return null;
        }
    }

    private static void download(String uri, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() >= 300) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
        } finally {
            conn.disconnect();
        }
    }
}
