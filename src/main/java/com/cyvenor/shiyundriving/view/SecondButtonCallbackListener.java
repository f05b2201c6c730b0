/*
 * Adapts a ButtonCallback for MessageDialog's cancel button, passing the dialog and the clicked
 * view; closing the dialog is left to the callback.
 */
package com.cyvenor.shiyundriving.view;

import android.view.View;

//弹窗第二个按钮监听器
class SecondButtonCallbackListener implements View.OnClickListener {

    final MessageDialog dialog;
    final ButtonCallback callback;

    SecondButtonCallbackListener(MessageDialog dialog, ButtonCallback callback){
        this.dialog=dialog;
        this.callback=callback;
    }

    @Override
    public void onClick(View v) {
        callback.onButtonClick(dialog,v);
    }
}
