// Stand-in for Umeng's UmengUpdateAgent. There is no update server, so every check finds no
// newer version and no prompt is shown.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    public static void update(Context context) {
        Log.d("UmengUpdate", "no update");
    }

    public static void forceUpdate(Context context) {
        Log.d("UmengUpdate", "no update");
    }
}
