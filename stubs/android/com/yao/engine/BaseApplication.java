// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.yao.engine.image.ImageCache;

/** Holds the application context and the app-wide statics of the engine. */
public class BaseApplication extends Application {

    private static Context context;

    /** Disk cache of downloaded images; holds no context, so it works before onCreate. */
    public static ImageCache imageCache = new ImageCache();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Type name of the active network, e.g. "WIFI" or "MOBILE"; "" when there is none. */
    public static String getIntentName() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || info.getTypeName() == null ? "" : info.getTypeName();
    }

    /** Name of the mobile network operator; "" when unknown. */
    public static String getNetService() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
