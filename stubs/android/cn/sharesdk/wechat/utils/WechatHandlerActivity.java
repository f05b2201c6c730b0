// Stand-in for ShareSDK's WechatHandlerActivity, the activity WeChat calls back. WeChat is not
// here, so no request ever arrives: the activity closes itself, and its two hooks are only
// there for the app to override.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message sent by the app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
