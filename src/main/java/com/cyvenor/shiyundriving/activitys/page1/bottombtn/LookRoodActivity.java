/*
 * Shows a live traffic map that follows the user. initView sets the layout and calls initMap,
 * which sets zoom 15 and turns on the traffic, building and location layers in FOLLOWING mode. It
 * then starts a location client that reports every 1000 ms to LookRoadLocationListener. onDestroy
 * stops the client and turns the location layer off before the base teardown.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.view.WXTitle;

/**
 * 看路况Activity
 */
public class LookRoodActivity extends BaseActivity implements View.OnClickListener{

    //地图控件
    MapView mapView;
    BaiduMap baiduMap;

    /**
     * 定位服务
     */
    LocationClient locationClient;
    /**
     * Built at field initialization with this activity and registered with the client in initMap.
     */
    public LookRoadLocationListener locationListener = new LookRoadLocationListener(this);

    /**
     * 定位图标样式
     */
    private MyLocationConfiguration.LocationMode locationMode;

    private void initMap(){
        //标题栏
        titleBar = (WXTitle) findViewById(R.id.title);
        titleBar.setTitleText("看路况");
        titleBar.setItemImage(1, R.drawable.title_bar_back);

        titleBar.getItemView(1).setOnClickListener(this);

        //百度地图
        mapView = (MapView) findViewById(R.id.bmapview);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15f).build()));
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setTrafficEnabled(true);
        baiduMap.setBuildingsEnabled(true);

        //定位图标设置
        locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        // FOLLOWING keeps the map centred on each new location fix; the null icon keeps the
        // default marker.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));

        //定位
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(1000);
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    @Override
    public void initView() {
        // initMap must run after setContentView because it looks up the title bar and map view by
        // id.
        setContentView(R.layout.activity_lookrood);
        initMap();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The client started in initMap is stopped first, so no further fix is delivered after the
        // location layer is turned off.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        super.onDestroy();
    }
}
