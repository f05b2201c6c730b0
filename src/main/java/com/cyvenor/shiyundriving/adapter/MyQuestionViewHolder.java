/*
 * Holds the six TextViews of one answer_list_item row for MyQuestionAdapter. It is stored as that
 * row's tag.
 */
package com.cyvenor.shiyundriving.adapter;

import android.widget.TextView;

class MyQuestionViewHolder {

    final MyQuestionAdapter adapter;
    TextView time;
    TextView content;
    TextView answerText;
    TextView actionView;
    TextView questionLabel;
    TextView answerLabel;

    MyQuestionViewHolder(MyQuestionAdapter adapter) {
        this.adapter = adapter;
    }
}
