/*
 * Shows forum topics of the selected type in a pull-to-refresh list. loadTopics asks for the
 * newest topics of topicType by sending an empty item. loadMoreTopics sends the id of the last
 * loaded topic as item, so the server can continue from there. Replies go to RefreshCallback and
 * LoadMoreCallback, and the list's refresh listener is TalkCarRefreshListener. TopicTypeListener
 * changes topicType and triggers a new refresh; the view is inflated once per fragment instance.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter.CommentListAdapter;
import com.yao.engine.base.BaseFragment;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页的聊车吧
 */
public class TalkCarFragment extends BaseFragment {

	private View rootView;
	
	/**
	 * The list handed to CommentListAdapter; loadMoreTopics reads the id of its last entry as the
	 * paging cursor.
	 */
	ArrayList<JSONObject> topics;
	
	/**
	 * Either "1" or "2", set by TopicTypeListener from the radio group and sent as type on every
	 * request.
	 */
	String topicType = "1";
	
	CommentListAdapter adapter;
	
	PullToRefreshListView refreshListView;
	
	private ListView listView;
	
	private RadioGroup typeGroup;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.titleBar = (WXTitle) rootView.findViewById(R.id.my_car_title);
		this.titleBar.setTitleText("聊车吧");
		this.titleBar.getItemView(5).setText("发帖");
		this.titleBar.setTextSize(5, 18f);
		// Item 5 of the title bar becomes the post button.
		this.titleBar.getItemView(5).setOnClickListener(new PostButtonListener(this));
		this.titleBar.getItemView(5).setBackgroundResource(R.drawable.qiehuan);
		this.titleBar.getItemView(5).setPadding(10, 10, 10, 10);
		
		typeGroup = (RadioGroup) rootView.findViewById(R.id.topic_type_group);
		typeGroup.setOnCheckedChangeListener(new TopicTypeListener(this));
		
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.message_information_list);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setOnRefreshListener(new TalkCarRefreshListener(this));
		// A refresh is triggered as soon as the view is built, so the first topics load without
		// user action.
		refreshListView.doPullRefreshing(true, 500);
		
		this.listView = refreshListView.getRefreshableView();
		this.listView.setSelector(R.color.transparent);
		this.listView.setDivider(getResources().getDrawable(R.color.xui_config_color_light_gray3));
		this.listView.setDividerHeight(2);
		this.listView.setOnItemClickListener(new MessageItemClickListener(this));

		topics = new ArrayList<JSONObject>();
		
		this.adapter = new CommentListAdapter(getActivity(), topics);
		
		this.listView.setAdapter(adapter);
	}

	protected void loadTopics() {
		
		JSONObject param = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			// An empty item asks for the first page of the chosen type.
			main.put("item", "");
			main.put("type", topicType);
			param.put("main", main);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// If the parameters cannot be built, no request is sent.
			return;
		}
		new ApiRequest().post("infor/search_topics", param, new RefreshCallback(this));
	}
	
	/**
	 * 加载更多下拉刷新
	 */
	final void loadMoreTopics() {
		
		JSONObject param = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			// The id of the last loaded topic is the cursor for the next page; with no topic
			// loaded yet, the newest ones are asked for.
			main.put("item", topics.isEmpty() ? "" : topics.get(topics.size() - 1).getString("id"));
			main.put("type", topicType);
			param.put("main", main);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		new ApiRequest().post("infor/search_topics", param, new LoadMoreCallback(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.fragment_talk_car, container, false);
			this.initViews();
		}
		return this.rootView;
	}
}
