/*
 * Shows the splash screen. It displays an advertisement image, requests the current advertisements
 * from advertise/get_advertisements, and sends taps on the image to AdClickListener. showCachedAd
 * shows the first ad stored as JSON under the GUANGGAO_HUANYIN preference, and startDelayedJump
 * starts a JumpTimer; both are package-visible. jumpPending starts true and is cleared when the
 * user presses back.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏
 */
public class WelcomeActivity extends BaseActivity {

    ImageView adImage;
    boolean jumpPending = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_welcome);

        adImage = (ImageView) findViewById(R.id.ad_image);
        adImage.setOnClickListener(new AdClickListener(this));

        loadAdvertisements();

    }

    private void loadAdvertisements() {
        JSONObject param = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("resultversion", 0);
            main.put("apptype", "" + 1);
            param.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest request = new ApiRequest();
        request.post("advertise/get_advertisements", param,
                new AdsCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        jumpPending = false;
    }

    final void showCachedAd() {
        String adsJson = (String) PreferenceUtil.get("GUANGGAO_HUANYIN", "");
        // Nothing is shown when no ads are cached. Otherwise the first array entry is used, and
        // the whole ad object is set as the image's tag before its path is loaded.
        if (!StringUtil.isEmpty(adsJson)) {
            try {
                JSONArray jsonArray = new JSONArray("" + adsJson);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                adImage.setTag(jsonObject);
                ImageLoader.display(adImage, jsonObject.getString("path"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void startDelayedJump() {
        JumpTimer countDown = new JumpTimer(this);
        countDown.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // JPush is told about pause and resume alongside the activity's own lifecycle calls.
        JPushInterface.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
