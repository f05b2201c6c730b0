// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.yao.engine.view.WXTitle;

/** Base screen: calls initView() from onCreate and owns one loading dialog. */
public class BaseActivity extends FragmentActivity {

    protected FragmentManager fragmentManager;
    public WXTitle titleBar;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        initView();
    }

    /** Builds the screen; subclasses set their own content view here. */
    public void initView() {
    }

    /** Shows the modal loading dialog with msg (may be empty); repeated calls reuse it. */
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /** Hides the loading dialog; does nothing when it is not showing. */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
