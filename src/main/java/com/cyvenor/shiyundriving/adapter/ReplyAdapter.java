/*
 * Lists questions with their replies in answer_list_item rows. Each row shows the time, the
 * question text, the asker's nickname label, the answerer's name label, and the reply or a
 * placeholder. It shares its layout with MyQuestionAdapter but hides the action view on every
 * bind, even though a ReplyClickListener is still attached to it.
 */
package com.cyvenor.shiyundriving.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyAdapter extends BaseAdapter {

    private ArrayList<JSONObject> items;
    LayoutInflater inflater;

    public ReplyAdapter(Context context, ArrayList<JSONObject> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int posiotn) {
        return this.items.get(posiotn);
    }

    @Override
    public long getItemId(int position) {
        // Same id for every row: the hash of the whole list.
        return this.items.hashCode();
    }

    @Override
    public View getView(int posiotn, View convertView, ViewGroup parent) {
        ReplyViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.answer_list_item, null);
            viewHolder = new ReplyViewHolder(this);
            viewHolder.time = (TextView) convertView.findViewById(R.id.answer_list_item_day_text);
            viewHolder.content = (TextView) convertView.findViewById(R.id.answer_list_item_c_text);
            viewHolder.answerText = (TextView) convertView.findViewById(R.id.answer_list_item_ais_text);
            viewHolder.actionView = (TextView) convertView.findViewById(R.id.answer_list_item_look);
            viewHolder.questionerLabel = (TextView) convertView.findViewById(R.id.answer_list_item_q_text);
            viewHolder.answerLabel = (TextView) convertView.findViewById(R.id.answer_list_item_a_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReplyViewHolder) convertView.getTag();
        }
        // Set before the try block so the view stays hidden even when binding fails partway
        // through.
        viewHolder.actionView.setVisibility(View.GONE);

        // The first missing key stops binding and prints the error. The later views keep a
        // recycled row's earlier values.
        try {
            JSONObject item = this.items.get(posiotn);
            viewHolder.time.setText(item.getString("time"));
            viewHolder.content.setText(item.getString("content"));
            // The label is nickname plus "提问:", so "abc" shows "abc提问:".
            viewHolder.questionerLabel.setText(item.getString("nickname") + "提问:");
            String answer = item.getString("rewords");
            viewHolder.answerLabel.setText(item.getString("driving_name") + "答复:");
            // An empty rewords value, as judged by StringUtil.isEmpty, shows "暂无答复。" in place of
            // the reply.
            if (StringUtil.isEmpty(answer)) {
                viewHolder.answerText.setText("暂无答复。");
            } else {
                viewHolder.answerText.setText(answer);
            }

            String drivingId = item.getString("driving_id");
            viewHolder.actionView.setOnClickListener(new ReplyClickListener(this, drivingId));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
