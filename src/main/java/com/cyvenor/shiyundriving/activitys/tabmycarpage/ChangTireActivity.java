/*
 * Lists results of infor/infor_search for type "9" in a pull-to-refresh list, paging by the last
 * row's id. loadData always asks from item "0", and loadMore continues from the tail of dataList.
 * Each posts to a different callback built with this activity, and both send the stored LAT and
 * LON preferences. The title's map item opens OtherMapActivity for the same type.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.adapter2.TireAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangTireActivity extends BaseActivity implements
		View.OnClickListener {
	PullToRefreshListView refreshListView;
	private ListView listView;
	TireAdapter adapter;
	ArrayList<JSONObject> dataList;

	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("换轮胎");
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.setItemImage(5, R.drawable.map);
		titleBar.getItemView(5).setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_seriescar);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView
				.setOnRefreshListener(new ChangTireRefreshListener(this));
		refreshListView.doPullRefreshing(true, 500L);

		listView = refreshListView.getRefreshableView();

		listView.setSelector(R.color.seletor_white_color);
		listView.setDivider(getResources().getDrawable(R.color.list_divider));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new ChangTireItemClickListener(this));

		dataList = new ArrayList<JSONObject>();
		adapter = new TireAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * Builds the same body as loadData except for item, so the two must change together. If the
	 * last row has no "id", getString throws JSONException, which is caught and returns with no
	 * request sent. Example: rows with ids "12" and then "57" give item "57".
	 */
	final void loadMore() {
		JSONObject json = new JSONObject();
		JSONObject p = new JSONObject();
		try {
			// The last row's id is the paging cursor; an empty list asks for the first page with "0".
			p.put("item", dataList.isEmpty() ? "0" : dataList.get(dataList.size() - 1).getString("id"));
			p.put("type", "9");
			p.put("area_id", "");
			p.put("price", "");
			p.put("order", "");
			p.put("carclass", "");
			// Stored preferences are sent as strings. The "LON" key goes out under the field name
			// "lng", and a missing value defaults to an empty string.
			p.put("lat", PreferenceUtil.get("LAT", "")
					.toString());
			p.put("lng", PreferenceUtil.get("LON", "")
					.toString());
			json.put("main", p);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		ApiRequest client = new ApiRequest();
		client.post("infor/infor_search", json,
				new ChangTireMoreCallback(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_changtire);
		initViews();
	}

	/**
	 * First-page request: item is fixed at "0" whatever dataList holds, so a refresh does not
	 * depend on the rows already shown.
	 */
	protected void loadData() {
		JSONObject json = new JSONObject();
		JSONObject p = new JSONObject();
		try {
			p.put("item", "0");
			p.put("type", "9");
			p.put("area_id", "");
			p.put("price", "");
			p.put("order", "");
			p.put("carclass", "");
			p.put("lat", PreferenceUtil.get("LAT", "")
					.toString());
			p.put("lng", PreferenceUtil.get("LON", "")
					.toString());
			json.put("main", p);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		ApiRequest client = new ApiRequest();
		client.post("infor/infor_search", json,
				new ChangTirePageCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			Intent intent = new Intent(this, OtherMapActivity.class);
			// Passes the same type "9" that the search requests use, plus the screen title.
			intent.putExtra("TYPE", "9");
			intent.putExtra("TITLE", "换轮胎");
			startActivity(intent);
			break;
		}

	}

}
