/*
 * Plans a route on a Baidu map from the user's position to a destination given as "LAT"/"LON"
 * string extras, with the "NAME" extra as title. initView sets up the map and a RoutePlanSearch
 * whose results come back to this activity's three onGet...RouteResult methods. It also starts a
 * LocationClient that reports to RoutePlanLocationListener. searchRouteFrom and
 * SearchButtonProcess both clear the map and start a search. Each successful result draws the
 * first route line through an overlay and resets nodeIndex, and nodeClick then steps through that
 * route with a popup per step. The map view, search and location client are paused, resumed and
 * released along with the activity.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cyvenor.shiyundriving.CarApp;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.WXTitle;

/** 
 * 4s店的线路规划
 * */
public class RoutePlanDrivedActivity extends BaseActivity implements OnMapClickListener, OnGetRoutePlanResultListener {
	String placeName;


	private LocationClient locationClient;  //定位SDK客户端
	/**
	 * This is built at field initialisation with this activity and registered with locationClient
	 * in initView.
	 */
	public RoutePlanLocationListener locationListener = new RoutePlanLocationListener(this);
	BDLocation currentLocation;
	private MyLocationConfiguration.LocationMode locationMode;
	
	 /** 
     * 地图界面布局文件中的prev，对应上一个节点
    */  
    Button prevButton = null; 

    /** 
     * 地图界面布局文件中的next，对应下一个节点
     */  
    Button nextButton = null; 

    /** 
     * 节点索引，供浏览节点时使用
     */  
    int nodeIndex = -1; 
    
    /** 
     * 保存驾车/步行路线数据的变量，供浏览节点时使用
     */  
    RouteLine routeLine = null;
    
    /**
     * Holds the overlay from the latest successful result. Each result callback replaces it.
     */
    OverlayManager overlay = null; 
 
    boolean useDefaultIcon = false;  
  
    /** 
     * 搜索使用的控件
     */  
    MapView mapView = null;
    
    /** 
     * 地图控制器，用来操作地图
     */  
    BaiduMap baiduMap = null;
    
    /** 
     * 检索使用的对象，如需检索驾车/步行/公交路线在此处声明
     */  
    RoutePlanSearch routeSearch = null;

	private TextView infoView = null;
	/**
	 * destination is fixed from the intent extras. origin is set by each search, from either a
	 * location fix or CarApp's stored location.
	 */
	private LatLng destination = null;
	private LatLng origin = null;
    
    @Override
    public void initView() {
    	setContentView(R.layout.activity_routeplan);
    	placeName = this.getIntent().getStringExtra("NAME");
    	// A missing LAT or LON makes parseDouble throw a NullPointerException, and non-numeric
    	// text a NumberFormatException, right after the layout is set.
    	double lat = Double.parseDouble(this.getIntent().getStringExtra("LAT"));
		double lon = Double.parseDouble(this.getIntent().getStringExtra("LON"));
		destination = new LatLng(lat, lon);
    	
    	titleBar = (WXTitle)findViewById(R.id.title);
    	titleBar.setTitleText(placeName);
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(new RoutePlanCloseListener(this));
    	
		mapView = (MapView)findViewById(R.id.route_map);
		mapView.showZoomControls(false);
    	baiduMap = mapView.getMap();
    	prevButton = (Button)findViewById(R.id.btn_pre);
    	nextButton = (Button)findViewById(R.id.btn_next);
    	// The step buttons stay hidden until a transit search makes them visible.
    	prevButton.setVisibility(View.GONE);
    	nextButton.setVisibility(View.GONE);
    	
    	//地图点击事件处理
    	baiduMap.setOnMapClickListener(this); 
    	routeSearch = RoutePlanSearch.newInstance();
        
    	//初始化检索监听器
    	routeSearch.setOnGetRoutePlanResultListener(this);
    	
    	//定位
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
        // 定位初始化  
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener); 
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // Fixes come in bd09ll coordinates, and searchRouteFrom uses them directly as the route
        // origin without conversion.
        option.setCoorType("bd09ll");                //设置坐标类型
        // A 1000 ms scan span asks for a fix about every second, so the listener can fire
        // repeatedly until locationClient.stop() in onDestroy.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);  
        locationClient.start();
}
    
    /** 
     * 以定位结果为起点发起驾车路线搜索
     */
    void searchRouteFrom(BDLocation location) {
        // Clearing routeLine makes nodeClick do nothing until the new result arrives. Clearing the
        // map removes the previous overlay and popup.
        routeLine = null;
        baiduMap.clear();
        origin = new LatLng(location.getLatitude(), location.getLongitude());
        PlanNode stNode = PlanNode.withLocation(origin);
        PlanNode enNode = PlanNode.withLocation(destination);
        routeSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
    }
    
 public void nodeClick(View v) { 
        LatLng nodeLocation = null; 
        String nodeTitle = null; 
        Object step = null; 
  
        // With no route, or a route without steps, there is nothing to browse.
        if (routeLine == null) { 
            return; 
        }

        if(routeLine.getAllStep()==null){ 
            return; 
        } 
  
        // -1 means no step is shown yet, so prev has nothing to go back to, while next moves to
        // step 0.
        if (nodeIndex == -1 && v.getId() == R.id.btn_pre) { 
            return; 
        } 
  
        // 设置节点索引 
        if (v.getId() == R.id.btn_next) {
            // With 3 steps the index runs from 0 to 2. Next at 2 and prev at 0 return with no
            // change and no redraw.
            if (nodeIndex < routeLine.getAllStep().size()-1) {
            	nodeIndex++;
            } else { 
                return; 
            } 
        } else if (v.getId() == R.id.btn_pre) { 
            if (nodeIndex > 0) { 
            	nodeIndex--; 
            } else { 
                return; 
            } 
        } 
        
        // 获取节结果信息 
        step = routeLine.getAllStep().get(nodeIndex); 
      
        // The step class depends on which search produced routeLine. An unrecognised type returns
        // without moving the map.
        if (step instanceof DrivingRouteLine.DrivingStep) { 
            nodeLocation = ((DrivingRouteLine.DrivingStep)step).getEntrace().getLocation(); 
            nodeTitle = ((DrivingRouteLine.DrivingStep)step).getInstructions(); 
        } else if (step instanceof WalkingRouteLine.WalkingStep) { 
            nodeLocation = ((WalkingRouteLine.WalkingStep)step).getEntrace().getLocation(); 
            nodeTitle = ((WalkingRouteLine.WalkingStep)step).getInstructions(); 
        } else if (step instanceof TransitRouteLine.TransitStep) { 
            nodeLocation = ((TransitRouteLine.TransitStep)step).getEntrace().getLocation(); 
            nodeTitle = ((TransitRouteLine.TransitStep)step).getInstructions(); 
        } else {
        	return;
        }
        
        if (nodeLocation != null && nodeTitle != null) {
        	// The map centres on the step's entrance, and a fresh popup shows its instruction.
        	// onMapClick hides that popup.
        	baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
            // show popup 
            infoView = new TextView(this);
            infoView.setBackgroundResource(R.drawable.popup_bg); 
            infoView.setTextColor(Color.BLACK);
            infoView.setText(nodeTitle);
            baiduMap.showInfoWindow(
		        		new InfoWindow(infoView, nodeLocation,0));
        }
  
    }
 /** 
  * 发起路线规划搜索示例
  * @param v
  */  
 public void SearchButtonProcess(View v) { 
	 // Unlike searchRouteFrom, this takes its origin from CarApp rather than from the fix passed
	 // by the location client.
	 routeLine = null;
	 baiduMap.clear();
	 // The origin falls back to the stored LAT/LON preferences, and to the app's default position
	 // when they were never stored.
	 if(CarApp.lastLocation != null) {
		 origin = new LatLng(CarApp.lastLocation.getLatitude(), CarApp.lastLocation.getLongitude());
	 }else{
		    // The stored value is cast to String. The default passed to get is
		    // CarApp.getLastLocation() as text. Either way the string must parse as a double.
		    double lat = Double.parseDouble((String) PreferenceUtil.get("LAT", "" + CarApp.getLastLocation().getLatitude()));
    		double lon = Double.parseDouble((String) PreferenceUtil.get("LON", "" + CarApp.getLastLocation().getLongitude()));
    		origin = new LatLng(lat, lon);
	 }
     PlanNode stNode = PlanNode.withLocation(origin);
     PlanNode enNode = PlanNode.withLocation(destination);
     // The clicked button picks the mode. Only transit makes the step buttons visible.
     if (v.getId() == R.id.btn_drive) { 
         routeSearch.drivingSearch(new DrivingRoutePlanOption() 
             .from(stNode).to(enNode)); 
         
         prevButton.setVisibility(View.GONE);
         nextButton.setVisibility(View.GONE);
     } else if (v.getId() == R.id.btn_transit) { 
         // Transit search is always given the same fixed city name, whatever the endpoints are.
         routeSearch.transitSearch(new TransitRoutePlanOption() 
             .from(stNode).city("西安").to(enNode)); 
         prevButton.setVisibility(View.VISIBLE);
         nextButton.setVisibility(View.VISIBLE);
     } else if (v.getId() == R.id.btn_walk) { 
         routeSearch.walkingSearch(new WalkingRoutePlanOption() 
             .from(stNode).to(enNode)); 
         prevButton.setVisibility(View.GONE);
         nextButton.setVisibility(View.GONE);
     } 

     
 } 
 

@Override 
public void onGetDrivingRouteResult(DrivingRouteResult result) { 
	    //获取驾车线路规划结果  
    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) { 
        Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show(); 
        return;
    } 
      
    if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) { 
        // 起终点或途经点地址有岐义 
        return;
    }  else if (result.error == SearchResult.ERRORNO.NO_ERROR) { 
    	// A new route resets browsing so the next click starts at step 0. Only the first returned
    	// route line is kept and drawn.
    	nodeIndex = -1;
        routeLine = result.getRouteLines().get(0); 
        DrivingRouteOverlay overlay = new RoutePlanDrivingOverlay(this, baiduMap);
    	// Marker taps now go to the overlay just created, replacing the previous overlay's
    	// handler.
    	baiduMap.setOnMarkerClickListener(overlay);
    	this.overlay = overlay;
    	overlay.setData(result.getRouteLines().get(0));
    	overlay.addToMap();
    	// zoomToSpan fits the view to the drawn route.
    	overlay.zoomToSpan();
        return;
    } 
} 

@Override 
public void onGetTransitRouteResult(TransitRouteResult result) {
    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) { 
        Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show(); 
        return;
    } 
      
    if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) { 
        // 起终点或途经点地址有岐义 
        return; 
    }  else if (result.error == SearchResult.ERRORNO.NO_ERROR) { 
    	// This follows the same steps as the driving case, using the transit overlay. Its
    	// TransitStep items are what the step buttons browse.
    	nodeIndex = -1;
        routeLine = result.getRouteLines().get(0);
        TransitRouteOverlay overlay = new RoutePlanTransitOverlay(this, baiduMap);
        baiduMap.setOnMarkerClickListener(overlay);
        this.overlay = overlay;
        overlay.setData(result.getRouteLines().get(0));
        overlay.addToMap();
        overlay.zoomToSpan();
    }
}

@Override 
public void onGetWalkingRouteResult(WalkingRouteResult result) { 
    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) { 
        Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show(); 
        return;
    } 
      
    if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) { 
        // 起终点或途经点地址有岐义 
        return; 
    }  else if (result.error == SearchResult.ERRORNO.NO_ERROR) { 
    	// This follows the same steps as the driving case, using the walking overlay.
    	nodeIndex = -1;
        routeLine = result.getRouteLines().get(0); 
        WalkingRouteOverlay overlay = new RoutePlanWalkingOverlay(this, baiduMap);
        baiduMap.setOnMarkerClickListener(overlay);
        this.overlay = overlay;
        overlay.setData(result.getRouteLines().get(0));
        overlay.addToMap();
        overlay.zoomToSpan();
    } 
} 

@Override 
protected void onDestroy() { 
    // Location updates, the search object and the map view are released before super.onDestroy().
    locationClient.stop(); 
    routeSearch.destroy(); 
    mapView.onDestroy(); 
    super.onDestroy(); 
} 

@Override 
protected void onRestoreInstanceState(Bundle savedInstanceState) {

    super.onRestoreInstanceState(savedInstanceState); 
}

@Override 
public void onResume() { 
    // The map view is resumed before super.onResume() and, below, paused before super.onPause(),
    // following the activity's lifecycle.
    mapView.onResume(); 
    super.onResume(); 
} 

@Override 
public void onPause() { 
    mapView.onPause(); 
    super.onPause(); 
}

@Override
public void onMapClick(LatLng point) {
	// Any tap on the map closes the step popup shown by nodeClick.
	baiduMap.hideInfoWindow();
}

@Override
public boolean onMapPoiClick(MapPoi poi) {
	// Returning false leaves POI taps unhandled here.
	return false;
}

}
