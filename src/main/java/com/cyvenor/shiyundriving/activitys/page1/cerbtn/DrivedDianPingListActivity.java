/*
 * Lists the reviews for the id in the "DRIVEDID" extra, in a pull-to-refresh list backed by
 * commentList and a FeedAdapter. Pulling down runs loadComments after 1000 ms, which requests
 * infor/driving_search_comments with an empty "item". Pulling up runs loadMoreComments after 300
 * ms, which sends the "id" of the last loaded entry as "item". Replies go to
 * DianPingListRefreshCallback or DianPingListLoadMoreCallback, each built with this activity, so
 * the two request kinds are handled separately. Both requests use the same endpoint and the same
 * "id".
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter.FeedAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshBase;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivedDianPingListActivity extends BaseActivity implements View.OnClickListener {
	ArrayList<JSONObject> commentList;
	FeedAdapter adapter;
	/**
	 * Id of the item whose reviews are listed. Both requests send it as "id".
	 */
	private String drivedId;
	PullToRefreshListView refreshList;
	private ListView listView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_dian_ping_list);
		drivedId = getIntent().getStringExtra("DRIVEDID");
		titleBar = (WXTitle) findViewById(R.id.title__main);
		titleBar.setTitleText("点评");
		titleBar.setItemImage(1, R.drawable.close_button_selector);
		titleBar.getItemView(1).setOnClickListener(this);
		refreshList = (PullToRefreshListView) findViewById(R.id.news_list_view);
		refreshList.setPullLoadEnabled(true);
		refreshList.setPullRefreshEnabled(true);
		// Loading more happens only on an explicit pull-up, not when the list is scrolled to the
		// end.
		refreshList.setScrollLoadEnabled(false);
		refreshList.setOnRefreshListener(new com.yao.engine.view.refresh.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The load runs on the UI thread after a 1000 ms delay.
				refreshList.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadComments();
					}
				}, 1000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshList.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreComments();
					}
				}, 300);
			}
		});
		// Starts the first pull-down refresh with a 500 ms argument, without the user pulling.
		refreshList.doPullRefreshing(true, 500);
		listView = refreshList.getRefreshableView();
		listView.setSelector(R.color.list_selector);
		listView.setDivider(getResources().getDrawable(R.color.marginBackground));
		listView.setDividerHeight(2);
		// commentList is the list the adapter shows. The callbacks built with this activity reach
		// it through the package-visible field.
		commentList = new ArrayList<JSONObject>();
		adapter = new FeedAdapter(this, commentList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			this.finish();
			break;
		}
	}

	final void loadComments() { 
		JSONObject param = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			main.put("id", drivedId);
			// The empty "item" marks this as a first-page request, unlike loadMoreComments.
			main.put("item", "");
			param.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		new ApiRequest().post("infor/driving_search_comments", param, new DianPingListRefreshCallback(this));
	}

	final void loadMoreComments() {
		JSONObject param = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			main.put("id", drivedId);
			// With an empty list this sends "" just like a refresh. A last entry without "id"
			// throws JSONException, and no request is sent.
			main.put("item", commentList.isEmpty() ? "" : commentList.get(commentList.size() - 1).getString("id"));
			param.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		new ApiRequest().post("infor/driving_search_comments", param, new DianPingListLoadMoreCallback(this));
	}
}
