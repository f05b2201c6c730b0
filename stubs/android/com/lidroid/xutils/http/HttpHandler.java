// Stand-in for xUtils 2's HttpHandler: one running request (a form POST, or a GET saved to a
// file), sent over HttpURLConnection on a pool thread, its events posted to the main thread.
// cancel() stops it; a stopped download keeps its partial file for a later resume.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHandler<T> implements Runnable {
    /** Least time between two onLoading calls, in ms (the last one always comes). */
    private static final long RATE = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;
    private long lastUpdate = -RATE;

    /** Used by HttpUtils. */
    public HttpHandler(String method, String url, RequestParams params, File target, boolean autoResume,
                boolean autoRename, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    /**
     * Only silences later callbacks; unlike xUtils, no onCancelled event is ever delivered.
     */
    public void cancel() {
        cancelled = true;
    }

    /** Used by HttpUtils: posts onStart, then runs the request on the given pool. */
    public void start(Executor pool) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onStart();
                }
            }
        });
        pool.execute(this);
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method);
            boolean resume = target != null && autoResume && target.exists();
            if (resume) {
                conn.setRequestProperty("Range", "bytes=" + target.length() + "-");
            }
            if (params != null) {
                writeBody(conn);
            }
            int code = conn.getResponseCode();
            Object result;
            if (target != null && resume && code == 416) {
                result = target;
            } else if (code >= 300) {
                throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
            } else {
                result = target == null ? readText(conn) : save(conn, code == 206);
            }
            if (!cancelled) {
                succeed(result);
            }
        } catch (final Throwable t) {
            final HttpException error = t instanceof HttpException ? (HttpException) t : new HttpException(t);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        callBack.onFailure(error, error.getMessage());
                    }
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void succeed(final Object result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onSuccess(new ResponseInfo<T>((T) result));
                }
            }
        });
    }

    private void progress(final long total, final long current, final boolean uploading, boolean last) {
        long now = SystemClock.uptimeMillis();
        if (!last && now - lastUpdate < RATE) {
            return;
        }
        lastUpdate = now;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onLoading(total, current, uploading);
                }
            }
        });
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Url-encoded text fields, or multipart when there are files. */
    private void writeBody(HttpURLConnection conn) throws IOException {
        List<Object> parts = new ArrayList<Object>();
        String type;
        if (params.files.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (String[] field : params.texts) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field[0], "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(field[1]), "UTF-8"));
            }
            parts.add(utf8(form.toString()));
            type = "application/x-www-form-urlencoded; charset=UTF-8";
        } else {
            String boundary = "----xUtilsBoundary" + Long.toHexString(System.nanoTime());
            for (String[] field : params.texts) {
                parts.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + field[1] + "\r\n"));
            }
            for (Object[] file : params.files) {
                parts.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file[0]
                        + "\"; filename=\"" + ((File) file[1]).getName() + "\"\r\nContent-Type: " + file[2] + "\r\n\r\n"));
                parts.add(file[1]);
                parts.add(utf8("\r\n"));
            }
            parts.add(utf8("--" + boundary + "--\r\n"));
            type = "multipart/form-data; boundary=" + boundary;
        }
        long total = 0;
        for (Object part : parts) {
            total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
        }
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", type);
        conn.setFixedLengthStreamingMode(total);
        long sent = 0;
        try (OutputStream out = conn.getOutputStream()) {
            for (Object part : parts) {
                if (part instanceof File) {
                    try (InputStream in = new FileInputStream((File) part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            sent += n;
                            progress(total, sent, true, false);
                        }
                    }
                } else {
                    out.write((byte[]) part);
                    sent += ((byte[]) part).length;
                }
            }
        }
        progress(total, sent, true, true);
    }

    private String readText(HttpURLConnection conn) throws IOException {
        long total = conn.getContentLengthLong();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
                progress(total, body.size(), false, false);
            }
        }
        progress(total, body.size(), false, true);
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Appends to the partial file when the server answers the range (206), else starts over. */
    private File save(HttpURLConnection conn, boolean append) throws IOException {
        long start = append ? target.length() : 0;
        long length = conn.getContentLengthLong();
        long total = length < 0 ? -1 : start + length;
        long current = start;
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target, append)) {
            byte[] buffer = new byte[8192];
            int n;
            while (!cancelled && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                current += n;
                progress(total, current, false, false);
            }
        }
        if (cancelled) {
            return target;
        }
        progress(total, current, false, true);
        if (autoRename) {
            Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(String.valueOf(conn.getHeaderField("Content-Disposition")));
            if (m.find()) {
                File renamed = new File(target.getParentFile(), new File(m.group(1)).getName());
                if (!renamed.exists() && target.renameTo(renamed)) {
                    return renamed;
                }
            }
        }
        return target;
    }
}
