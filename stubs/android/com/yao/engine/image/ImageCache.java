// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.image;

import com.yao.engine.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/** Disk cache of downloaded images, one file per URL under the app's cache dir. */
public class ImageCache {

    /** The cached file for url, downloaded first when it is not there yet (off the UI thread). */
    public File getFile(String url) {
        File dir = new File(BaseApplication.getContext().getCacheDir(), "images");
        dir.mkdirs();
        File file;
        try {
            file = new File(dir, new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!file.exists()) {
            File tmp = new File(dir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    in.transferTo(out);
                } finally {
                    conn.disconnect();
                }
                tmp.renameTo(file);
            } catch (Exception e) {
                tmp.delete();
            }
        }
        return file;
    }
}
