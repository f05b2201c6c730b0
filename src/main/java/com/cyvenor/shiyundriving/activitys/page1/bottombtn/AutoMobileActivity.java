/*
 * Car accessory list. It sends "infor/infor_search" requests with type "5" and shows the results
 * in a pull-to-refresh list. loadData builds the first-page query and loadMore builds the next
 * page, using the id of the last loaded item as the starting point. Both read the chosen filters
 * from the tags of the two filter text views. Replies go to AutoMobileLoadCallback and
 * AutoMobileMoreCallback. Refresh, item clicks and the two filter popups are handled by separate
 * listener classes that each get this activity.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.adapter2.FavoritePhotoAdapter;
import com.cyvenor.shiyundriving.view.ItemPopupWindow;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车用品的Activity页
 */
public class AutoMobileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh wrapper; the inner ListView it holds shows the items.
     */
    PullToRefreshListView refreshListView;
    FavoritePhotoAdapter adapter;
    /**
     * Backing list shared with the adapter; loadMore expects every entry to have a string "id".
     */
    ArrayList<JSONObject> items;
    /**
     * The tag of this view holds the category filter that is sent as "carclass"; a null tag means
     * no filter.
     */
    @ViewInject(R.id.select_class)
    TextView carClassText;
    /**
     * The tag of this view holds the sort value that is sent as "order"; a null tag means the
     * default order.
     */
    @ViewInject(R.id.select_jiage)
    TextView orderText;
    private ListView listView;
    private ItemPopupWindow carClassPopup;
    private ItemPopupWindow orderPopup;
    /**
     * Labels shown in the category popup, in the order they are added.
     */
    List<String> carClassOptions;
    /**
     * Labels shown in the sort popup: no preference, sales, price ascending, price descending.
     */
    List<String> orderOptions;

    @Override
    public void initView() {
        setContentView(R.layout.activty_automobile);
        ViewUtils.inject(this);
        setupViews();
    }

    private void setupViews() {
        titleBar = (WXTitle) findViewById(R.id.titlebar);
        titleBar.setTitleText("汽车用品");
        titleBar.setItemImage(1, R.drawable.btn_back);
        titleBar.getItemView(1).setOnClickListener(this);
        // Item 5 becomes the map button, which onClick handles under R.id.right.
        titleBar.setItemImage(5, R.drawable.map);
        titleBar.getItemView(5).setOnClickListener(this);
        carClassOptions = new ArrayList<String>();
        carClassOptions.add("不限");
        carClassOptions.add("装饰用品");
        carClassOptions.add("清洁用品");
        carClassOptions.add("坐垫用品");
        carClassOptions.add("汽车内饰");
        carClassOptions.add("除味用品");
        carClassOptions.add("创意用品");
        carClassOptions.add("车载用品");
        carClassOptions.add("汽车摆件");
        carClassOptions.add("除味用品");
        carClassOptions.add("空调清理");

        orderOptions = new ArrayList<String>();
        orderOptions.add("不限");
        orderOptions.add("销量");
        orderOptions.add("价格（低－高）");
        orderOptions.add("价格（高－低）");

        refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        refreshListView.setPullLoadEnabled(true);//可以上拉刷新
        refreshListView.setPullRefreshEnabled(true);//下拉刷新
        refreshListView.setScrollLoadEnabled(false);//不滑动自动加载
        refreshListView.setOnRefreshListener(new AutoMobileRefreshListener(this));
        refreshListView.doPullRefreshing(true, 500L);
        listView = refreshListView.getRefreshableView();
        listView.setSelector(R.color.list_item_selector);
        listView.setDivider(getResources().getDrawable(R.color.gray));
        listView.setDividerHeight(2);
        listView.setOnItemClickListener(new AutoMobileItemClickListener(this));
        // The adapter is built on this same list object, so when callbacks change items, the
        // adapter sees the change.
        items = new ArrayList<JSONObject>();
        adapter = new FavoritePhotoAdapter(this, items);
        listView.setAdapter(adapter);

        // Each popup gets a filter listener that holds this activity; the popup's items are set
        // later, each time it is opened.
        carClassPopup = new ItemPopupWindow<String>(this, new AutoMobileCategoryFilter(this));
        orderPopup = new ItemPopupWindow<String>(this, new AutoMobileSortFilter(this));
    }

    @OnClick({R.id.select_class, R.id.select_jiage})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.select_class: {
                // The fixed option list is set again before every drop-down, so the popup always
                // shows the full set.
                carClassPopup.setItems(carClassOptions);
                carClassPopup.showAsDropDown(carClassText);
            }
            break;
            case R.id.select_jiage: {
                orderPopup.setItems(orderOptions);
                orderPopup.showAsDropDown(orderText);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_txtBack: {
                finish();
            }
            break;
            case R.id.right: {
                Intent intent = new Intent(this, OtherMapActivity.class);
                // TYPE "5" matches the type sent in the search requests, so the map shows the same
                // kind of entries.
                intent.putExtra("TYPE", "5");
                intent.putExtra("TITLE", "汽车用品");
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * 查询汽车用品列表
     */
    protected void loadData() {
        JSONObject obj = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            // "0" asks for the first page; the other fields match what loadMore sends.
            main.put("item", "0");
            main.put("type", "5");
            main.put("area_id", "");
            main.put("price", "");
            if(orderText.getTag()==null){
                main.put("order", "");
            }else{
                main.put("order", orderText.getTag().toString());
            }
            if(carClassText.getTag()==null){
                main.put("carclass", "");
            }else{
                main.put("carclass", carClassText.getTag().toString());
            }
            // Coordinates come from the "LAT" and "LON" preferences and are sent as "lat" and
            // "lng"; when a value is absent, an empty string is sent.
            main.put("lat", PreferenceUtil.get("LAT", "").toString());
            main.put("lng", PreferenceUtil.get("LON", "").toString());
            obj.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the JSON cannot be built, no request is sent.
            return;
        }
        new ApiRequest().post("infor/infor_search", obj, new AutoMobileLoadCallback(this));
    }

    /**
     * 获取更多
     */
    final void loadMore() {
        JSONObject obj = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            // The paging cursor is the last item's id; an empty list falls back to "0", as on the
            // first page. For example, a list ending with id "42" sends item "42". A missing "id"
            // throws, and no request is sent.
            main.put("item", items.isEmpty() ? "0" : items.get(items.size() - 1).getString("id"));
            main.put("type", "5");
            main.put("area_id", "");
            main.put("price", "");

            if(orderText.getTag()==null){
                main.put("order", "");
            }else{
                main.put("order", orderText.getTag().toString());
            }
            if(carClassText.getTag()==null){
                main.put("carclass", "");
            }else{
                main.put("carclass", carClassText.getTag().toString());
            }
            main.put("lat", PreferenceUtil.get("LAT", "").toString());
            main.put("lng", PreferenceUtil.get("LON", "").toString());
            obj.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        new ApiRequest().post("infor/infor_search", obj, new AutoMobileMoreCallback(this));
    }

}
