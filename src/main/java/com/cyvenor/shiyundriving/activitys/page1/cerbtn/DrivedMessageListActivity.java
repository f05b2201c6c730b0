/*
 * Shows the message list for one item, whose id comes from the "DRIVEDID" extra, with
 * pull-to-refresh and pull-to-load-more on a ReplyAdapter backed by the messages list. A
 * MessageListPullListener drives loading. loadSearchWords posts a first-page request, and
 * loadMoreSearchWords posts one keyed on the last loaded message's id. Both go to
 * "infor/driving_search_words", each with its own callback that receives this activity. The title
 * bar's write button passes the same id on to LiuMessageActivity.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter.ReplyAdapter;
import com.cyvenor.shiyundriving.activitys.myactivity.LiuMessageActivity;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivedMessageListActivity extends BaseActivity implements
        View.OnClickListener {

    PullToRefreshListView refreshListView;
    private ListView listView;
    ReplyAdapter messageAdapter;
    /**
     * The adapter reads this list, and loadMoreSearchWords reads its last entry as the paging
     * cursor, so every entry must carry a string "id" or the load-more request is dropped in the
     * catch below.
     */
    ArrayList<JSONObject> messages;
    private String drivedId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_message_list);
        // Kept for the whole screen and sent both in every list request and to LiuMessageActivity.
        drivedId = getIntent().getStringExtra("DRIVEDID");
        titleBar = (WXTitle) findViewById(R.id.activity_title);
        titleBar.setTitleText("留言咨询");
        titleBar.setItemImage(1, R.drawable.btn_back_n);
        titleBar.setTextSize(5, 18f);
        titleBar.getItemView(5).setText("写留言");
        titleBar.getItemView(1).setOnClickListener(this);
        titleBar.getItemView(5).setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.message_list);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        // The listener gets this activity so it can call the package-private load methods below.
        refreshListView.setOnRefreshListener(new MessageListPullListener(this));
        refreshListView.doPullRefreshing(true, 500);
        listView = refreshListView.getRefreshableView();
        listView.setSelector(R.color.transparent);
        listView.setDivider(getResources().getDrawable(R.color.bg));
        listView.setDividerHeight(2);
        messages = new ArrayList<>();
        messageAdapter = new ReplyAdapter(DrivedMessageListActivity.this, messages);
        listView.setAdapter(messageAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_left_image1:
                finish();
                break;
            case R.id.activity_right_image1:
                Intent intent = new Intent(this, LiuMessageActivity.class);
                intent.putExtra("DRIVEDID", drivedId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 刷新搜索结果
     */
    final void loadSearchWords() {
        JSONObject outer = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", drivedId);
            // An empty "item" asks for the first page, the same value loadMoreSearchWords sends
            // when the list is empty.
            main.put("item", "");
            outer.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here means no request is sent when the body can't be built.
            return;
        }
        new ApiRequest().post("infor/driving_search_words", outer, new MessageListRefreshCallback(this));
    }


    /**
     * 从最后一条开始加载更多搜索结果
     */
    final void loadMoreSearchWords() {
        JSONObject outer = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("id", drivedId);
            // The paging cursor is the id of the last loaded message (after 10 messages, the 10th
            // message's id); an empty list asks for the first page.
            main.put("item", messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString("id"));
            outer.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Load-more results go to a different callback than refresh results, so the two replies
        // can be handled apart.
        new ApiRequest().post("infor/driving_search_words", outer, new MessageListLoadMoreCallback(this));
    }

}
