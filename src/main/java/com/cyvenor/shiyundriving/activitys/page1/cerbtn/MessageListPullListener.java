package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.ListView;

import com.yao.engine.view.refresh.OnRefreshListener;
import com.yao.engine.view.refresh.PullRefreshView;

/**
 * Forwards the message list's pull-down and pull-up gestures to the activity's load methods. It
 * keeps no state.
 */
class MessageListPullListener implements OnRefreshListener<ListView>{
	
	final DrivedMessageListActivity activity;

	MessageListPullListener(DrivedMessageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView<ListView> refreshView) {
		activity.loadSearchWords();
	}

	@Override
	public void onPullUpToRefresh(PullRefreshView<ListView> refreshView) {
		activity.loadMoreSearchWords();
	}
}
