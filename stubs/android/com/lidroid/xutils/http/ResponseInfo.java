// Stand-in for xUtils 2's ResponseInfo: the answer of a request (body text or saved file).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    /**
     * Only the result is kept, unlike xUtils, which also gives the status code.
     */
    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
