/*
 * Shows a pull-to-refresh list of results from infor/infor_search, with the category value "8" in
 * every request. initView sets the layout and then builds the title bar and list. The refresh
 * listener and item click listener are each constructed with this activity. refreshData and
 * loadMore post the same body and differ only in the "item" value and in which callback gets the
 * reply. Both requests read the stored location, and the adapter is built over the items list.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.adapter2.CollectionAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleMaintActivity extends BaseActivity implements View.OnClickListener {
    CollectionAdapter adapter;
    PullToRefreshListView refreshListView;
    ArrayList<JSONObject> items;
    private ListView listView;

    private void initViews() {
        titleBar = (WXTitle) findViewById(R.id.box);
        titleBar.setTitleText("车辆维修");
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(this);
        titleBar.setItemImage(5, R.drawable.map);
        titleBar.getItemView(5).setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.load_more);
        // Both pull directions are enabled and loading on scroll to the end is off, so pulling up
        // is how more rows are requested.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(new VehicleMaintRefreshListener(this));
        // Starts a refresh as soon as the screen is built, so the first page loads without a user
        // gesture.
        refreshListView.doPullRefreshing(true, 500L);
        listView = refreshListView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        listView.setDivider(getResources().getDrawable(R.color.driving_line));
        // Divider height is in pixels, drawn with the driving_line colour set just above.
        listView.setDividerHeight(2);
        listView.setOnItemClickListener(new VehicleMaintItemClickListener(this));

        // The list starts empty until the first page arrives.
        items = new ArrayList<>();
        adapter = new CollectionAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * Requests the next page, using the id of the last loaded row as the cursor. An empty list has
     * no cursor and asks for the first page with "0", as refreshData does.
     */
    final void loadMore() {
        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            // For example, if the last row has id "42", the server is asked for entries after it.
            main.put("item", items.isEmpty() ? "0" : items.get(items.size() - 1).getString("id"));
            // "8" is the same type value handed to the map screen in onClick.
            main.put("type", "8");
            main.put("area_id", "");
            main.put("price", "");
            main.put("order", "1");
            main.put("carclass","");
            // Location is read from preferences under "LAT" and "LON", with "" given as the
            // default; the stored key "LON" is sent as "lng".
            main.put("lat", PreferenceUtil.get("LAT", "").toString());
            main.put("lng", PreferenceUtil.get("LON", "").toString());
            object.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Posting happens only after the whole body is built, and the reply goes to the load-more
        // callback, which is given this activity.
        new ApiRequest().post("infor/infor_search", object, new VehicleMaintLoadMoreCallback(this));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_load_more);
        initViews();
    }

    /**
     * Always asks for the first page with "item" "0" and the same filters as loadMore, and sends
     * the reply to the refresh callback instead of the load-more one.
     */
    protected void refreshData() {
        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("item", "0");
            main.put("type", "8");
            main.put("area_id", "");
            main.put("price", "");
            main.put("order", "1");
            main.put("carclass","");
            main.put("lat", PreferenceUtil.get("LAT", "").toString());
            main.put("lng", PreferenceUtil.get("LON", "").toString());
            object.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        new ApiRequest().post("infor/infor_search", object, new VehicleMaintRefreshCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view's id; the title-bar items set up in initViews must carry these
        // ids, and any other id does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_watch:
                Intent intent = new Intent(this, OtherMapActivity.class);
                // The map screen gets the same type and title that this list uses.
                intent.putExtra("TYPE", "8");
                intent.putExtra("TITLE", "车辆维修");
                startActivity(intent);
                break;
        }
    }

}
