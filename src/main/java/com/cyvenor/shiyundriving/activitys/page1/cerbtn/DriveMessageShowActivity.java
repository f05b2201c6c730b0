/*
 * Shows the text from the "MESSAGE" extra in messageText under a 详细信息 title. The title's close
 * item finishes the activity.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.view.WXTitle;

public class DriveMessageShowActivity extends BaseActivity {
	@ViewInject(R.id.messageText)
	private TextView messageText;

	@Override
	public void initView() {
		setContentView(R.layout.activity_drive_message_show);
		ViewUtils.inject(this);
		titleBar = (WXTitle) findViewById(R.id.title__main);
		titleBar.setTitleText("详细信息");
		titleBar.setItemImage(1, R.drawable.close_button_selector);
		titleBar.getItemView(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing extra gives null, which TextView.setText shows as empty text.
		String message = getIntent().getStringExtra("MESSAGE");
		messageText.setText(message);
	}
}
