/*
 * Shows the title and alert text of the JPush notification that opened this screen. The text goes
 * in a full-screen TextView built in code, with no layout.
 */
package com.cyvenor.shiyundriving.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView view = new TextView(this);
		view.setText("用户自定义打开的Activity");
		if (null != getIntent()) {
			Bundle bundle = getIntent().getExtras();
			// bundle.getString returns null for a missing key, which appears as "null" in the
			// shown text.
			view.setText("Title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
					+ "  Content : " + bundle.getString(JPushInterface.EXTRA_ALERT));
		}
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}
}
