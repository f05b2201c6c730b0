/*
 * Wires a pull-to-refresh list of JSON rows to a FavoritePriceAdapter and to infor/infor_search
 * requests. Each reply goes to a response handler built with this activity. The two request
 * builders differ only in item, and both send the stored LAT and LON preferences under "lat" and
 * "lng". PartsLoadResponseHandler takes the reply from loadData and PartsMoreResponseHandler the
 * reply from loadMore. The title's map item opens OtherMapActivity with TYPE "4", the same value
 * as the search type.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.adapter2.FavoritePriceAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged search list of type "4" entries with order "1". loadData fetches the first page and
 * loadMore fetches the next one.
 */
public class PartsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shared by the adapter and loadMore. loadMore reads the last row as its paging cursor, so
	 * every row needs the server's "id" field.
	 */
	ArrayList<JSONObject> dataList;
	PullToRefreshListView refreshListView;
	private ListView listView;
	FavoritePriceAdapter adapter;

	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("汽车配件");
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.setItemImage(5, R.drawable.map);
		titleBar.getItemView(5).setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_seriescar);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setOnRefreshListener(new PartsRefreshListener(this));
		refreshListView.doPullRefreshing(true, 500L);

		listView = refreshListView.getRefreshableView();

		listView.setSelector(R.color.seletor_white_color);
		listView.setDivider(getResources().getDrawable(R.color.list_divider));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new PartsItemClickListener(this));

		dataList = new ArrayList<JSONObject>();
		adapter = new FavoritePriceAdapter(this, dataList);

		listView.setAdapter(adapter);
	}

	/**
	 * Example: if the last row's id is "31", item becomes "31". A last row without "id" makes
	 * getString throw, and the catch returns with no request sent.
	 */
	final void loadMore() {
		JSONObject json = new JSONObject();
		JSONObject p = new JSONObject();
		try {
			// The last row's id is the cursor; an empty list asks for the first page with "0".
			p.put("item", dataList.isEmpty() ? "0" : dataList.get(dataList.size() - 1).getString("id"));
			p.put("type", "4");
			p.put("area_id", "");
			p.put("price", "");
			// order "1" is sent on both page requests, while the tire list sends an empty order.
			p.put("order", "1");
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
				new PartsMoreResponseHandler(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_parts);
		initViews();
	}

	/**
	 * Ignores dataList and always starts at item "0", so it works on an empty list.
	 */
	protected void loadData() {
		JSONObject json = new JSONObject();
		JSONObject p = new JSONObject();
		try {
			p.put("item", "0");
			p.put("type", "4");
			p.put("area_id", "");
			p.put("price", "");
			p.put("order", "1");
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
				new PartsLoadResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			Intent intent = new Intent(this, OtherMapActivity.class);
			// Uses the same "4" as the search bodies, together with the screen title.
			intent.putExtra("TYPE", "4");
			intent.putExtra("TITLE", "汽车配件");
			startActivity(intent);
			break;
		}

	}

}
