// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.yao.engine.BaseApplication;
import com.yao.engine.util.ImageUtil;
import com.yao.engine.util.StringUtil;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shows an http(s) image (through BaseApplication.imageCache) or a local image file in a view. */
public class ImageLoader {

    private static final int MAX_SIDE = 1024;
    private static final Map<ImageView, String> requested = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private static final ExecutorService workers = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });

    /** Loads in the background; the view shows the image of its latest request. Null or empty leaves it alone. */
    public static void display(final ImageView view, final String urlOrPath) {
        if (view == null || StringUtil.isEmpty(urlOrPath)) {
            return;
        }
        requested.put(view, urlOrPath);
        workers.execute(() -> {
            String path = StringUtil.isUrl(urlOrPath) ? BaseApplication.imageCache.getFile(urlOrPath).getPath() : urlOrPath;
            final Bitmap bitmap = ImageUtil.decode(path, MAX_SIDE);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bitmap != null && urlOrPath.equals(requested.get(view))) {
                    requested.remove(view);
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }
}
