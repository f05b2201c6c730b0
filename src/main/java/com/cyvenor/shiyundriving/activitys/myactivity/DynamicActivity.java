/*
 * Shows the activity feed screen: after laying out the page and a title bar with a back item, it
 * loads no content and only tells the user there is no data yet. onClick closes the screen for the
 * left_title id.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

//动态
public class DynamicActivity extends BaseActivity implements OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.layout_dynamic);
        titleBar = (WXTitle) findViewById(R.id.trans_title);
        // 设置标题
        titleBar.setTitleText("动态");
        // 左边点击事件
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(
                this);

        // No request is made here; this toast is the only feedback the screen gives.
        ToastUtil.show("暂无数据");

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
