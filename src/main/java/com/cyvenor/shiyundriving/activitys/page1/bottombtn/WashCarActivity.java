/*
 * Lists car-wash places in a pull-to-refresh list. Both requests post to infor/infor_search with
 * type "3", order "1" and the saved LAT and LON. loadData asks for the first page through
 * WashCarLoadCallback, and loadMore asks for the page after the last loaded entry through
 * WashCarMoreCallback. Rows are shown from carList by a CollectionListAdapter and taps go to
 * WashCarItemClickListener. The title bar offers back and a map of the same type.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.adapter2.CollectionListAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WashCarActivity extends BaseActivity implements OnClickListener {

	private ListView listView;
	PullToRefreshListView pullListView;
	CollectionListAdapter adapter;
	/**
	 * carList is the adapter's backing list. loadMore reads its last entry as the paging cursor,
	 * so its order must match the server's.
	 */
	ArrayList<JSONObject> carList;

	private void initViews() {
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("去洗车");
		titleBar.setItemImage(1, R.drawable.back_icon);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.setItemImage(5, R.drawable.map);
		titleBar.getItemView(5).setOnClickListener(this);

		pullListView = (PullToRefreshListView) this.findViewById(R.id.pull_listview);
		// Paging is by pull-up gesture only; loading on scroll to the end is off.
		pullListView.setPullLoadEnabled(true);
		pullListView.setPullRefreshEnabled(true);
		pullListView.setScrollLoadEnabled(false);
		pullListView.setOnRefreshListener(new WashCarRefreshListener(this));
		pullListView.doPullRefreshing(true, 500);
		listView = pullListView.getRefreshableView();
		listView.setSelector(R.color.item_bg_selector);

		listView.setDivider(getResources().getDrawable(R.color.background));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new WashCarItemClickListener(this));
		carList = new ArrayList<JSONObject>();
		adapter = new CollectionListAdapter(this, carList);
		listView.setAdapter(adapter);
	}
	
	/** 翻页，加载更多 */
	final void loadMore() {
		JSONObject obj = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			// The id of the last loaded entry is the paging cursor; an empty list asks for the
			// first page with "0".
			main.put("item", carList.isEmpty() ? "0" : carList.get(carList.size() - 1).getString("id"));
			main.put("type", "3");
			main.put("area_id", "");
			main.put("price", "");
			main.put("order", "1");
			main.put("carclass", "");
			// Coordinates come from saved preferences; when none are saved, empty strings are
			// sent.
			main.put("lat", PreferenceUtil.get("LAT", "").toString());
			main.put("lng", PreferenceUtil.get("LON", "").toString());
			obj.put("main", main);
		} catch (JSONException e) {
			// A failed put skips the request entirely, so no callback runs and the indicator is
			// left as it is.
			e.printStackTrace();
			return;
		}

		new ApiRequest().post("infor/infor_search", obj,
				new WashCarMoreCallback(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_wash_car);
		initViews();
	}

	protected void loadData() {
		JSONObject obj = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			// "0" as item asks for the first page, the same value loadMore sends when carList is
			// empty.
			main.put("item", "0");
			main.put("type", "3");
			main.put("area_id", "");
			main.put("price", "");
			main.put("order", "1");
			main.put("carclass", "");
			main.put("lat", PreferenceUtil.get("LAT", "").toString());
			main.put("lng", PreferenceUtil.get("LON", "").toString());
			obj.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		new ApiRequest().post("infor/infor_search", obj,
				new WashCarLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		Intent it;
		// Dispatches by view id: left_btn closes the screen and right_btn opens the map.
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			it = new Intent(this, OtherMapActivity.class);
			// The map screen gets the list's type "3" and its title.
			it.putExtra("TYPE", "3");
			it.putExtra("TITLE", "去洗车");
			startActivity(it);
			break;
		}
	}

}
