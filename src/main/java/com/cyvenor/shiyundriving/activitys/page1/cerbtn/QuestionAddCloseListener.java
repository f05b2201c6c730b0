/*
 * Closes the question-add screen by finishing its activity when the close button is clicked.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.view.View;

/**
 * 关闭按钮
 */
class QuestionAddCloseListener implements View.OnClickListener {
    final QuestionAddActivity activity;

    QuestionAddCloseListener(QuestionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
