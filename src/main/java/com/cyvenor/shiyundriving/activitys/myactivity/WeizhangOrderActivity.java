/*
 * Shows one order, passed as JSON in the ORDER extra, as a header above a pull-to-refresh list.
 * setupViews parses the order, fills the header, labels title bar item 5 by order_status and
 * triggers a refresh right away. The refresh and item-click listeners both receive this activity.
 * loadWeizhangDetail posts the stored order id to infor/weizhang_detail, and
 * WeizhangOrderDataCallback handles the reply. Clicking item 5 starts payment only for status 0;
 * confirmPay posts a payment confirmation, and PayResultCallback handles the reply.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter2.ActivityAdapter;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WeizhangOrderActivity extends com.yao.engine.activity.BaseActivity implements View.OnClickListener   {
	PullToRefreshListView refreshListView;
	private ListView listView;
	ActivityAdapter adapter;
	/**
	 * Created empty near the end of setupViews and handed to the adapter, so the list rows come
	 * from this list.
	 */
	ArrayList<JSONObject> orderList;
	LayoutInflater inflater;
	private View headerView;
	private TextView orderIdText;
	private TextView nameText;
	private TextView phoneText;
	private TextView priceText;
	private TextView payWayText;
	TextView statusText;

	private JSONObject order;
	/**
	 * Order id copied from the order in setupViews; loadWeizhangDetail sends it as the lookup key.
	 */
	private String queryKey;
	/**
	 * Set in setupViews; onClick branches on it.
	 */
	private String orderStatus;
	@Override
	public void initView() {
		setContentView(R.layout.activity_order);
		// Must exist before setupViews, which inflates the header with it and casts its context
		// back to the activity.
		inflater = LayoutInflater.from(this);
		setupViews();
	}
	private void requestPayParam(JSONObject order){
		// Sends {main:{orderid}} to infor/get_order_pay_param, and OrderCreateCallback receives
		// the order. The loading indicator is reached through the inflater's context, which is
		// this activity because the inflater was created from it in initView.
		JSONObject jo=new JSONObject();
		JSONObject main=new JSONObject();
		try {
			main.put("orderid", order.getString("orderid"));
			jo.put("main", main);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		((com.yao.engine.activity.BaseActivity) inflater.getContext()).showLoading("");
		ApiRequest driveing = new ApiRequest();
		driveing.post("infor/get_order_pay_param", jo,new OrderCreateCallback(this,order));
	}
	private void setupViews(){
		titleBar = (WXTitle) findViewById(R.id.maintitle);
		titleBar.setTitleText("");
		titleBar.setItemImage(1, R.drawable.nav_back);
		titleBar.getItemView(1).setOnClickListener(this);

		String orderJson = getIntent().getStringExtra("ORDER");
		// A parse failure is only printed, and the screen still opens.
		try {
			order =new JSONObject(orderJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		headerView=inflater.inflate(R.layout.view_weizhang_order_header, null);
		orderIdText = (TextView) headerView.findViewById(R.id.orderIdText);
		nameText = (TextView) headerView.findViewById(R.id.weizhangNameText);
		phoneText = (TextView) headerView.findViewById(R.id.weizhangPhoneText);
		priceText = (TextView) headerView.findViewById(R.id.weizhangPriceText);
		statusText = (TextView) headerView.findViewById(R.id.statusText);
		payWayText = (TextView) headerView.findViewById(R.id.weizhangPayWayText);
		try {
			queryKey =order.getString("orderid");
			orderIdText.setText(order.getString("orderid"));
			nameText.setText(order.getString("name"));
			phoneText.setText(order.getString("phone"));
			priceText.setText(order.getString("price"));
			if(order.getString("payway").equals("1")){
				payWayText.setText("");
			}else{
				payWayText.setText("");
			}
			orderStatus = order.getString("order_status");
			// Title item 5 acts as the action button. Only statuses 0, 1 and 2 set its text, and
			// status 1 also stores the order id as its tag.
			if(orderStatus.equals("0")){
				titleBar.getItemView(5).setText("");
			}else if(orderStatus.equals("1")){
				String orderid =""+order.getString("orderid");
				titleBar.getItemView(5).setTag(orderid);
				titleBar.getItemView(5).setText("");
			}else if(orderStatus.equals("2")){
				titleBar.getItemView(5).setText("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The size, listener, background and padding of item 5 are applied whatever the status.
		titleBar.setTextSize(5, 18.0F);
		titleBar.getItemView(5).setOnClickListener(this);
		titleBar.getItemView(5).setBackgroundResource(R.drawable.shape_yuanjiao_huang);
		titleBar.getItemView(5).setPadding(10, 10, 10, 10);

		refreshListView = (PullToRefreshListView) findViewById(R.id.qiptongzhirefreshistview);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setOnRefreshListener(new WeizhangOrderRefreshListener(this));
		// Starts a refresh as soon as setup reaches here, so the list loads without a user pull.
		refreshListView.doPullRefreshing(true, 500);

		listView = refreshListView.getRefreshableView();
		// Added before setAdapter, since older Android versions only accept header views before an
		// adapter is set.
		listView.addHeaderView(headerView);
		listView.setSelector(R.color.bg_item_click);
		listView.setDivider(getResources().getDrawable(R.color.FFC3C3C3));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new WeizhangOrderItemClickListener(this));

		orderList = new ArrayList<JSONObject>();
		adapter = new ActivityAdapter(this, orderList);
		listView.setAdapter(adapter);
	}
	protected void confirmPay(String orderid){
		// Posts a confirmation with pay_status 1, payway 1 and a blank payid, without a loading
		// indicator.
		JSONObject jo=new JSONObject();
		JSONObject main=new JSONObject();
		try {
			main.put("orderid", orderid);
			main.put("pay_status", "1");
			main.put("payid", "");
			main.put("payway", "1");
			jo.put("main", main);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ApiRequest driveing = new ApiRequest();
		driveing.post("infor/driving_comfirm_pay", jo,new PayResultCallback(this));
	}

	/** 查看订单详情操作 */
	protected void loadWeizhangDetail() {
		// If building the body fails, the method returns without sending. The payment requests
		// above send anyway.
		JSONObject reqJson=new JSONObject();
		JSONObject body=new JSONObject();
		try {
			body.put("orderid", queryKey);
			reqJson.put("main", body);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		ApiRequest driveing = new ApiRequest();
		driveing.post("infor/weizhang_detail",reqJson,new WeizhangOrderDataCallback(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headLeft:
			finish();
			break;
		case R.id.headRightSecond:
			// Only status 0 acts, by fetching payment parameters for the order; the other statuses
			// do nothing.
			if(orderStatus.equals("0")){
				requestPayParam(order);
			}else if(orderStatus.equals("1")){
			}else if(orderStatus.equals("2")){
			}else if(orderStatus.equals("3")){
			}else if(orderStatus.equals("5")){
			}
			break;
		default:
			break;
		}
	}
}
