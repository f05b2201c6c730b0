/*
 * Lists road-test videos for one exam subject, taken from the "KEMU" extra. The subject sets both
 * the title and the "type" sent with every request. Items are fetched by cursor paging:
 * loadFirstPage sends item "0", and loadNextPage sends the id of the last loaded item. Both post
 * to listUrl, each with its own callback class. The items list is handed to a DownloadAdapter, and
 * cancelAll is called on that adapter in onDestroy.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.adapter2.DownloadAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 路考技巧
 * */
public class QuestionListActivity extends BaseActivity implements View.OnClickListener {

	private RadioGroup tabGroup;
	PullToRefreshListView refreshListView;
	/** 列表适配器 */
	BaseAdapter adapter;
	/** 列表 */
	ListView listView;

	/** 查询status */
	String itemType = "1";
	private int subject;
	/** 查询的url */
	String listUrl = "infor/driving_video_list"; 
	
	/** 视频列表 */
	ArrayList<JSONObject> items;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_question_list);
		initViews();
	}
	
	private void initViews() {
		
		titleBar = (WXTitle)findViewById(R.id.title);
		// The subject defaults to 2 when the extra is absent. Values 2 and 3 get their own titles
		// and any other value gets a generic one, but the number itself is still sent as type.
		subject = this.getIntent().getIntExtra("KEMU", 2);
		if(subject == 2) {
			titleBar.setTitleText("科目二");
		} else if(subject == 3){
			titleBar.setTitleText("科目三");
		}else{
			titleBar.setTitleText("路考技巧");
		}
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(this);
		tabGroup = (RadioGroup)findViewById(R.id.tab_group);
		refreshListView = (PullToRefreshListView)findViewById(R.id.refresh_list);
		// User pull-down, pull-up and scroll loading are all turned off, so the doPullRefreshing
		// call below is the only refresh this class starts.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setScrollLoadEnabled(false);
		// The refresh listener is registered before doPullRefreshing requests a refresh, so that
		// request has a listener to reach.
		refreshListView.setOnRefreshListener(new QuestionListRefreshListener(this));
		refreshListView.doPullRefreshing(true, 500L);
		listView = refreshListView.getRefreshableView();
		listView.setSelector(R.color.list_item_selector);
		listView.setDivider(getResources().getDrawable(R.color.divider_gray));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(new QuestionListItemClickListener(this));
		// items is created here and passed to the adapter. loadNextPage reads its last element as
		// the paging cursor.
		items = new ArrayList<JSONObject>();
		adapter = new DownloadAdapter(this, items);
		listView.setAdapter(adapter);
		tabGroup.setOnCheckedChangeListener(new QuestionListRadioListener(this));
	}

	/**
	 * Returns true only when the path exists. A null path makes new File throw, and the catch
	 * turns that, like any other exception, into false.
	 */
	public boolean fileExists(String strFile) {
		boolean bIsExist = false;
		try {
			File file = new File(strFile);
			if (file.exists()) {
				// 文件存在
				bIsExist = true;
			}

		} catch (Exception e) {
			// 表示文件不存在
			bIsExist = false;
		}
		return bIsExist;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.title_left: {
			this.finish();
		}
			break;


		}

	}

	/**
	 * 加载更多方法
	 */
	final void loadNextPage() {
		JSONObject requestJSON = new JSONObject();
		JSONObject dataJSON = new JSONObject();
		try {
			// The last item's id is the paging cursor. If it is "57" and subject is 2, the body is
			// {"main":{"item":"57","type":"2"}}. items must not be empty, because get(-1) throws
			// IndexOutOfBoundsException, which this catch does not handle.
			dataJSON.put("item", items.get(items.size() - 1).getString("id"));
			dataJSON.put("type", subject + "");
			requestJSON.put("main", dataJSON);
		} catch (JSONException e) {
			e.printStackTrace();
			// If the last item has no "id", a JSONException is thrown and no request is sent.
			return;
		}
		new ApiRequest().post(listUrl, requestJSON, new QuestionListMoreCallback(this));

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is typed as BaseAdapter, so the instanceof check guards the cast before
		// cancelAll.
		if (adapter instanceof DownloadAdapter) {
			((DownloadAdapter) adapter).cancelAll();
		}
	}
	/**
	 * 获取第一页数据
	 */
	protected void loadFirstPage() {

		JSONObject requestJSON = new JSONObject();
		JSONObject dataJSON = new JSONObject();
		try {
			// Cursor "0" asks for the list from its start.
			dataJSON.put("item", "0");
			dataJSON.put("type", subject + "");
			requestJSON.put("main", dataJSON);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		new ApiRequest().post(listUrl, requestJSON, new QuestionListLoadCallback(this));

	}
}
