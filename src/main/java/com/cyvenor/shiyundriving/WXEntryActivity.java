/*
 * Receives callbacks from WeChat through the ShareSDK handler activity. A get-message request
 * relaunches this app's own launch activity. A show-message request shows a short toast with the
 * extInfo text when the payload is an app-extend object.
 */
package com.cyvenor.shiyundriving;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信回调的Activity
 *
 */
public class WXEntryActivity extends WechatHandlerActivity {
     @Override
     public void onGetMessageFromWXReq(WXMediaMessage msg) {
      Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
      startActivity(iLaunchMyself);
     }
     
     @Override
     public void onShowMessageFromWXReq(WXMediaMessage msg) {
      // A null message, a null media object or any other payload type is ignored without feedback.
      if (msg != null && msg.mediaObject != null
        && (msg.mediaObject instanceof WXAppExtendObject)) {
       WXAppExtendObject extendObject = (WXAppExtendObject) msg.mediaObject;
       Toast.makeText(this, extendObject.extInfo, Toast.LENGTH_SHORT).show();
      }
     }

}
