// Stand-in for ShareSDK's WechatHandlerActivity, the activity WeChat calls back. WeChat is not
// here; the activity reads the request from the intent in WeChat's form (command type 3 = WeChat
// asks the app for a message, 4 = WeChat shows a message sent by the app, whose media object is
// named by "_wxobject_identifier_"), hands it to the hook of that request, and closes itself.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int command = intent.getIntExtra("_wxapi_command_type", 0);
        if (command == 3) {
            onGetMessageFromWXReq(message(intent));
        } else if (command == 4) {
            onShowMessageFromWXReq(message(intent));
        }
        finish();
    }

    private static WXMediaMessage message(Intent intent) {
        String type = intent.getStringExtra("_wxobject_identifier_");
        if (type == null) {
            return null;
        }
        WXMediaMessage msg = new WXMediaMessage();
        // Only an app-extend object is rebuilt; any other identifier gives a message with a null
        // media object, where WeChat's SDK rebuilds every media type.
        if (type.endsWith(".WXAppExtendObject")) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
            msg.mediaObject = obj;
        }
        return msg;
    }

    /** WeChat asks the app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message sent by the app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
