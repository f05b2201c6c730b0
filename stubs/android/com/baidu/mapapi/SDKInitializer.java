// Stand-in for the Baidu Map SDK's SDKInitializer: keeps the application context that the map
// classes load their icons from.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    /**
     * Only keeps the context; Baidu's initializer also loads its native libraries.
     */
    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The context given to initialize (stand-in internal). */
    public static Context getContext() {
        return context;
    }
}
