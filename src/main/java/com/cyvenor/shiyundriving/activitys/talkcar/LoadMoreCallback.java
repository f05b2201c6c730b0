/*
 * Appends the next page of replies to the talk-car reply list after a load-more request. It then
 * closes both pull indicators and uses the page size to decide whether further pages can be
 * pulled. Unlike the refresh callback, it never clears the replies already in the list.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreCallback implements com.yao.engine.http.callback.JsonCallback {
    final TalkCarMessageActivity activity;

    LoadMoreCallback(TalkCarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray array = response.getJSONObject("result").getJSONArray("item");
            for (int i = 0; i < array.length(); i++) {
                activity.replies.add(array.getJSONObject(i));

            }
            activity.replyAdapter.notifyDataSetChanged();
            activity.refreshList.onPullDownRefreshComplete();
            activity.refreshList.onPullUpRefreshComplete();
            activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
            // A page of 15 or more items is treated as possibly not the last one. For example, 15
            // items keeps pull-up loading on, while 9 items turns it off.
            activity.refreshList.setHasMoreData(array.length() >= 15);
            activity.refreshList.setPullLoadEnabled(array.length() >= 15);// 能加载更多
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject response, String msg) {
        // Both indicators are completed on failure too, so the pull gesture leaves its loading
        // state even when the request errors.
        ToastUtil.show(msg);
        activity.refreshList.onPullDownRefreshComplete();
        activity.refreshList.onPullUpRefreshComplete();
        activity.refreshList.setLastUpdatedLabel(DateUtil.getCurrentTime());
    }
}
