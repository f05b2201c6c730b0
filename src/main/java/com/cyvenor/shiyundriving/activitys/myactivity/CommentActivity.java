/*
 * Shows the review screen, which only lays out its page and a title bar whose back item sends its
 * clicks to onClick; onClick closes the screen for the left_title id and ignores other ids.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.view.WXTitle;

//点评
public class CommentActivity extends BaseActivity implements OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.layout_comment);
        titleBar = (WXTitle) findViewById(R.id.trans_title);
        // 设置标题
        titleBar.setTitleText("点评");
        // 左边点击事件
        titleBar.setItemImage(1, R.drawable.back);
        // The activity itself is the listener, so taps on the back item land in onClick below.
        titleBar.getItemView(1).setOnClickListener(
                this);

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
