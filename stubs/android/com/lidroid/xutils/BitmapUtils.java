// Stand-in for xUtils 2's BitmapUtils: shows an image (http(s) URL or local file path) in an
// ImageView, loaded off the main thread; the engine's ImageLoader does the work for both.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.yao.engine.image.ImageLoader;

public class BitmapUtils {

    /**
     * The context is ignored, unlike xUtils, which builds its caches from it.
     */
    public BitmapUtils(Context context) {
    }

    public void display(ImageView container, String uri) {
        ImageLoader.display(container, uri);
    }
}
