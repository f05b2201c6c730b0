// Stand-in for ShareSDK's ShareSDK entry point: no share platform is connected; init keeps the
// app key.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static String appKey;

    public static void initSDK(Context context, String appKey) {
        ShareSDK.appKey = appKey;
    }
}
