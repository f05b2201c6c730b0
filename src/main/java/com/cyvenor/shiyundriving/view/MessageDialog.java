/*
 * Centred message dialog whose title, message and buttons are looked up lazily from the msg_dialog
 * layout the first time a setter needs them. The confirm button starts out cancelling the dialog.
 * A cancel button appears only once setButtonTexts is called, which also gives the two buttons
 * left and right backgrounds. Listener setters replace those defaults only on buttons that already
 * exist, so texts must be set before listeners, as setButtons does.
 */
package com.cyvenor.shiyundriving.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;

public class MessageDialog extends Dialog {

    private Context context;

    private LinearLayout buttonLayout;

    private View rootView;
    private TextView titleView,messageView,confirmButton,cancelButton;
    /**
     * Shared CancelClickListener used as the default click action of both buttons until a
     * ButtonCallback replaces it.
     */
    private View.OnClickListener cancelListener;

    public MessageDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView =   LayoutInflater.from(context).inflate(R.layout.msg_dialog, null);
        buttonLayout=(LinearLayout)rootView.findViewById(R.id.confirm_buttons);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        getWindow().getAttributes().gravity= Gravity.CENTER;

        cancelListener=new CancelClickListener(this);
        rootView.setEnabled(false);
        rootView.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * 设置标题
     * @param title
     */
    public MessageDialog setHeading(String title){
        if(titleView==null){
            titleView=(TextView)rootView.findViewById(R.id.custom_dialog_title);
        }
        titleView.setVisibility(View.VISIBLE);
        // Concatenating with an empty string turns a null title into the text null rather than
        // passing null to setText.
        titleView.setText(""+title);
        return  this;
    }

    /**
     * 设置确认按钮监听器
     * @param listener
     */
    public void setConfirmListener(final ButtonCallback listener){
        // Does nothing until setConfirmText has created the confirm button; a null listener keeps
        // the current one.
        if(confirmButton!=null){
            if(listener!=null){
                confirmButton.setOnClickListener(new ButtonCallbackListener(this,listener));
            }
        }
    }


    /**
     * 设置按钮监听器
     * @param confirm  确认按钮
     * @param cancel   取消按钮
     */
    public void setButtonListeners(final ButtonCallback confirm,final ButtonCallback cancel){
        setConfirmListener(confirm);
        // The cancel callback is ignored unless setButtonTexts has already created the cancel
        // button.
        if(cancelButton!=null){
            if(cancel!=null){
                cancelButton.setOnClickListener(new SecondButtonCallbackListener(this,cancel));
            }
        }
    }



    /**
     * 设置按钮文字
     *
     * @param confirmText,cancelText
     */
    public void setButtonTexts(String confirmText, String cancelText) {
        // Runs first so confirmButton is non-null when its background is changed below.
        setConfirmText(confirmText);
        // Only on first use: the button is shown, gets the cancel default, and the two buttons
        // take left and right backgrounds; later calls just change the text.
        if(cancelButton==null){
            cancelButton=(TextView)rootView.findViewById(R.id.custom_dialog_cancel_btn);
            cancelButton.setOnClickListener(cancelListener);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setBackgroundResource(R.drawable.popup_dialog_btn_left_bg);
            confirmButton.setBackgroundResource(R.drawable.popup_dialog_btn_right_bg);
        }
        cancelButton.setText(""+ cancelText);
    }

    /**
     * 设置按钮和监听器
     * @param confirm  确认按钮文字
     * @param cancel   取消按钮文字
     * @param confirmCallback  点击确认按钮监听器
     * @param cancelCallback  点击取消按钮监听器
     */
    public void setButtons(String confirm,String cancel,ButtonCallback confirmCallback,ButtonCallback cancelCallback){
        // Texts before listeners, since the listener setters skip buttons that are still null.
        setButtonTexts(confirm,cancel);
        setButtonListeners(confirmCallback,cancelCallback);
    }


    /**
     * 设置提示信息
     * @param msg
     */
    public MessageDialog setMessage(String msg){
        if(messageView==null){
            messageView=(TextView)rootView.findViewById(R.id.custom_dialog_message);
        }
        messageView.setText(""+msg);
        return this;
    }

    /**
     * 设置确认按钮文字
     * @param text
     */
    public void setConfirmText(String text){
        buttonLayout.setVisibility(View.VISIBLE);
        // The first call fetches the button, gives it the single-button background and makes it
        // cancel the dialog by default.
        if(confirmButton==null){
            confirmButton=(TextView)rootView.findViewById(R.id.custom_dialog_confirm_btn);
            confirmButton.setBackgroundResource(R.drawable.popup_dialog_bg);
            confirmButton.setOnClickListener(cancelListener);
        }
        confirmButton.setText(""+text);
    }


}
