/*
 * Shows the user/help_list results in a pull-to-refresh list with a ContactAdapter, reusing the
 * activity_baoxian_car layout. initViews wires the refresh and item-click listeners with this
 * activity and binds dataList to the adapter. loadHelpList posts with no body to
 * HelpJiuyuanResponseHandler. It matches HelpBaoxianActivity apart from the title, the listener
 * and handler classes, and having no ISSELECT flag.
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

public class HelpJiuyuanActivity extends BaseActivity implements
		View.OnClickListener {
	PullToRefreshListView refreshListView;
	private ListView listView;
	ContactAdapter adapter;
	ArrayList<JSONObject> dataList;

	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("紧急救援");
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_seriescar);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView
				.setOnRefreshListener(new HelpJiuyuanRefreshListener(this));
		refreshListView.doPullRefreshing(true, 500L);

		listView = refreshListView.getRefreshableView();

		listView.setSelector(R.color.seletor_white_color);
		listView.setDivider(getResources().getDrawable(R.color.list_divider));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new HelpJiuyuanItemClickListener(this));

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
	 * Protected, so classes in this package can trigger the fetch. The request carries no
	 * parameters from this activity.
	 */
	protected void loadHelpList() {

		ApiRequest client = new ApiRequest();
		client.post("user/help_list",
				new HelpJiuyuanResponseHandler(this));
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
