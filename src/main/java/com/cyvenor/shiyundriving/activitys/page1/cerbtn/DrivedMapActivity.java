/*
 * Centres a Baidu map on the device's position in following mode. The location client polls every
 * 1000 ms and reports to locationListener, which is built with this activity. searchNearbySchools
 * reads currentLocation and posts lat, lng and a distance of 10000 to infor/driving_search_near,
 * with MapDataCallback handling the reply. Each marker's extra info carries an "index" into
 * schoolList, which lets a tap find the school to show in showSchoolDialog. onDestroy stops the
 * client and turns off the location layer.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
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

/**
 * Map of nearby driving schools around the user's live location. Tapping a marker opens a dialog
 * that leads to the school's DrivingDetailActivity.
 */
public class DrivedMapActivity extends BaseActivity implements View.OnClickListener {
	/** 位置监听器 */
	public MapLocationListener locationListener = new MapLocationListener(this);
	MapView mapView;
	BaiduMap baiduMap;
	BitmapDescriptor markerIcon;
	private MyLocationConfiguration.LocationMode locationMode;
	/**
	 * Must be non-null before searchNearbySchools runs, because that method reads its latitude and
	 * longitude.
	 */
	LatLng currentLocation;
	private LocationClient locationClient;
	/**
	 * Schools in marker order. A marker's "index" extra is a position in this list.
	 */
	List<JSONObject> schoolList;

	/**
	 * Sets up the title bar and map at zoom 14 with the location layer on. It then configures the
	 * client for GPS, bd09ll coordinates and a 1000 ms interval before calling start.
	 */
	private void initMap() {
		titleBar = (WXTitle) findViewById(R.id.title__main);
		titleBar.setTitleText("周边驾校");
		titleBar.setItemImage(1, R.drawable.close_button_selector);
		titleBar.getItemView(1).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.drive_school_map_view);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14f).build()));
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setMyLocationEnabled(true);
		// 用户的定位模式:跟随态
		locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 默认是false
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间(ms),需要大于等于1000才是有效的
		locationClient.setLocOption(option);
		locationClient.start();// 调用 LocationClient 的 start() 方法， 便可发起定位请求

		// 标记marker点击监听
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(final Marker marker) {
				try {
					// A marker without extra info or "index", or an index outside schoolList,
					// throws here and the exception is only printed. Returning false leaves the
					// map's default marker handling in place.
					int index = (Integer) marker.getExtraInfo().get("index");
					showSchoolDialog(schoolList.get(index));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the location layer is turned off and the superclass
		// cleanup runs.
		locationClient.stop();
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		super.onDestroy();
	}

	// 显示信息窗口
	protected void showSchoolDialog(final JSONObject school) throws JSONException {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setHeading(school.getString("title") + ""); 
		dialog.setMessage(school.getString("address") + "");
		dialog.setButtons("关闭", "查看驾校详情", new MapDialogCancelListener(this), new MapDetailDialogListener(this, school));
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			this.finish();
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_classroom_map);
		// Created before initMap, so marker taps always find a list.
		schoolList = new ArrayList<JSONObject>();
		initMap();
	}

	/**
	 * 搜索周边驾校
	 */
	public void searchNearbySchools() {
		JSONObject param = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			// Latitude and longitude are sent as strings, and the distance as the number 10000.
			main.put("lat", "" + currentLocation.latitude);
			main.put("lng", "" + currentLocation.longitude);
			main.put("distance", 10000);
			param.put("main", main);
			// The loading indicator appears only after the body is built, so a JSON failure shows
			// the 定位失败 toast without it.
			showLoading("正在搜索周边驾校");
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("定位失败!");
			return;
		}
		new ApiRequest().post("infor/driving_search_near", param, new MapDataCallback(this));
	}
}
