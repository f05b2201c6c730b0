// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.util;

import android.os.Environment;

public class StorageUtil {

    /** The external storage root (no trailing slash); null when none is mounted. */
    public static String getRootPath() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getPath() : null;
    }
}
