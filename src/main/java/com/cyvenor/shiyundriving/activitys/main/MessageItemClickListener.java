/*
 * Opens TalkCarMessageActivity for a tapped list row, passing that topic's JSON as a string in the
 * "DATA" extra.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvenor.shiyundriving.activitys.talkcar.TalkCarMessageActivity;

import org.json.JSONObject;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final TalkCarFragment fragment;

	MessageItemClickListener(TalkCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The row position indexes topics directly, so it must line up with the adapter's order of
		// rows.
		JSONObject jo = fragment.topics.get(position);
		Intent intent = new Intent(fragment.getActivity(), TalkCarMessageActivity.class);
		intent.putExtra("DATA", jo.toString());
		fragment.startActivity(intent);
	}
}
