/*
 * Shows the user's saved items as a paged pull-to-refresh list and lets callers remove one.
 * loadData wires the list, registering MyCollectionRefreshListener for pulls and
 * MyCollectionItemClickListener for taps, starts a refresh, and binds CollectionAdapter to the
 * items list. loadFirstPage and loadNextPage post to the collection list endpoint with an empty or
 * a last-row cursor, and deleteCollection posts a removal; each reply goes to its own callback
 * class.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter.CollectionAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//我的收藏
public class MyCollectionActivity extends BaseActivity implements OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.layout_mycollection);
        titleBar = (WXTitle) findViewById(R.id.trans_title);
        // 设置标题
        titleBar.setTitleText("我的收藏");
        // 左边点击事件
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(
                this);

        loadData();
    }

    PullToRefreshListView refreshView;
    private ListView listView;
    CollectionAdapter adapter;
    ArrayList<JSONObject> items;

    private void loadData() {
        refreshView = (PullToRefreshListView) findViewById(R.id.listview);
        // 设置下拉刷新模式
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setScrollLoadEnabled(false);
        // 设置刷新监听
        refreshView
                .setOnRefreshListener(new MyCollectionRefreshListener(this));
        refreshView.doPullRefreshing(true,
                500L);

        listView = refreshView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        listView.setDivider(getResources().getDrawable(R.color.list_divider));
        listView.setDividerHeight(2);
        listView.setOnItemClickListener(new MyCollectionItemClickListener(
                this));

        items = new ArrayList<>();
        adapter = new CollectionAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * Protected, so subclasses can override it, unlike the final loadNextPage; the empty cursor
     * asks for the first page and MyCollectionFirstPageCallback gets the reply.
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
        client.post("user/collection_list", object, new MyCollectionFirstPageCallback(this));
    }

    /**
     * The cursor is the last loaded row's id, e.g. rows with ids 30, 22, 17 send "17"; with no
     * rows it sends "". A row without "id" makes getString throw, and then no request is sent.
     */
    final void loadNextPage() {
        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            // 获取最后一个Item的id
            main.put("item", items.isEmpty() ? "" : items.get(items.size() - 1)
                    .getString("id"));
            object.put("main", main);

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        ApiRequest client = new ApiRequest();
        client.post("user/collection_list", object, new MyCollectionMoreCallback(this));
    }

    /**
     * Takes the row's id and type as given and sends both under "main", e.g.
     * {"main":{"type":"2","id":"17"}}; MyCollectionActionCallback gets the reply.
     */
    public void deleteCollection(String id, String type) {
        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("type", type);
            main.put("id", id);
            object.put("main", main);

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The loading indicator appears only once the body has been built, so a JSON failure
        // returns without showing it.
        showLoading("正在移除...");

        ApiRequest client = new ApiRequest();
        client.post("user/delete_collection", object, new MyCollectionActionCallback(this));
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
