/*
 * Shows a pull-to-refresh list of car brands loaded from "user/get_cartype_list" for the car model
 * picker. The brand list and its adapter are shared with the callbacks and listeners it is given.
 * A receiver registered on "com.huazhong.chexingxuanze", the same action AddMyCarActivity listens
 * for, lives from initView to onDestroy.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter2.BrandAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class AutomobileActivity extends BaseActivity implements
View.OnClickListener{
	PullToRefreshListView refreshList;
	private ListView listView;
	/**
	 * Backing list of the adapter, so callbacks can fill this list and then notify brandAdapter.
	 */
	ArrayList<JSONObject> brands;
	BrandAdapter brandAdapter;
	private AutomobileCloseReceiver receiver;
	private IntentFilter receiverFilter;
	

	
	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("选择品牌");
		titleBar.setItemImage(1, R.drawable.top_back_normal);
		titleBar.getItemView(1).setOnClickListener(this);

		refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		refreshList.setPullLoadEnabled(true);
		refreshList.setPullRefreshEnabled(true);
		refreshList.setScrollLoadEnabled(false);
		refreshList.setOnRefreshListener(new AutomobileRefreshListener(this));

		// Starts a pull refresh after a 500 ms delay, which goes through the
		// AutomobileRefreshListener set above.
		refreshList.doPullRefreshing(true, 500L);
		listView = refreshList.getRefreshableView();
		listView.setSelector(R.color.listview_selector);
		listView.setDivider(getResources().getDrawable(R.color.list_divider));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new BrandItemClickListener(this));

		brands = new ArrayList<JSONObject>();
		brandAdapter = new BrandAdapter(this, brands);
		listView.setAdapter(brandAdapter);
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_info1);
		this.receiver = new AutomobileCloseReceiver(this);
		this.receiverFilter = new IntentFilter("com.huazhong.chexingxuanze");
		this.registerReceiver(receiver, receiverFilter);
		initViews();
	}
	
	protected void loadBrands() {
		ApiRequest http = new ApiRequest();
		// The request sends no body; the brand list arrives in AutomobileListCallback.
		http.post("user/get_cartype_list", new AutomobileListCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back:
				finish();
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// An unregister failure is ignored so destruction completes.
			this.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
	
}
