/*
 * Lists car listings from "infor/infor_search" in a pull-to-refresh list and lets the user re-sort
 * them with four tabs. Each tab click sets the sort code in `order`, records it in the hidden
 * filter bar's tag, and calls `doPullRefreshing` to reload. `loadFirstPage` asks for the start of
 * the list. `loadMoreCars` asks for the page after the last loaded car. Both send the shared
 * `type` and `order` fields and hand this activity to their callbacks. `cars` is the same list the
 * adapter displays.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter2.CarAdapter;
import com.cyvenor.shiyundriving.view.ItemPopupWindow;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCarActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Constant listing type, sent as "type" in every search; `order` is the sort code, where "0"
	 * means default ordering.
	 */
	String type = "11";
	String order = "0";

	private TextView tabDefault, tabPrice, tabDistance, tabCarClass;

	private TextView titleView, backButton;

	private RadioGroup sortGroup;

	/**
	 * Never shown; its tag is only the memory of the current sort code, used to tell a first tab
	 * click from a repeated one.
	 */
	LinearLayout filterBar;

	PullToRefreshListView refreshList;
	ListView listView;
	BaseAdapter adapter;

	View emptyView;

	/**
	 * Backs `CarAdapter`; `loadMoreCars` reads its last element to build the paging cursor.
	 */
	ArrayList<JSONObject> cars;

	private ItemPopupWindow optionPopup;

	@Override
	public void initView() {
		setContentView(R.layout.activity_page1_itemlist);
		initViews();
	}

	private void initViews() {
		// Created before the adapter is built, since the adapter is handed this list instance.
		cars = new ArrayList<JSONObject>();

		titleView = (TextView) findViewById(R.id.textview_title);
		backButton = (TextView) findViewById(R.id.button_left);

		sortGroup = (RadioGroup) findViewById(R.id.ordertype_radiogroup);

		filterBar = (LinearLayout) findViewById(R.id.filter_bar);

		tabDefault = (TextView) findViewById(R.id.tag_default);
		tabDefault.setOnClickListener(this);
		tabPrice = (TextView) findViewById(R.id.tag_price);
		tabPrice.setOnClickListener(this);
		tabDistance = (TextView) findViewById(R.id.tag_distance);
		tabDistance.setOnClickListener(this);
		tabCarClass = (TextView) findViewById(R.id.tag_carclass);
		tabCarClass.setOnClickListener(this);
		emptyView = findViewById(R.id.listview_empty_view);
		emptyView.setVisibility(View.GONE);
		filterBar.setVisibility(View.GONE);

		titleView.setText("我要买车");
		backButton.setOnClickListener(this);
		backButton.setBackgroundResource(R.drawable.backbutton);

		// The radio, popup, refresh and item listeners all receive this activity, so they can
		// reach its fields and load methods.
		sortGroup.setOnCheckedChangeListener(new BuyCarCheckedListener(this));
		optionPopup = new ItemPopupWindow<>(this, new BuyCarOptionSelectListener(this));

		refreshList = (PullToRefreshListView) findViewById(R.id.listview);
		refreshList.setPullLoadEnabled(true);
		refreshList.setPullRefreshEnabled(true);
		refreshList.setScrollLoadEnabled(false);
		refreshList.setOnRefreshListener(new BuyCarRefreshListener(this));
		// Starts the first load as the screen opens; every tab click below reuses this same call
		// to reload with the new `order`.
		refreshList.doPullRefreshing(true, 500); // 首次加载
		listView = refreshList.getRefreshableView();
		listView.setSelector(R.color.transparent);
		listView.setDivider(getResources().getDrawable(R.color.background));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new BuyCarItemClickListener(this));
		adapter = new CarAdapter(BuyCarActivity.this, cars);
		listView.setAdapter(adapter);
		// Tag "0" matches `order` "0", so the first click on any sort tab takes that tab's even
		// code.
		filterBar.setTag("0");
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_left: {
				this.finish();
				break;
			}
			// Resetting the tag to "0" makes the next sort-tab click start again at that tab's
			// even code.
			case R.id.tag_default: {
				filterBar.setTag("0");
				order = "0";
				refreshList.doPullRefreshing(true, 500);
				tabDefault.setTextColor(0xffff8b00);
				tabPrice.setTextColor(0xff7c7c7c);
				tabDistance.setTextColor(0xff7c7c7c);
				tabCarClass.setTextColor(0xff7c7c7c);

				break;
			}
			case R.id.tag_price: {
				// Toggles between "2" and "3": tag "0" → "2", then "2" → "3" with the asc_green
				// icon, then "3" → "2" again.
				if (filterBar.getTag().toString().equals("2")) {
					filterBar.setTag("3");
					order = "3";
					tabPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.asc_green), null);

				} else {
					tabPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_green), null);
					filterBar.setTag("2");
					order = "2";
				}
				// The other sort tabs go back to the plain arrow icon so only the active tab can
				// show asc_green.
				tabDistance.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_green), null);
				tabCarClass.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_green), null);

				// Runs after `order` is updated so the reload requests the new sort.
				refreshList.doPullRefreshing(true, 500);
				tabPrice.setTextColor(0xffff8b00);
				tabDefault.setTextColor(0xff7c7c7c);
				tabDistance.setTextColor(0xff7c7c7c);
				tabCarClass.setTextColor(0xff7c7c7c);
				break;
			}
			case R.id.tag_distance: {
				// Same toggle as price, over codes "4" and "5".
				if (filterBar.getTag().toString().equals("4")) {
					filterBar.setTag("5");
					order = "5";
					tabDistance.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.asc_green), null);
				} else {
					filterBar.setTag("4");
					order = "4";
					tabDistance.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_green), null);
				}
				tabPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_green), null);
				tabCarClass.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_green), null);
				refreshList.doPullRefreshing(true, 500);
				tabDistance.setTextColor(0xffff8b00);
				tabDefault.setTextColor(0xff7c7c7c);
				tabPrice.setTextColor(0xff7c7c7c);
				tabCarClass.setTextColor(0xff7c7c7c);
				break;
			}
			case R.id.tag_carclass: {
				// Same toggle over codes "6" and "7".
				if (filterBar.getTag().toString().equals("6")) {
					filterBar.setTag("7");
					order = "7";
					tabCarClass.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.asc_green), null);
				} else {
					filterBar.setTag("6");
					order = "6";
					tabCarClass.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_green), null);
				}
				tabPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_green), null);
				tabDistance.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_green), null);
				refreshList.doPullRefreshing(true, 500);
				tabDistance.setTextColor(0xff7c7c7c);
				tabDefault.setTextColor(0xff7c7c7c);
				tabPrice.setTextColor(0xff7c7c7c);
				tabCarClass.setTextColor(0xffff8b00);
				break;
			}

		}

	}

	/**
	 * Item "0" asks for the first page. Area, price and car-class filters are always sent empty.
	 * Latitude and longitude come from the "LAT"/"LON" preferences, defaulting to "". On a JSON
	 * error no request is sent.
	 */
	protected void loadFirstPage() {

		JSONObject js = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			main.put("item", "0");
			main.put("type", type);
			main.put("area_id", "");
			main.put("price", "");
			main.put("order", order);
			main.put("carclass", "");
			main.put("lat", PreferenceUtil.get("LAT", "").toString());
			main.put("lng", PreferenceUtil.get("LON", "").toString());
			js.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		new ApiRequest().post("infor/infor_search", js, new BuyCarLoadCallback(this));
	}

	/**
	 * Uses the last loaded car's "id" as the cursor. With an empty list it sends "0", the same as
	 * the first page. A last car without "id" throws JSONException, so no request is sent.
	 */
	final void loadMoreCars() {
		JSONObject js = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			main.put("item", cars.isEmpty() ? "0" : cars.get(cars.size() - 1).getString("id"));
			main.put("type", type);
			main.put("area_id", "");
			main.put("price", "");
			main.put("order", order);
			main.put("carclass", "");
			main.put("lat", PreferenceUtil.get("LAT", "").toString());
			main.put("lng", PreferenceUtil.get("LON", "").toString());
			js.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		new ApiRequest().post("infor/infor_search", js,
				new BuyCarMoreCallback(this));
	}
}
