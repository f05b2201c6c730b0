/*
 * Accident help screen. initView loads the layout, binds the @OnClick handler through xUtils and
 * sets up a title bar whose back item closes the screen. The four help buttons open the camera
 * screen, the phone dialer with 122 filled in, the insurance help screen and the rescue help
 * screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.HelpBaoxianActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.HelpJiuyuanActivity;
import com.cyvenor.shiyundriving.utils.MyCameraActivity;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.view.WXTitle;

/**
* 事故帮助
*/
public class AccidentHelpActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void initView() {
		setContentView(R.layout.activty_bottom_help);
		// Injection has to come after setContentView, so the views named in @OnClick already exist
		// when the handler is bound.
		ViewUtils.inject(this);
		initTitleBar();
	}

	private void initTitleBar() {
		titleBar = (WXTitle) findViewById(R.id.titlebar);
		titleBar.setTitleText("事故帮助");
		titleBar.setItemImage(1,R.drawable.btn_back);
		titleBar.getItemView(1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar's item 1 gets this listener, and a click on a view with this id closes the
		// screen.
		case R.id.titlebar_txtBack:
			this.finish();
			break;
		}
	}

	@OnClick({R.id.helpbtn1, R.id.helpbtn2, R.id.helpbtn3, R.id.helpbtn4})
	public void buttonClick(View view) {
		switch (view.getId()) {
			case R.id.helpbtn1: {
				startActivity(new Intent(this, MyCameraActivity.class));
			}
			break;
			case R.id.helpbtn2: {
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call itself.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:122")));
			}
			break;
			case R.id.helpbtn3: {
				Intent intent = new Intent(this, HelpBaoxianActivity.class);
				// The ISSELECT flag is passed as false to the insurance help screen.
				intent.putExtra("ISSELECT",false);
				startActivity(intent);
			}
			break;
			case R.id.helpbtn4: {
				startActivity(new Intent(this, HelpJiuyuanActivity.class));
			}
			break;
		}
	}
}
