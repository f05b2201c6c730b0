// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.util;

import android.content.Intent;
import android.net.Uri;

import com.yao.engine.BaseApplication;

import java.io.File;

public class MediaUtil {

    /** Asks the media scanner to look at path again, which drops a deleted file from the media store. */
    public static void notifyDeleted(String path) {
        BaseApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
