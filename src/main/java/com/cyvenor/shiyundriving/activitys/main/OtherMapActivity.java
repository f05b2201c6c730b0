/*
 * Map screen that follows the user's location and shows nearby points of one type, passed in the
 * "TYPE" extra. initView reads TYPE and TITLE, then initMap sets up the title bar, the map at zoom
 * 14, and a location client polling every 1000 ms through MapLocationListener. loadNearbyPoints
 * posts the current location, a distance of 10000 and the type to "infor/infor_search_near".
 * NearbySearchCallback then fills markerData and draws markers, and marker taps go to
 * OtherMapMarkerClickListener. showInfoDialog wires a close button and a DetailOpenListener for
 * one record.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherMapActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created when the activity object is built and registered with the location client in
	 * initMap.
	 */
	public MapLocationListener locationListener = new MapLocationListener(this);

	private LocationClient locationClient;

	private LocationMode locationMode;

	MapView mapView;
	BaiduMap baiduMap;

	/**
	 * Records from search responses, in marker order. A marker's "index" extra points into this
	 * list.
	 */
	List<JSONObject> markerData;

	BitmapDescriptor markerIcon;

	/**
	 * Must be set before loadNearbyPoints runs, because that method reads its latitude and
	 * longitude.
	 */
	LatLng currentLocation;

	/**
	 * Sent as the search "type" and read by DetailOpenListener to pick the detail screen.
	 */
	String type;

	private String title;

	private void initMap() {
		titleBar = (WXTitle) findViewById(R.id.titlebar);
		titleBar.setTitleText(title);
		// 左侧按钮图标
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.mapview_other);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(14).build()));
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setMyLocationEnabled(true);

		locationMode = LocationMode.FOLLOWING;// 跟随模式

		// The true argument turns on direction display, and null keeps the default location icon.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, null));

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// "bd09ll" requests Baidu latitude/longitude coordinates, the same system the map uses.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		baiduMap.setOnMarkerClickListener(new OtherMapMarkerClickListener(this));
	}

	protected void showInfoDialog(JSONObject jo) throws JSONException {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setHeading("" + jo.getString("title"));
		dialog.setMessage("" + jo.getString("address"));
		// The left button closes the dialog through InfoDialogCancelListener. The right button
		// opens details for this record.
		dialog.setButtons("关闭", "查看详情", new InfoDialogCancelListener(this), new DetailOpenListener(this, jo));
		// Any exception from showing the dialog is printed rather than propagated.
		try{
			dialog.show();	
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.otherfragment);
		// markerData, type and title are set before initMap starts location updates and uses the
		// title.
		markerData = new ArrayList<JSONObject>();
		type = getIntent().getStringExtra("TYPE");
		title = getIntent().getStringExtra("TITLE");
		initMap();
	}

	public void loadNearbyPoints() {
		JSONObject options = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			request.put("lat", "" + currentLocation.latitude);
			request.put("lng", "" + currentLocation.longitude);
			// lat and lng are sent as strings, while distance is sent as a number.
			request.put("distance", 10000);
			request.put("type", type);
			options.put("main", request);
			// Loading is shown only after the request body builds. NearbySearchCallback dismisses
			// it on both success and failure.
			showLoading("正在搜索周边驾校");
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("定位失败!");
			return;
		}
		new ApiRequest().post("infor/infor_search_near", options, new NearbySearchCallback(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wx_title_mode_left:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Location updates stop and the my-location layer is disabled before super.onDestroy runs.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		super.onDestroy();
	}
}
