/*
 * Shows a list of CarXing entries handed in through the "data" intent extra, with no network
 * request of its own. initView registers a broadcast receiver, built with this activity, for the
 * filter's action, casts the extra to a list, and only then runs initViews. initViews binds that
 * list to a CarXingAdapter and the item-click listener. onDestroy unregisters the receiver.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.entity.CarXing;
import com.cyvenor.shiyundriving.adapter2.CarXingAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.view.WXTitle;

import java.util.ArrayList;

public class CarXinghaoActivity extends BaseActivity implements
		View.OnClickListener {
	ArrayList<CarXing> carList;
	private ListView listView;
	private String seriesId;
	private CarModelCloseReceiver receiver;
	private IntentFilter filter;
	private CarXingAdapter adapter;

	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("选择车系");
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(this);

		seriesId = getIntent().getStringExtra("SERIESID");

		listView = (ListView) findViewById(R.id.lv_seriescar);

		listView.setSelector(R.color.seletor_white_color);
		listView.setDivider(getResources().getDrawable(R.color.list_divider));
		listView.setDividerHeight(2);

		listView.setOnItemClickListener(new CarModelItemClickListener(this));

		adapter = new CarXingAdapter(this, carList);

		listView.setAdapter(adapter);

		adapter.notifyDataSetChanged();
	}

	@Override
	public void initView() {
		setContentView(R.layout.tab_spinner_listview);
		receiver = new CarModelCloseReceiver(this);
		filter = new IntentFilter("com.huazhong.chexingxuanze");
		registerReceiver(receiver, filter);
		// Must come before initViews, because the adapter is built from carList. The cast is
		// unchecked, and carList stays null when the extra is missing.
		carList = (ArrayList<CarXing>) getIntent().getSerializableExtra("data");
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, and the catch ignores it.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {

		}
	}
}
