// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.http.callback;

import org.json.JSONObject;

/** Result of an ApiRequest, always called on the main thread. */
public interface JsonCallback {

    /** status "100": the whole response object. */
    void onSuccess(JSONObject response);

    /** Other status: the whole response and its message; network or parse error: null and a message. */
    void onFailure(JSONObject response, String msg);
}
