/*
 * Shows a pull-to-refresh list of JSON rows for one series and posts that series' id to
 * user/get_car_models. initView sets the layout and then calls initViews. initViews reads the
 * SERIESID extra, wires the refresh and item-click listeners with this activity, and binds
 * seriesList to a NameAdapter. loadCarModels reads seriesId, so it relies on initViews having run
 * first.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter2.NameAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarSeriesActivity extends BaseActivity implements View.OnClickListener {

	PullToRefreshListView refreshListView;
	private ListView listView;
	NameAdapter seriesAdapter;
	ArrayList<JSONObject> seriesList;
	private String seriesId;

	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("选择型号");
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(this);

		// Read before any request is built. If the extra is absent, seriesId is null, and
		// JSONObject.put with a null value leaves "id" out of the body.
		seriesId = getIntent().getStringExtra("SERIESID");

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_seriescar);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView
				.setOnRefreshListener(new CarSeriesRefreshListener(this));
		refreshListView.doPullRefreshing(true, 500L);

		listView = refreshListView.getRefreshableView();

		listView.setSelector(R.color.seletor_white_color);
		listView.setDivider(getResources().getDrawable(R.color.list_divider));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new CarSeriesItemClickListener(this));

		seriesList = new ArrayList<JSONObject>();
		seriesAdapter = new NameAdapter(this, seriesList);
		listView.setAdapter(seriesAdapter);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_xilie_car);
		initViews();
	}

	/**
	 * Protected, so classes in this package can start the request. If building the body throws,
	 * the post is skipped.
	 */
	protected void loadCarModels() {

		JSONObject json = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			main.put("id", seriesId);
			json.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		ApiRequest client = new ApiRequest();
		client.post("user/get_car_models", json,
				new CarSeriesCallback(this));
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
