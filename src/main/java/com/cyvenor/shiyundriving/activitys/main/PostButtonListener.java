/*
 * Handles the post button in TalkCarFragment's title bar. Without a stored TOKEN it opens
 * LoginActivity with IS set to 2; otherwise it opens SendMessageActivity.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.content.Intent;
import android.view.View;

import com.cyvenor.shiyundriving.activitys.talkcar.SendMessageActivity;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;

class PostButtonListener implements View.OnClickListener {
	final TalkCarFragment fragment;
	
	PostButtonListener(final TalkCarFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The "" prefix turns the stored value into a String for the emptiness check.
		String token = "" + PreferenceUtil.get("TOKEN", "");
		if(StringUtil.isEmpty(token)){
			Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
			intent.putExtra("IS", 2);
			this.fragment.startActivity(intent);
		}else {
			this.fragment.startActivity(new Intent(this.fragment.getActivity(), SendMessageActivity.class));
		}
	}
}
