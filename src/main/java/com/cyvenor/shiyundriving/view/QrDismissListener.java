/*
 * Click listener that dismisses the QrCodeDialog's dialog when it is showing; QrCodeDialog
 * attaches it to the dialog's root view.
 */
package com.cyvenor.shiyundriving.view;

import android.view.View;

//点击消失弹窗
class QrDismissListener implements View.OnClickListener {

    final QrCodeDialog qrDialog;

    QrDismissListener(QrCodeDialog qrDialog){
        this.qrDialog =qrDialog;
    }

    @Override
    public void onClick(View v) {
        if(qrDialog.dialog.isShowing()){
            qrDialog.dialog.dismiss();
        }
    }
}
