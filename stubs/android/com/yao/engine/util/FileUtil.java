// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.util;

import com.yao.engine.BaseApplication;

import java.io.File;

public class FileUtil {

    /** Deletes a file, or a directory with everything in it. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The app's writable cache dir, ending in a separator. */
    public static String getCachePath() {
        return BaseApplication.getContext().getCacheDir().getPath() + File.separator;
    }
}
