/*
 * Shows the list returned by user/help_list in a pull-to-refresh list backed by a ContactAdapter.
 * initView sets the layout, and then initViews reads the ISSELECT extra, wires the refresh and
 * item-click listeners with this activity, and binds dataList. loadHelpList posts without a
 * request body and hands the reply to HelpBaoxianResponseHandler.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter2.ContactAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class HelpBaoxianActivity extends BaseActivity implements
		View.OnClickListener {

	PullToRefreshListView refreshListView;
	private ListView listView;
	ContactAdapter adapter;
	ArrayList<JSONObject> dataList;
	/**
	 * Starts true and is overwritten in initViews; getBooleanExtra returns true when ISSELECT is
	 * absent.
	 */
	boolean isSelect = true;

	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("保险公司");
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(this);

		isSelect = getIntent().getBooleanExtra("ISSELECT", true);

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_seriescar);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView
				.setOnRefreshListener(new HelpBaoxianRefreshListener(this));
		refreshListView.doPullRefreshing(true, 500L);

		listView = refreshListView.getRefreshableView();

		listView.setSelector(R.color.seletor_white_color);
		listView.setDivider(getResources().getDrawable(R.color.list_divider));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new HelpBaoxianItemClickListener(this));

		dataList = new ArrayList<JSONObject>();
		adapter = new ContactAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_baoxian_car);
		initViews();
	}

	/**
	 * Uses the post overload without a JSON body. It hits the same endpoint as
	 * HelpJiuyuanActivity, and only the response handler differs.
	 */
	protected void loadHelpList() {

		ApiRequest client = new ApiRequest();
		client.post("user/help_list",
				new HelpBaoxianResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		}

	}

}
