/*
 * Lists search results of type "6" sorted by order "1" near the location stored in preferences,
 * with pull-to-refresh and load-more. loadFirstPage always asks for the first page, while loadMore
 * pages from the last loaded item. Both send identical filters and differ only in the cursor and
 * callback. The map button opens OtherMapActivity with the same type and title.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.adapter2.CollectionGradeAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BanjinActivity extends BaseActivity implements View.OnClickListener{
	PullToRefreshListView refreshList;
	private ListView listView;
	/**
	 * Adapter data: loadMore takes its cursor from the "id" of the last entry here.
	 */
	ArrayList<JSONObject> items;
	CollectionGradeAdapter infoAdapter;


	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("钣金喷漆");
		titleBar.setItemImage(1, R.drawable.top_back_normal);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.setItemImage(5, R.drawable.map);
		titleBar.getItemView(5).setOnClickListener(this);

		refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		refreshList.setPullLoadEnabled(true);
		refreshList.setPullRefreshEnabled(true);
		refreshList.setScrollLoadEnabled(false);
		refreshList.setOnRefreshListener(new BanjinRefreshListener(this));

		// Starts a pull refresh after a 500 ms delay, handled by BanjinRefreshListener.
		refreshList.doPullRefreshing(true, 500L);
		listView = refreshList.getRefreshableView();
		listView.setSelector(R.color.listview_selector);
		listView.setDivider(getResources().getDrawable(R.color.list_divider));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new BanjinItemClickListener(this));

		items = new ArrayList<JSONObject>();
		infoAdapter = new CollectionGradeAdapter(this, items);
		listView.setAdapter(infoAdapter);
	}

	/**
	 * Pages by cursor: the id of the last loaded item is sent as "item"; an empty list sends "0"
	 * and gets the first page.
	 */
	final void loadMore() {
		JSONObject root = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			// A last item without "id" throws JSONException, which aborts the request.
			main.put("item", items.isEmpty() ? "0" : items.get(items.size() - 1).getString("id"));
			main.put("type", "6");
			main.put("area_id", "");
			main.put("price", "");
			main.put("order", "1");
			main.put("carclass", "");
			// Latitude and longitude come from the "LAT" and "LON" preferences, with an empty
			// string when unset.
			main.put("lat", PreferenceUtil.get("LAT", "").toString());
			main.put("lng", PreferenceUtil.get("LON", "").toString());
			root.put("main", main);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		ApiRequest http = new ApiRequest();
		// BanjinMoreCallback receives this page.
		http.post("infor/infor_search", root, new BanjinMoreCallback(this));
	}

	protected void loadFirstPage() {
		JSONObject root = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			// A fixed cursor of "0" always asks for the first page.
			main.put("item", "0");
			main.put("type", "6");
			main.put("area_id", "");
			main.put("price", "");
			main.put("order", "1");
			main.put("carclass", "");
			main.put("lat", PreferenceUtil.get("LAT", "").toString());
			main.put("lng", PreferenceUtil.get("LON", "").toString());
			root.put("main", main);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		ApiRequest http = new ApiRequest();
		// BanjinPageCallback receives the first page, as opposed to BanjinMoreCallback for later
		// pages.
		http.post("infor/infor_search", root, new BanjinPageCallback(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_info);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_other0: {
			// Passes the same type "6" and title so the map shows the same category as this list.
			Intent intent = new Intent(BanjinActivity.this, OtherMapActivity.class);
			intent.putExtra("TYPE", "6");
			intent.putExtra("TITLE", "钣金喷漆");
			startActivity(intent);
			break;
		}	
		}
	}
}
