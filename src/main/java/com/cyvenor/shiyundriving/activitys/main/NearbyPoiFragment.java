/*
 * Shows places of one category around the user on a Baidu map and lets the user open a dialog for
 * each place to plan a driving route. initViews wires the category buttons, creates the POI search
 * and calls setupMap, which starts a location client; NearbyLocationListener stores the first fix
 * in currentLatLng and starts the search. onGetPoiResult gathers results page by page into
 * poiList, asking for each next page until the last one, then draws one marker per place that
 * carries its name and address. Picking a category sets keyword and title, clears the map and
 * list, and searches again from page 0.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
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
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.base.BaseFragment;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.util.ArrayList;
import java.util.List;

public class NearbyPoiFragment extends BaseFragment implements View.OnClickListener,
		OnGetPoiSearchResultListener {

	/**
	 * One option object is reused by every search; searchPois overwrites all the fields it uses
	 * before each call.
	 */
	private PoiNearbySearchOption searchOption;
	
	private View rootView;
	
	private Button filterButton;
	
	private LinearLayout filterPanel;
	
	private LinearLayout hotelButton;
	
	private LinearLayout foodButton;
	
	private LinearLayout scenicButton;
	
	private LinearLayout mallButton;
	
	private LinearLayout hospitalButton;
	
	private LinearLayout atmButton;
	
	private LinearLayout repairButton;
	
	private LinearLayout carServiceButton;
	
	private LocationClient locationClient;
	
	private MyLocationConfiguration.LocationMode locationMode;

	private BitmapDescriptor locationIcon;
	
	/**
	 * Map and position fields are package-visible so NearbyLocationListener can read and set them.
	 */
	MapView mapView;
	
	BaiduMap baiduMap;
	
	/**
	 * currentLocation holds only the first fix and is reset in onDestroyView; currentLatLng keeps
	 * the same point as the centre of every search.
	 */
	BDLocation currentLocation;
	
	LatLng currentLatLng;
	
	public NearbyLocationListener locationListener = new NearbyLocationListener(this);

	/**
	 * Search term for the active category; it also decides the search radius in searchPois.
	 */
	private String keyword = "酒店";

	private PoiSearch poiSearch = null;
	private SuggestionSearch suggestionSearch = null;
	/**
	 * Collects every page of the current search until the last page arrives; resetSearch empties
	 * it.
	 */
	private List<PoiInfo> poiList;
	
	/**
	 * A new icon is created each time a search finishes, and the icon is recycled in
	 * onDestroyView.
	 */
	BitmapDescriptor markerIcon;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initViews() {
		
		filterButton = (Button) rootView.findViewById(R.id.filter_button);
		filterButton.setOnClickListener(this);
		
		filterPanel = (LinearLayout) rootView.findViewById(R.id.filter_panel);
		
		hotelButton = (LinearLayout) rootView.findViewById(R.id.button_hotel);
		hotelButton.setOnClickListener(this);
		
		foodButton = (LinearLayout) rootView.findViewById(R.id.button_food);
		foodButton.setOnClickListener(this);
		
		scenicButton = (LinearLayout) rootView.findViewById(R.id.button_scenic);
		scenicButton.setOnClickListener(this);
		
		mallButton = (LinearLayout) rootView.findViewById(R.id.button_mall);
		mallButton.setOnClickListener(this);
		
		hospitalButton = (LinearLayout) rootView.findViewById(R.id.button_hospital);
		hospitalButton.setOnClickListener(this);
		
		atmButton = (LinearLayout) rootView.findViewById(R.id.button_atm);
		atmButton.setOnClickListener(this);
		
		repairButton = (LinearLayout) rootView.findViewById(R.id.button_repair);
		repairButton.setOnClickListener(this);
		
		carServiceButton = (LinearLayout) rootView.findViewById(R.id.button_car_service);
		carServiceButton.setOnClickListener(this);
		
		((com.yao.engine.activity.BaseActivity)getActivity()).showLoading("");
		this.titleBar = (WXTitle) rootView.findViewById(R.id.my_car_title);
		// The title matches the default keyword.
		this.titleBar.setTitleText("酒店");
		this.titleBar.setTextSize(5, 18f);
		
		poiList = new ArrayList<PoiInfo>();
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		searchOption = new PoiNearbySearchOption();
		
		setupMap();
	}
	
	void searchPois(int page) {
		// currentLatLng is set by NearbyLocationListener from the first fix, which then searches
		// with the keyword chosen by then.
		if (currentLatLng == null) {
			return;
		}
		searchOption.keyword(keyword);
		searchOption.location(currentLatLng);
		// Each page holds up to 50 places; onGetPoiResult fetches further pages one after another.
		searchOption.pageCapacity(50);
		// Malls are searched with radius 3000; every other keyword uses 1000.
		if (keyword.equals("商场")) {
			searchOption.radius(3000);
		} else {
			searchOption.radius(1000);
		}
		searchOption.pageNum(page);
		poiSearch.searchNearby(searchOption);
	}
	
	void showPoiDialog(PoiInfo info) {
		// Built for each tapped place: the left button only closes the dialog, and the right one
		// starts route planning to info.
		final MessageDialog dialog = new MessageDialog(getActivity());
		dialog.setHeading(info.name);
		dialog.setMessage(info.address);
		dialog.setButtons("取消", "路径规划", new CancelDialogListener(this), new RoutePlanListener(this, info));
		try {
			// A failure while showing the dialog is only logged.
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setupMap() {
		// The filter button's tag holds the panel state, 0 for closed and 1 for open, which
		// onClick reads. It ends at 1 below because the panel starts open.
		this.filterButton.setTag(0);
		this.mapView = (MapView) rootView.findViewById(R.id.nearby_mapView);
		this.mapView.showZoomControls(false);
		this.baiduMap = this.mapView.getMap();
		// The map starts at zoom 15 before any fix arrives.
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build());
		this.baiduMap.setMapStatus(statusUpdate);
		this.baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		this.baiduMap.setMyLocationEnabled(true);
		this.locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		this.locationIcon = null;
		MyLocationConfiguration configuration = new MyLocationConfiguration(this.locationMode, true, locationIcon);
		this.baiduMap.setMyLocationConfigeration(configuration);
		// 初始化定位组件
		locationClient = new LocationClient(getActivity());
		// The listener is registered before start, so the first fix reaches
		// NearbyLocationListener.
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A fix is requested every 1000 ms; after the first one per view, the listener returns
		// early.
		option.setScanSpan(1000);
		this.locationClient.setLocOption(option);
		this.locationClient.start();
		
		// Marker taps are handed to NearbyPoiMarkerClickListener.
		this.baiduMap.setOnMarkerClickListener(new NearbyPoiMarkerClickListener(this));
		
		this.filterButton.setTag(1);
		this.filterButton.setBackgroundResource(R.drawable.ic_filter_active);
		this.filterPanel.setVisibility(LinearLayout.VISIBLE);
	}
	
	private void resetSearch() {
		// The old category's markers and results are removed before the new search, so the two
		// sets never mix. The panel closes because a choice has been made.
		this.baiduMap.clear();
		this.poiList.clear();
		this.filterPanel.setVisibility(LinearLayout.GONE);
		this.filterButton.setBackgroundResource(R.drawable.ic_filter_normal);
		this.filterButton.setTag(0);
		// Before the first fix, this search returns at once.
		searchPois(0);
		// This is the fragment's own indicator; onGetPoiResult hides it together with the
		// activity's.
		showLoading("");
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter_button:
			// The tag flips between 0 and 1; the cast expects the Integer set in setupMap.
			if ((Integer) filterButton.getTag() == 0) {
				filterButton.setTag(1);
				filterButton.setBackgroundResource(R.drawable.ic_filter_active);
				filterPanel.setVisibility(LinearLayout.VISIBLE);
			}else {
				filterPanel.setVisibility(LinearLayout.GONE);
				filterButton.setTag(0);
				filterButton.setBackgroundResource(R.drawable.ic_filter_normal);
			}
			break;
		case R.id.button_hotel:
			// Each category sets the search keyword and a title; the two can differ, as with 饭店
			// shown under the title 美食.
			keyword = "酒店";
			this.titleBar.setTitleText("酒店");
			resetSearch();
			break;
		case R.id.button_food:
			keyword = "饭店";
			this.titleBar.setTitleText("美食");
			resetSearch();
			break;
		case R.id.button_scenic:
			keyword = "景点";
			this.titleBar.setTitleText("景点");
			resetSearch();
			break;
		case R.id.button_mall:
			keyword = "商场";
			this.titleBar.setTitleText("商场");
			resetSearch();
			break;
		case R.id.button_hospital:
			keyword = "医院";
			this.titleBar.setTitleText("医院");
			resetSearch();
			break;
		case R.id.button_atm:
			keyword = "ATM";
			this.titleBar.setTitleText("ATM");
			resetSearch();
			break;
		case R.id.button_repair:
			keyword = "厕所";
			this.titleBar.setTitleText("厕所");
			resetSearch();
			break;
		case R.id.button_car_service:
			keyword = "4s店";
			this.titleBar.setTitleText("4s店");
			resetSearch();
			break;		
		default:
			break;
		}
	}

	/**
	 * 加载布局文件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated once per view: onDestroyView releases the search and the location
		// client and drops the view, so a new view sets them up again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_nearby_poi,
					container, false);
			initViews();
		}
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		// The location client is stopped first, so no more fixes are delivered while the rest is
		// released.
		this.locationClient.stop();
		this.baiduMap.setMyLocationEnabled(false);
		this.poiSearch.destroy();
		// the suggestion search is never created here, so it may still be null
		if (this.suggestionSearch != null) {
			this.suggestionSearch.destroy();
		}
		if (markerIcon != null) {
			markerIcon.recycle();
		}
		rootView = null;
		// With currentLocation cleared, the listener accepts the first fix of the next view.
		currentLocation = null;
		super.onDestroyView();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Detail results are only checked for errors; a successful detail result does nothing
		// here.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.show("抱歉，未找到结果");
			dismissLoading();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or any error ends the search with a toast and hides both progress
		// indicators.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.show("未找到结果");
			((BaseActivity) getActivity()).dismissLoading();
			dismissLoading();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Pages accumulate in poiList; markers are drawn only once the last page has arrived.
			poiList.addAll(result.getAllPoi());
			// Page numbers start at 0. With 3 pages in total, pages 0 and 1 each request the next
			// page, and page 2 draws the markers.
			if (result.getCurrentPageNum() < result.getTotalPageNum() - 1) {
				searchPois(result.getCurrentPageNum() + 1);
			}else {
				((BaseActivity)getActivity()).dismissLoading();
				dismissLoading();
				// One icon is shared by all markers of this search.
				markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_poi_marker);
				for (PoiInfo info : poiList) {
					MarkerOptions options = new MarkerOptions().position(info.location)
							.icon(markerIcon);
					
					Bundle bundle = new Bundle();
					// NearbyPoiMarkerClickListener reads "name" and "address" back from this bundle, so
					// the keys must match.
					bundle.putString("name", info.name);
					bundle.putString("address", info.address);
					
					baiduMap.addOverlay(options).setExtraInfo(bundle);
				}
			}
		}
	}
}
