// Stand-in for ShareSDK's tools library (com.mob.tools): NetworkHelper, whose rawGet sends an
// HTTP GET and hands the body stream of a 2xx answer to the callback.
package com.mob.tools.b;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class i {
    private static final int TIMEOUT = 30000;

    public void rawGet(String url, m callback) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                callback.a(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
