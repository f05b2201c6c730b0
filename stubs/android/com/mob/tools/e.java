// Stand-in for ShareSDK's tools library (com.mob.tools): its logger, MobLog, as the
// image cache calls it (e.a().w(Throwable)); written from those callers.
package com.mob.tools;

import android.util.Log;

public class e {
    private static final e LOG = new e();

    public static e a() {
        return LOG;
    }

    public int w(Throwable t) {
        return Log.w("MobLog", t);
    }
}
