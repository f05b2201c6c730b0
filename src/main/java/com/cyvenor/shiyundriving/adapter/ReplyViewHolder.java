/*
 * Holds the six TextViews of one answer_list_item row for ReplyAdapter. It is stored as that row's
 * tag.
 */
package com.cyvenor.shiyundriving.adapter;

import android.widget.TextView;

class ReplyViewHolder {

    final ReplyAdapter adapter;
    TextView time;
    TextView content;
    TextView answerText;
    TextView actionView;
    TextView questionerLabel;
    TextView answerLabel;

    ReplyViewHolder(ReplyAdapter adapter) {
        this.adapter = adapter;
    }
}
