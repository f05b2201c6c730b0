/*
 * Connects the message list's pull gestures to DrivedMessageListActivity. Pulling down calls
 * loadSearchWords and pulling up calls loadMoreSearchWords.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullToRefreshBase;

class MessageListPullListener implements OnRefreshListener<ListView>{
	
	final DrivedMessageListActivity activity;

	MessageListPullListener(DrivedMessageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadSearchWords();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreSearchWords();
	}
}
