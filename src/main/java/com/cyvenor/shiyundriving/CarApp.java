/*
 * Application subclass that, on creation, copies a bundled icon to storage and then sets up push,
 * an image loader and a Baidu location client that reports results to a listener. Its static
 * helpers work on state that onCreate and the listener fill in. They return the last known
 * location (with default coordinates), store a new location in memory and preferences, turn a
 * server reply into a JSONObject only on success, attach device details to request parameters, and
 * open a share dialog whose image is the icon copied at startup.
 */
package com.cyvenor.shiyundriving;

import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.BitmapUtils;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StorageUtil;
import com.yao.engine.util.ToastUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CarApp extends com.yao.engine.BaseApplication {

    // 百度定位
    public static LocationClient locationClient;
    /**
     * Replaced by saveLocation; getLastLocation fills it with a default object while it is still
     * null.
     */
    public static BDLocation lastLocation;
    /**
     * Null until onCreate runs.
     */
    public static BitmapUtils imageLoader;

    /**
     * Built with this application in onCreate and registered on locationClient before the client
     * starts.
     */
    public LocationListenerImpl locationListener;
    public AppComponent component;

    /**
     * 获取最后一次定位信息
     *
     * @return 最后一次定位信息，尚未定位时返回默认坐标
     */
    public static BDLocation getLastLocation() {
		// The default object is stored, so later calls return that same instance until
		// saveLocation replaces it.
		if (lastLocation == null) {
			// 尚未定位时使用默认坐标
			lastLocation = new BDLocation();
			lastLocation.setLatitude(34.229087);
			lastLocation.setLongitude(108.886515);
		}
		return lastLocation;
	}

    /**
     * Returns the parsed object only when "status" equals the string "100"; every other status
     * shows a toast and returns null. If the JSON cannot be parsed or has no "status" key,
     * getString or the constructor throws JSONException, which is caught and also returns null
     * with a toast.
     */
    public static JSONObject parseResponse(String result) {
        JSONObject res = null;
        try {
            res = new JSONObject(result);
            String status = res.getString("status");
            if (status.equals("100")) {
                // 成功
            } else if (status.equals("999")) {
                res = null;
                ToastUtil.show("无效请求!");
            } else if (status.equals("901")) {
                res = null;
                ToastUtil.show("账户被禁用!");
            } else if (status.equals("902")) {
                res = null;
                ToastUtil.show("账号被禁言!");
            } else if (status.equals("903")) {
                res = null;
                ToastUtil.show("账号未激活!");
            } else if (status.equals("910")) {
                res = null;
                ToastUtil.show("对方账号未激活!");
            } else if (status.equals("200")) {
                res = null;
                ToastUtil.show("参数错误或接口异常!");
            } else if (status.equals("-100")) {
                res = null;
                ToastUtil.show("接口内部连接失败!");
            } else {
                res = null;
                ToastUtil.show("操作失败!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("操作失败!");
            res = null;
        }
        return res;
    }

    /**
     * location must be non-null because it is dereferenced. Each value is stored as a string
     * through concatenation, so a null address is stored as the text "null".
     */
    public static void saveLocation(BDLocation location) {
        lastLocation = location;
        PreferenceUtil.put("LAT", location.getLatitude() + "");// 缓存经纬度
        PreferenceUtil.put("LON", location.getLongitude() + "");
        PreferenceUtil.put("ADDRESS", location.getAddrStr() + "");// 缓存详细地址
    }

    /**
     * params must be non-null. If a put throws JSONException, the stack trace is printed and
     * params may be left without the "extend" key.
     */
    public static void addExtendInfo(JSONObject params) {
        JSONObject extend = new JSONObject();
        try {
            extend.put("mobileostype", "andorid");// 手机系统类型
            // Prefixing with "" makes the stored preference value a string.
            extend.put("token", "" + PreferenceUtil.get("TOKEN", ""));
            extend.put("terminal", "1");
            extend.put("version", "1.0");
            // Brand and model are joined into one labelled string, for example the two labels
            // followed by each Build value.
            extend.put("mobiletype", "手机品牌:" + Build.BRAND + "手机型号:" + Build.MODEL);// 获取手机品牌／型号
            extend.put("mobileosversionno", "android SDK:" + Build.VERSION.RELEASE);
            extend.put("intentname", getIntentName());
            extend.put("netservice", getNetService());

            params.put("extend", extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ShareSDK is initialised again on each call before the share is built. The image path is the
     * same file that copyIconToSdcard writes in onCreate, so the image depends on that copy having
     * worked.
     */
    public static void showShareDialog() {
        ShareSDK.initSDK(getContext(), "YOUR_SHARESDK_APP_KEY");
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setSilent(true);

        // title标题
        oks.setTitle("我正在使用畅途。");
        // titleUrl标题跳转链接
        oks.setTitleUrl("http://app.example");
        // text是分享文本
        oks.setText("畅途是车生活信息平台，帮助人们解决学车和用车所遇到的难题。");
        // imagePath是图片的本地路径
        oks.setImagePath(StorageUtil.getRootPath() + "/demoapp/icon.png");
        // url是分享的链接
        oks.setUrl("http://app.example");
        // site是分享此内容的网站名称
        oks.setSite("畅途");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://app.example");

        // 启动分享GUI
        oks.show(getContext());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Copy failures are caught and ignored, so the rest of startup still runs.
            copyIconToSdcard();
        } catch (Exception e) {
        }
        // 极光推送模块
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        imageLoader = new BitmapUtils(this);
        // 定位客户端
        SDKInitializer.initialize(getApplicationContext());
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationMode.Hight_Accuracy);
        // 返回的定位结果坐标系为gcj02
        option.setCoorType("gcj02");
        // A scan span of 1000 ms asks for a new fix about every second, so the listener is called
        // repeatedly while the client runs.
        option.setScanSpan(1000);
        // Address data is requested so that getAddrStr, which saveLocation stores, can have a
        // value.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationListener = new LocationListenerImpl(this);
        locationClient.registerLocationListener(locationListener);
        // Starts only after the options are set and the listener is registered, so the first
        // result uses these options and reaches the listener.
        locationClient.start();

    }

    /**
     * Copies the asset to demoapp/icon.png under the storage root in 1024-byte chunks and
     * overwrites any existing file. FileOutputStream does not create the demoapp directory, so the
     * copy throws if that directory is missing.
     */
    private void copyIconToSdcard() throws IOException {
        OutputStream os = new FileOutputStream(StorageUtil.getRootPath() + "/demoapp/icon.png");
        InputStream is = getAssets().open("icon_app.png");
        byte[] buffer = new byte[1024];
        int len = is.read(buffer);
        // read returns -1 at end of stream, which ends the loop.
        while (len > 0) {
            os.write(buffer, 0, len);
            len = is.read(buffer);
        }
        os.flush();
        is.close();
        os.close();
    }
}
