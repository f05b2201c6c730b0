// Stand-in for ShareSDK's ShareSDK entry point: no share platform is connected, so init has
// nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * The app key is ignored.
     */
    public static void initSDK(Context context, String appKey) {
    }
}
