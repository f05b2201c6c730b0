// Stand-in for ShareSDK's tools library (com.mob.tools.utils): UIHandler, which delivers a
// message to a callback on the main thread after a delay.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class j {

    public static boolean a(Message msg, long delayMillis, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessageDelayed(msg, delayMillis);
    }
}
