/*
 * Click handler on LoginActivity that starts RegActivity; the login screen is not finished, so it
 * stays underneath.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import android.content.Intent;
import android.view.View;

/**
 * 注册：打开注册页。
 */
class RegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegActivity.class));
	}
}
