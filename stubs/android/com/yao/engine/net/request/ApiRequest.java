// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.net.request;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.yao.engine.BaseApplication;
import com.yao.engine.Constants;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.AppUtil;
import com.yao.engine.util.PreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends form field "param" = the caller's JSON plus the engine's "extend" to SERVER_URL + path
 * on a background thread, and calls back on the main thread.
 */
public class ApiRequest {

    private int mode = 1;

    public ApiRequest() {
    }

    /** 0 = GET (param in the query string), 1 = POST (default). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void post(String path, JsonCallback cb) {
        post(path, new JSONObject(), cb);
    }

    public void post(final String path, JSONObject params, final JsonCallback cb) {
        final String param;
        try {
            JSONObject body = params == null ? new JSONObject() : new JSONObject(params.toString());
            body.put("extend", extend());
            param = body.toString();
        } catch (JSONException e) {
            deliver(cb, null, "操作失败!");
            return;
        }
        final boolean get = mode == 0;
        Thread thread = new Thread(() -> {
            JSONObject json = null;
            String msg;
            try {
                String form = "param=" + URLEncoder.encode(param, "UTF-8");
                String url = Constants.SERVER_URL + path;
                HttpURLConnection conn = (HttpURLConnection) new URL(get ? url + "?" + form : url).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                if (!get) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.getBytes("UTF-8"));
                    }
                }
                String text;
                try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    if (in == null) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    text = new String(in.readAllBytes(), "UTF-8");
                } finally {
                    conn.disconnect();
                }
                json = new JSONObject(text);
                msg = "100".equals(json.optString("status")) ? null : message(json);
            } catch (IOException e) {
                msg = "网络连接失败!";
            } catch (JSONException e) {
                msg = "操作失败!";
            }
            deliver(cb, json, msg);
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** msg == null means success. */
    private static void deliver(final JsonCallback cb, final JSONObject json, final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (msg == null) {
                cb.onSuccess(json);
            } else {
                cb.onFailure(json, msg);
            }
        });
    }

    /** The server's own message if it sends one, else the text for its status. */
    private static String message(JSONObject json) {
        if (json.optString("msg").length() > 0) {
            return json.optString("msg");
        }
        switch (json.optString("status")) {
        case "999": return "无效请求!";
        case "901": return "账户被禁用!";
        case "902": return "账号被禁言!";
        case "903": return "账号未激活!";
        case "910": return "对方账号未激活!";
        case "200": return "参数错误或接口异常!";
        case "-100": return "接口内部连接失败!";
        default: return "操作失败!";
        }
    }

    /** The client information the server expects with every request. */
    private static JSONObject extend() throws JSONException {
        JSONObject extend = new JSONObject();
        extend.put("mobileostype", "andorid");
        extend.put("token", "" + PreferenceUtil.get("TOKEN", ""));
        extend.put("terminal", "1");
        extend.put("version", AppUtil.getVersionName(BaseApplication.getContext()));
        extend.put("mobiletype", "手机品牌:" + Build.BRAND + "手机型号:" + Build.MODEL);
        extend.put("mobileosversionno", "android SDK:" + Build.VERSION.RELEASE);
        extend.put("intentname", BaseApplication.getIntentName());
        extend.put("netservice", BaseApplication.getNetService());
        return extend;
    }
}
