/*
 * Adapts a ButtonCallback to a click listener so MessageDialog's confirm button can report the
 * click together with the dialog it belongs to.
 */
package com.cyvenor.shiyundriving.view;

import android.view.View;

//弹窗按钮监听器
class ButtonCallbackListener implements View.OnClickListener {

    final MessageDialog dialog;
    final ButtonCallback callback;

    ButtonCallbackListener(MessageDialog dialog,ButtonCallback callback){
        this.dialog=dialog;
        this.callback=callback;
    }

    @Override
    public void onClick(View v) {
        callback.onButtonClick(dialog,v);
    }
}
