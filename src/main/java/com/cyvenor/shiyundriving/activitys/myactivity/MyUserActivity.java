/*
 * Runs the user's account hub: it shows the avatar, account, nickname, app version and cache size,
 * and routes each menu row to its screen or action. initView injects the annotated views and click
 * handler, sets up the title bar and fills the fields through refreshUserInfo, which reads stored
 * preferences and runs again from onRestart. Menu taps arrive in buttonClick; cache clearing, the
 * logout dialog and the logout request are handled here, with MyUserCancelListener,
 * MyUserLogoutListener and MyUserLogoutCallback receiving the dialog and network events.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.umeng.update.UmengUpdateAgent;
import com.yao.engine.BaseApplication;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.image.CircleImageView;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.AppUtil;
import com.yao.engine.util.FileUtil;
import com.yao.engine.util.MediaUtil;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StorageUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.io.File;

/**
 * 我的91车生活
 */
public class MyUserActivity extends BaseActivity implements OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.layout_myuser);
        // Injection must follow setContentView so the annotated views and buttonClick find their
        // targets in the layout.
        ViewUtils.inject(this);
        titleBar = (WXTitle) findViewById(R.id.trans_title);
        titleBar.setTitleText("我的91车生活");
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(
                this);

        refreshUserInfo();
    }

    @ViewInject(value = R.id.myuser_photo)
    private CircleImageView avatarView;
    @ViewInject(value = R.id.myuser_account)
    private TextView accountText;
    @ViewInject(value = R.id.myuser_nickname)
    private TextView nicknameText;

    @ViewInject(value = R.id.myuser_version)
    private TextView versionText;
    @ViewInject(value = R.id.myuser_cache_size)
    private TextView cacheText;

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Each preference defaults to "" when unset; an empty photo URL falls back to the bundled
        // default image, while an empty account or nickname still shows its label.
        String url = (String) PreferenceUtil.get("USERPHOTO",
                "");
        if (!StringUtil.isEmpty(url)) {
            ImageLoader.display(avatarView, url);
        } else {
            avatarView.setImageResource(R.drawable.default_user_image);
        }
        String account = (String) PreferenceUtil.get("USERNAME",
                "");
        accountText.setText("账号:" + account);

        String nicknameStr = (String) PreferenceUtil.get("NICKNAME",
                "");
        nicknameText.setText("昵称:" + nicknameStr);


        versionText.setText("v" + AppUtil.getVersionName(BaseApplication.getContext()));

        // Size of the cache folder under the storage root; the value from getFileSize is shown
        // with "M" appended.
        cacheText.setText(AppUtil.getFileSize(new File(StorageUtil.getRootPath() + "/91Car/")) + "M");
    }

    private void clearCache() {
        File file = new File(StorageUtil.getRootPath() + "/91Car/");
        // The listing is taken before deleting so the removed paths are still known for the media
        // notifications; when the folder is missing or not a directory, listFiles returns null and
        // nothing happens, not even a toast.
        File[] list = file.listFiles();
        if (list != null) {
            FileUtil.delete(file);
            for (int i = 0; i < list.length; i++) {
                MediaUtil.notifyDeleted(list[i].getPath());
                try {
                    // A media-mounted broadcast asks for a rescan of external storage; if sending
                    // it throws, only the current file is scanned directly instead.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                } catch (Exception e) {
                    MediaScannerConnection.scanFile(this, new String[]{list[i].toString()}, null, null);
                }
            }
            ToastUtil.show("清除缓存成功！");
            // The size label is recomputed after deletion so it reflects what is left.
            cacheText.setText(AppUtil.getFileSize(new File(StorageUtil.getRootPath() + "/91Car/")) + "M");
        }
    }

    private void showLogoutDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setHeading("退出");
        dialog.setMessage("您确定要退出登录？");
        dialog.setButtons("取  消", "确定",
                new MyUserCancelListener(this), new MyUserLogoutListener(this));
        // show is guarded so that an exception thrown while displaying the dialog is printed
        // instead of ending the activity.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the logout request with no body; the loading indicator is shown first and
     * MyUserLogoutCallback gets the reply.
     */
    final void logout() {
        showLoading("正在退出...");

        ApiRequest client = new ApiRequest();
        client.post("user/exit_login", new MyUserLogoutCallback(this));
    }

    @OnClick(value = {R.id.myuser_header, R.id.myuser_message,
            R.id.myuser_order, R.id.myuser_collection, R.id.myuser_dynamic,
            R.id.myuser_update, R.id.myuser_logout, R.id.myuser_drivinggoods,
            R.id.myuser_upgrade, R.id.myuser_about, R.id.myuser_score,
            R.id.myuser_contast})
    public void buttonClick(View v) {

        // Note the mapping: myuser_score opens FeedBackActivity and myuser_drivinggoods clears the
        // cache, as the case comments show.
        switch (v.getId()) {
            case R.id.myuser_header:
                startActivity(new Intent(this, UserDataActivity.class));
                break;
            // 我的留言
            case R.id.myuser_message:
                startActivity(new Intent(this, HuifuLookActivity.class));
                break;
            // 我的订单
            case R.id.myuser_order:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            // 我的收藏
            case R.id.myuser_collection:
                startActivity(new Intent(this, MyCollectionActivity.class));
                break;
            // 动态
            case R.id.myuser_dynamic:
                startActivity(new Intent(this, DynamicActivity.class));
                break;
            // 修改密码
            case R.id.myuser_update:
                startActivity(new Intent(this, UpdePassWordActivity.class));
                break;
            // 版本更新
            case R.id.myuser_upgrade:
                UmengUpdateAgent.forceUpdate(this);
                break;
            // 意见反馈
            case R.id.myuser_score:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            // 联系我们
            case R.id.myuser_contast:
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                break;
            // 清除缓存
            case R.id.myuser_drivinggoods:
                clearCache();
                break;
            // 关于我们
            case R.id.myuser_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            // 退出登录
            case R.id.myuser_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reading the preferences here makes values changed while another screen was in front
        // appear on return.
        refreshUserInfo();
    }

}
