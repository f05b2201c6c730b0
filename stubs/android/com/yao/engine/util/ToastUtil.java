// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yao.engine.BaseApplication;

public class ToastUtil {

    /** A short toast over the app context; shown at once on the main thread, else posted to it. */
    public static void show(final String msg) {
        Runnable toast = () -> Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
