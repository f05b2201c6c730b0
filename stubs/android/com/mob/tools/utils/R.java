// Stand-in for ShareSDK's tools library (com.mob.tools.utils.R): its resource and path helper,
// here only the image cache folder.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {

    public static String getImageCachePath(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
