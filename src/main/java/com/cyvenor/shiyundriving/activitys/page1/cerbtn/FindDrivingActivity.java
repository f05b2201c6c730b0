/*
 * Shows a list of driving schools that can be filtered by area, price, licence type and time slot.
 * Pull-down reloads the list and pull-up pages further. Setup wires the title bar, the four filter
 * labels, two navigation buttons and the refresh list, builds one popup per filter, and requests
 * the area list. reload and loadMore post the same filter fields and coordinates to the search
 * endpoint. They differ only in the paging cursor and in which callback gets the reply. The filter
 * values live on the activity and each request reads them when it is sent, while finishRefresh
 * ends both pull indicators and passes hasMoreData to the list.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.cyvenor.shiyundriving.CarApp;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter2.FavoriteListAdapter;
import com.cyvenor.shiyundriving.view.ItemPopupWindow;
import com.cyvenor.shiyundriving.view.PriceFilterPopup;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.DateUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindDrivingActivity extends BaseActivity implements View.OnClickListener {

    PullToRefreshListView refreshList;
    private ListView listView;
    /**
     * This is the same list instance handed to the adapter, so the paging cursor in loadMore reads
     * the entries the user sees.
     */
    List<JSONObject> items;
    FavoriteListAdapter adapter;
    TextView areaText;
    TextView priceText;
    TextView licenseText;
    TextView timeText;
    /**
     * Null until assigned; onClick treats null and empty the same way and requests the areas again
     * instead of showing the popup.
     */
    ArrayList<JSONObject> areas;

    private ItemPopupWindow<JSONObject> areaPopup;
    private PriceFilterPopup pricePopup;
    private ItemPopupWindow<String> licensePopup;
    private ItemPopupWindow<String> timePopup;
    private Button partnerButton;
    private Button testButton;
    /**
     * Taken once at setup; reload replaces a null value with a fixed fallback position.
     */
    private BDLocation location;

    /**
     * 是否有更多数据
     */
    boolean hasMoreData = false;
    /**
     *区域id
     */
    String areaId = "";
    /**
     *驾照类型
     */
    String licenseType="C1";
    /**
     *价格
     */
    String price = "";
    String contactWay = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_find_driving);
        // Read before the list is built because both search requests include its coordinates.
        location = CarApp.getLastLocation();
        initViews();
    }

    private void initViews() {
        titleBar = (WXTitle) findViewById(R.id.title1);
        titleBar.setTitleText("找驾校");
        titleBar.getItemView(5).setBackgroundResource(R.drawable.map);
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(this);
        titleBar.getItemView(5).setOnClickListener(this);

        // 地区
        areaText = (TextView) findViewById(R.id.area);
        areaText.setOnClickListener(this);
        // 价格
        priceText = (TextView) findViewById(R.id.price);
        priceText.setOnClickListener(this);

        // 驾照类型
        licenseText = (TextView) findViewById(R.id.driving_text);
        licenseText.setOnClickListener(this);
        // 时间段
        timeText = (TextView) findViewById(R.id.course_time);
        timeText.setOnClickListener(this);

        // 找陪练
        partnerButton = (Button) findViewById(R.id.partner);
        partnerButton.setOnClickListener(this);

        // 模拟考试
        testButton = (Button) findViewById(R.id.test);
        testButton.setOnClickListener(this);

        // 列表
        refreshList = (PullToRefreshListView) findViewById(R.id.driving_container);
        refreshList.setPullLoadEnabled(true);
        refreshList.setPullRefreshEnabled(true);
        refreshList.setScrollLoadEnabled(false);
        refreshList.setOnRefreshListener(new DrivingListRefreshListener(this));
        // Starts a refresh right away so the list fills without a user gesture.
        refreshList.doPullRefreshing(true, 500);
        listView = refreshList.getRefreshableView();
        listView.setSelector(R.color.white);
        listView.setDivider(getResources().getDrawable(R.color.divider));
        listView.setDividerHeight(2);
        listView.setDividerHeight(2);
        items = new ArrayList<JSONObject>();
        adapter = new FavoriteListAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DrivingItemClickListener(this));

        // Each popup gets its own listener holding this activity, which is how a chosen entry gets
        // back to the activity.
        areaPopup = new ItemPopupWindow<>(this, new DrivingAreaSelectListener(this));
        licensePopup = new ItemPopupWindow<>(this, new LicenseTypeSelectListener(this));
        pricePopup = new PriceFilterPopup(this , new DrivingPriceSelectListener(this));
        timePopup = new ItemPopupWindow<>(this, new DrivingTimeSelectListener(this));

        // Requests the areas up front so the area popup usually has entries by the time it is
        // tapped.
        loadAreas();
    }

    /**
     * 结束刷新
     */
    final void finishRefresh() {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
        refreshList.setHasMoreData(hasMoreData);
    }

    /**
     * 获取地区分类
     */
    private void loadAreas() {
        ApiRequest request = new ApiRequest();
        request.setMode(0);
        request.post("infor/driving_areas", new DrivingAreaLoadCallback(this));
    }

    /**
     * 加载更多
     */
    protected void loadMore() {
        JSONObject data = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("area_id",areaId);
            main.put("price",price);
            main.put("license_type",licenseType);
            main.put("contact_way",contactWay);
            main.put("lng", ""+ location.getLongitude());
            main.put("lat", "" + location.getLatitude());
            // Paging cursor: the id of the last loaded item; an empty list asks for the first page.
            main.put("item", items.isEmpty() ? "" : items.get(items.size()-1).getString("id"));
            data.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ApiRequest().post("infor/driving_search", data,
                new DrivingListMoreCallback(this));
    }

    /**
     * Requests the first page: the cursor is empty and the reply goes to the refresh callback
     * rather than the more-callback.
     */
    protected void reload() {
        JSONObject data = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("area_id",areaId);
            main.put("price",price);
            main.put("license_type",licenseType);
            main.put("contact_way",contactWay);
            if(null != location) {
                main.put("lng", ""+ location.getLongitude());
                main.put("lat", "" + location.getLatitude());
            } else {
                // The fallback is stored in the field, not just in the body, so later loadMore
                // calls, which read location directly, also have coordinates.
                location = new BDLocation();
                location.setLatitude(34.229087);
                location.setLongitude(108.886515);
                main.put("lng", "108.886515");
                main.put("lat", "34.229087");
            }
            main.put("item", "");
            data.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ApiRequest().post("infor/driving_search", data,
                new DrivingListRefreshCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_op_container:
                finish();
                break;

            case R.id.right_op_container:
                startActivity(new Intent(FindDrivingActivity.this , DrivedMapActivity.class));
                break;

            case R.id.area:
                // If the areas have not arrived yet, this tap only re-requests them and shows
                // nothing; a later tap opens the popup.
                if (areas == null || areas.isEmpty()) {
                    loadAreas();
                } else {
                    areaPopup.setItems(areas);
                    areaPopup.showAsDropDown(areaText);
                }
                break;

            case R.id.driving_text:
                //驾照类型
                List<String> licenseTypeString = new ArrayList<>();
                licenseTypeString.add("C1（小型汽车）");
                licenseTypeString.add("C2（小型自动挡汽车）");
                licenseTypeString.add("C3（低速载货汽车）");
                licenseTypeString.add("A1（大型客车）");
                licenseTypeString.add("A2（牵引`全挂`半挂汽车）");
                licenseTypeString.add("B1（中型客车）");
                licenseTypeString.add("B2（大型货车）");
                licensePopup.setItems(licenseTypeString);
                licensePopup.showAsDropDown(licenseText);
                break;

            case R.id.course_time:     //时间
                // The time-slot choices are rebuilt on each tap, just like the licence list.
                List<String> timeStrings = new ArrayList<>();
                timeStrings.add("不限");
                timeStrings.add("周末");
                timeStrings.add("周内");
                timeStrings.add("晚间");
                timePopup.setItems(timeStrings);
                timePopup.showAsDropDown(timeText);
                break;

            case R.id.price: //价格
                pricePopup.showAsDropDown(priceText);
                break;

            case R.id.partner:
                startActivity(new Intent(FindDrivingActivity.this , LookPartnerActivity.class));
                break;

            case R.id.test:
                startActivity(new Intent(FindDrivingActivity.this , TestQuestionActivity.class));
                break;

            default:
                break;
        }
    }

}
