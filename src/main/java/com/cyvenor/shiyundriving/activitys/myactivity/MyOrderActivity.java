/*
 * Shows the user's orders as a paged pull-to-refresh list. loadData configures the list, registers
 * MyOrderRefreshListener, starts a refresh, binds OrderListAdapter to the items list and sets
 * MyOrderItemClickListener for taps. loadFirstPage and loadNextPage post to the order search
 * endpoint, differing in the cursor and in the callback that gets the reply, and refreshList lets
 * other code start the same refresh again.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter.OrderListAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//我的订单
public class MyOrderActivity extends BaseActivity implements OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.layout_myorder);
        titleBar = (WXTitle) findViewById(R.id.trans_title);
        // 设置标题
        titleBar.setTitleText("我的订单");
        // 左边点击事件
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(
                this);

        loadData();
    }

    PullToRefreshListView refreshView;
    private ListView listView;

    OrderListAdapter adapter;

    ArrayList<JSONObject> items;

    private void loadData() {
        refreshView = (PullToRefreshListView) findViewById(R.id.listview);
        // 设置下拉刷新模式
        refreshView.setPullLoadEnabled(true);
        // With pull-down and pull-up both on and scroll loading off, new pages come from pull
        // gestures.
        refreshView.setPullRefreshEnabled(true);
        refreshView.setScrollLoadEnabled(false);
        // 设置刷新监听
        refreshView.setOnRefreshListener(new MyOrderRefreshListener(this));
        refreshView.doPullRefreshing(true,
                500L);

        listView = refreshView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        listView.setDivider(getResources().getDrawable(R.color.list_divider));
        listView.setDividerHeight(2);

        // The list is created before the adapter so that the adapter and loadNextPage work on the
        // same instance.
        items = new ArrayList<>();
        adapter = new OrderListAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyOrderItemClickListener(this));
    }

    /**
     * An empty "item" cursor requests the first page; MyOrderFirstPageCallback handles the reply.
     */
    protected void loadFirstPage() {
        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("item", "");
            object.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        ApiRequest client = new ApiRequest();
        client.post("user/search_orders", object, new MyOrderFirstPageCallback(this));
    }

    /**
     * For example, rows with ids 105, 98, 91 send "91". If the last row lacks "id", getString
     * throws, the catch prints it and nothing is posted.
     */
    final void loadNextPage() {
        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            // The cursor is the last row's id; with no rows yet, the first page is asked for.
            main.put("item", items.isEmpty() ? "" : items.get(items.size() - 1).getString("id"));
            object.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        ApiRequest client = new ApiRequest();
        client.post("user/search_orders", object, new MyOrderMoreCallback(this));
    }

    /**
     * Public way to reload the list: it starts the same pull refresh, with the same arguments,
     * that loadData starts when the screen opens.
     */
    public void refreshList() {
        refreshView.doPullRefreshing(true,
                500L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title:
                finish();
                break;
            default:
                break;
        }
    }

}
