/*
 * Click listener that cancels its MessageDialog; MessageDialog installs it as the default action
 * of both the confirm and the cancel button.
 */
package com.cyvenor.shiyundriving.view;

import android.view.View;

//点击取消按钮
class CancelClickListener implements View.OnClickListener {

    final MessageDialog dialog;

    CancelClickListener(MessageDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.cancel();
    }
}
