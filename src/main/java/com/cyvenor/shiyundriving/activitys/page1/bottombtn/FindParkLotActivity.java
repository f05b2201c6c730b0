/*
 * Finds nearby points on a map. initView creates the POI and suggestion searches and reads the
 * "Title" and "KeyCode" extras. initMap then sets the zoom, the location layer, and a location
 * client reporting every 1000 ms to FindParkLotLocationListener. searchNearby sends the keyword
 * around center with a radius chosen by title. onGetPoiResult gathers results page by page into
 * poiInfos and, after the last page, places a marker carrying name and address for each point.
 * Marker taps go to FindParkLotMarkerClickListener; showPoiDialog offers cancel or route planning,
 * and onDestroy stops location and releases the searches and marker icon.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边地点查找Activity
 */
public class FindParkLotActivity extends BaseActivity implements View.OnClickListener,OnGetPoiSearchResultListener,OnGetSuggestionResultListener{

    //地图控件
    MapView mapView;
    BaiduMap baiduMap;

    /**
     * 定位服务
     */
    LocationClient locationClient;
    /**
     * Created with this activity as a field initializer, before initView runs, and registered with
     * the location client in initMap.
     */
    public FindParkLotLocationListener locationListener = new FindParkLotLocationListener(this);

    /**
     * 定位图标,定位图标样式
     */
    private BitmapDescriptor locationIcon;
    private MyLocationConfiguration.LocationMode locationMode;

    BDLocation currentLocation;

    /**
     * Search center used by searchNearby; each call takes whatever value it holds at that moment.
     */
    LatLng center;

    /**
     * 地图标点Icon
     */
    BitmapDescriptor markerIcon;

    /**
     * Poi搜索结果
     */
    private List<PoiInfo> poiInfos;

    /**
     * One option object reused for every page. searchNearby overwrites its keyword, center, page
     * size, radius and page number on each call.
     */
    private PoiNearbySearchOption searchOption;

    String title = "";
    String keyword = "";

    /**
     * Radius is in meters and chosen by title: 去洗车 gives 3000, and an unlisted title gives 1000.
     * Pages hold up to 50 points, and onGetPoiResult continues the chain with the next page
     * number.
     */
    void searchNearby(int page) {
        searchOption.keyword(keyword);
        searchOption.location(center);
        searchOption.pageCapacity(50);
        if (title.equals("加油站")) {
            searchOption.radius(5000);
        } else if (title.equals("找车位")) {
            searchOption.radius(1000);
        } else if (title.equals("找陪练")) {
            searchOption.radius(10000);
        } else if (title.equals("我要买车")) {
            searchOption.radius(5000);
        } else if (title.equals("车辆保养")) {
            searchOption.radius(5000);
        } else if (title.equals("去洗车")) {
            searchOption.radius(3000);
        } else if (title.equals("汽车用品")) {
            searchOption.radius(10000);
        } else if (title.equals("车辆维修")) {
            searchOption.radius(5000);
        } else {
            searchOption.radius(1000);
        }
        searchOption.pageNum(page);

        poiSearch.searchNearby(searchOption);
    }

    void showPoiDialog(PoiInfo info) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setHeading(info.name);
        dialog.setMessage(info.address);
        // The route button's listener receives the chosen point. Any exception thrown by show is
        // only printed.
        dialog.setButtons("取消", "路径规划", new FindParkLotCancelListener(this), new FindParkLotNavigateListener(this, info));
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Poi检索及建议检索
     */
    private PoiSearch poiSearch = null;
    private SuggestionSearch suggestionSearch = null;

    @Override
    public void initView() {
        setContentView(R.layout.activity_findparklot);

        poiInfos = new ArrayList<PoiInfo>();

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        searchOption = new PoiNearbySearchOption();

        // Both extras are read before initMap, which uses title for the title bar text and to
        // choose the zoom.
        title = getIntent().getStringExtra("Title");
        keyword = getIntent().getStringExtra("KeyCode");

        initMap();
    }

    private void initMap(){
        //标题栏
        titleBar = (WXTitle) findViewById(R.id.title);
        titleBar.setTitleText(title);
        titleBar.setItemImage(1, R.drawable.title_bar_back);

        titleBar.getItemView(1).setOnClickListener(this);

        //百度地图
        mapView = (MapView) findViewById(R.id.bmapview);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();

        if (title.equals("加油站")) {
            // 找车位 zooms closer, to 16; every other title uses 14.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14f).build()));
        } else if (title.equals("找车位")) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16f).build()));
        } else {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14f).build()));
        }

        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);

        //定位图标设置
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        locationIcon = null;
        // A null icon leaves the default location marker; the true argument enables direction
        // display.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));

        //定位
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        // Requests bd09ll coordinates with GPS on and a new fix every 1000 ms.
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(1000);
        locationClient.setLocOption(locationOption);
        locationClient.start();

        baiduMap.setOnMarkerClickListener(new FindParkLotMarkerClickListener(this));
    }

    /**
     * 触发事件
     * @param v
     */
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
        // Stops location before turning off the layer. markerIcon exists only once a result set
        // has been drawn, hence the null check.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);

        poiSearch.destroy();
        suggestionSearch.destroy();
        if (markerIcon != null) {
            markerIcon.recycle();
        }
        super.onDestroy();
    }

    /**
     * 地点详细信息回调事件
     * @param poiDetailResult
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Only reports errors; a successful detail result is not used.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show("抱歉，未找到结果");
        }
    }

    /**
     * 周边检索结果回调事件，逐页取完后在地图上标点
     * @param poiResult
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result, or any error before a page has been gathered, ends loading. An error on
        // a later page places the markers of the pages gathered so far.
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR && poiInfos.isEmpty()) {
            ToastUtil.show("未找到结果");
            dismissLoading();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            poiInfos.addAll(poiResult.getAllPoi());
        }
        // Page numbers are zero-based: with 3 total pages, results for pages 0 and 1 request the
        // next page, and page 2 draws the markers. A failed later page also falls to the else
        // branch.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.getCurrentPageNum() < poiResult.getTotalPageNum() - 1) {
            searchNearby(poiResult.getCurrentPageNum() + 1);
            return;
        } else {
            dismissLoading();
            // The icon is created again for each completed search. poiInfos is not cleared in
            // these methods, so points gathered earlier are drawn again along with the new ones.
            markerIcon = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_park_marker);

            for (PoiInfo info : poiInfos) {
                MarkerOptions options = new MarkerOptions().position(info.location).icon(markerIcon);
                Bundle bd = new Bundle();
                bd.putString("name", info.name);
                bd.putString("address", info.address);
                // name and address go into each marker's extra-info bundle.
                baiduMap.addOverlay(options).setExtraInfo(bd);
            }
        }
    }

    /**
     * 获取检索POI信息回调事件
     * @param suggestionResult
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (suggestionResult == null
                || suggestionResult.getAllSuggestions() == null) {

        }
    }
}
