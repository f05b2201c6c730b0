/*
 * Click listener that cancels the MessageDialog it was built with; MessageDialog attaches it to
 * its root view.
 */
package com.cyvenor.shiyundriving.view;

import android.view.View;

//点击消失弹窗
class DismissClickListener implements View.OnClickListener {

    final MessageDialog dialog;

    DismissClickListener(MessageDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.cancel();
    }
}
