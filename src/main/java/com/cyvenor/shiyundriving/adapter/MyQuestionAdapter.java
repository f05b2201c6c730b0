/*
 * Lists the user's own questions in answer_list_item rows. Each row shows the time, the question
 * text, a fixed "我提问:" label, the answerer's name label, and the reply or a placeholder. The row's
 * action view opens LiuMessageActivity for that entry's driving_id through
 * MyQuestionClickListener.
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

public class MyQuestionAdapter extends BaseAdapter {

    private ArrayList<JSONObject> items;
    LayoutInflater inflater;

    public MyQuestionAdapter(Context context, ArrayList<JSONObject> items) {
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
        MyQuestionViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.answer_list_item, null);
            // Created only for a newly inflated row and then kept as the view's tag for reuse.
            viewHolder = new MyQuestionViewHolder(this);
            viewHolder.time = (TextView) convertView.findViewById(R.id.answer_list_item_day_text);
            viewHolder.content = (TextView) convertView.findViewById(R.id.answer_list_item_c_text);
            viewHolder.answerText = (TextView) convertView.findViewById(R.id.answer_list_item_ais_text);
            viewHolder.actionView = (TextView) convertView.findViewById(R.id.answer_list_item_look);
            viewHolder.questionLabel = (TextView) convertView.findViewById(R.id.answer_list_item_q_text);
            viewHolder.answerLabel = (TextView) convertView.findViewById(R.id.answer_list_item_a_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyQuestionViewHolder) convertView.getTag();
        }

        // Every key read below must exist. The first missing one stops binding and prints the
        // error, and the remaining views, including the action listener, keep a recycled row's
        // earlier values.
        try {
            JSONObject item = this.items.get(posiotn);
            viewHolder.time.setText(item.getString("time"));
            viewHolder.content.setText(item.getString("content"));
            viewHolder.questionLabel.setText("我提问:");
            // The reply comes from the rewords key. When StringUtil.isEmpty holds for it, "暂无答复。"
            // is shown instead.
            String answer = item.getString("rewords");
            // Built as driving_name plus "答复:", so "abc" shows "abc答复:".
            viewHolder.answerLabel.setText(item.getString("driving_name") + "答复:");
            if (StringUtil.isEmpty(answer)) {
                viewHolder.answerText.setText("暂无答复。");
            } else {
                viewHolder.answerText.setText(answer);
            }

            String drivingId = item.getString("driving_id");
            // A fresh listener is set on each bind so that a recycled row opens the entry it now
            // shows.
            viewHolder.actionView.setOnClickListener(new MyQuestionClickListener(this, drivingId));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
