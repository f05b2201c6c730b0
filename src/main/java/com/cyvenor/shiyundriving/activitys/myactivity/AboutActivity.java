/*
 * Shows the about page: initView sets up the title bar with a back item and then calls loadData,
 * which loads an HTML page from the server into the WebView. Clicks come back to onClick, which
 * closes the screen when the clicked view's id is left_title.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.view.WXTitle;

//关于
public class AboutActivity extends BaseActivity implements OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.layout_about);
        titleBar = (WXTitle) findViewById(R.id.trans_title);
        // 设置标题
        titleBar.setTitleText("关于我们");
        // 左边点击事件
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(
                this);

        loadData();
    }

    private WebView webView;

    private void loadData() {
        webView = (WebView) findViewById(R.id.webview);
        // The page address is the engine's server base URL with the relative path appended
        // directly, with no separator added between them.
        webView.loadUrl(com.yao.engine.Constants.SERVER_URL + "admin/about.html");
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

}
