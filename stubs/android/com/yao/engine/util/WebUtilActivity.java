// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.yao.engine.view.WXTitle;

/**
 * A web page: extra "url". The title bar has a back item and shows "TITLE" when "IS" is true;
 * otherwise, and unless "ISTITLE" is true, it shows the page's own title.
 */
public class WebUtilActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final WXTitle title = new WXTitle(this);
        title.getItemView(1).setText("返回");
        title.getItemView(1).setOnClickListener(v -> finish());
        final boolean fixedTitle = getIntent().getBooleanExtra("ISTITLE", false);
        if (getIntent().getBooleanExtra("IS", false) && getIntent().getStringExtra("TITLE") != null) {
            title.setTitleText(getIntent().getStringExtra("TITLE"));
        }
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(48, this)));
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!fixedTitle && pageTitle != null) {
                    title.setTitleText(pageTitle);
                }
            }
        });
        root.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
