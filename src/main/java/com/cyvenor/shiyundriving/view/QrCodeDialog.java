/*
 * Shows a QR code image in a translucent, title-less Dialog. showQrCode encodes the given text
 * with QrCodeEncoder and builds the dialog and its ImageView on first use. It then puts the bitmap
 * in the view and shows the dialog; the same dialog is reused on later calls. Tapping the root
 * view or outside it closes the dialog.
 */
package com.cyvenor.shiyundriving.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.zxing.encoding.QrCodeEncoder;

/**
 * 显示二维码图片
 */
public class QrCodeDialog {

    private Context context;

    private View rootView;
    private ImageView imageView;
    /**
     * Package-visible so QrDismissListener can check and dismiss it; null until the first
     * showQrCode.
     */
    Dialog dialog;

    public QrCodeDialog(Context context) {
        this.context = context;
    }

    private void initDialog(){
        dialog= new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        rootView =   LayoutInflater.from(context).inflate(R.layout.show_qr_code, null);
        dialog.setContentView(rootView);
        imageView=(ImageView)dialog.findViewById(R.id.qr_code_image_view);

        dialog.setCanceledOnTouchOutside(true);
        rootView.setOnClickListener(new QrDismissListener(this));
    }

    public void showQrCode(String url){
        try {
            Bitmap bmp = QrCodeEncoder.createQrCode(url, 900);
            if(imageView==null){
                initDialog();
            }
            imageView.setImageBitmap(bmp);

            if(bmp.isRecycled()){
                bmp.recycle();
            }
            if(dialog ==null){
                initDialog();
            }
            dialog.show();

        } catch (WriterException e) {
        }

    }
}
