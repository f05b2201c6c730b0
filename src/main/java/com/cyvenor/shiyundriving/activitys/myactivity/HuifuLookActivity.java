/*
 * Lists the user's messages with pull-to-refresh paging. initView sets up the title bar and calls
 * loadData, which configures the pull list, registers HuifuLookRefreshListener, starts a refresh
 * and attaches MyQuestionAdapter over the items list. loadFirstPage and loadNextPage both post to
 * the same search endpoint and differ only in the paging cursor and in the callback that receives
 * the reply. The items list is shared: it is handed to the adapter and read by loadNextPage to
 * find the last row.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter.MyQuestionAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//查看回复
public class HuifuLookActivity extends BaseActivity implements OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.layout_myques);
        titleBar = (WXTitle) findViewById(R.id.trans_title);
        // 设置标题
        titleBar.setTitleText("我的留言");
        // 左边点击事件
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(
                this);

        loadData();
    }

    PullToRefreshListView refreshView;

    private ListView listView;

    MyQuestionAdapter adapter;

    ArrayList<JSONObject> items;

    private void loadData() {
        refreshView = (PullToRefreshListView) findViewById(R.id.listview);
        // 设置下拉刷新模式
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setScrollLoadEnabled(false);
        // 设置刷新监听
        refreshView.setOnRefreshListener(new HuifuLookRefreshListener(this));
        refreshView.doPullRefreshing(true,
                500L);

        listView = refreshView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        listView.setDivider(getResources().getDrawable(R.color.list_divider));
        listView.setDividerHeight(2);

        items = new ArrayList<>();
        adapter = new MyQuestionAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * Package-visible and final, so other classes in this package can call it; the empty cursor
     * asks for the first page and HuifuLookFirstPageCallback receives the reply.
     */
    final void loadFirstPage() {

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
        client.post("user/search_words", object, new HuifuLookFirstPageCallback(this));
    }

    /**
     * Paging cursor: the id of the last loaded row. With rows whose ids are 10, 9, 8 the request
     * sends "8". With no rows yet it sends "", which asks for the first page.
     */
    final void loadNextPage() {
        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            // If the last row has no "id", getString throws, the catch below prints it and no
            // request is sent.
            main.put("item", items.isEmpty() ? "" : items.get(items.size() - 1).getString("id"));
            object.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        ApiRequest client = new ApiRequest();
        client.post("user/search_words", object, new HuifuLookMoreCallback(this));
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
