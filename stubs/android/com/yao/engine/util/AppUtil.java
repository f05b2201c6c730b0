// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Locale;

public class AppUtil {

    /** The app's versionName; "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Total size of the files under dir in MB, e.g. "0.00". */
    public static String getFileSize(File dir) {
        return String.format(Locale.US, "%.2f", bytes(dir) / 1048576.0);
    }

    private static long bytes(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long sum = 0;
        for (File child : children) {
            sum += bytes(child);
        }
        return sum;
    }
}
