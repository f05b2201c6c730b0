/*
 * Makes skip loop until n bytes are skipped or the stream ends, because one skip call on the
 * wrapped stream may skip fewer.
 */
package com.mob.tools.image;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 网络流的包装，skip会真正跳过请求的字节数，供BitmapFactory解码
 */
class StreamWrapper extends FilterInputStream {

    StreamWrapper(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n) {
            long step = in.skip(n - skipped);
            // When skip makes no progress, one read tells a stall from the end: -1 stops the loop,
            // otherwise that byte counts. E.g. asking for 10 at the end returns 0.
            if (step <= 0) {
                if (in.read() < 0) {
                    break;
                }
                step = 1;
            }
            skipped += step;
        }
        return skipped;
    }
}
