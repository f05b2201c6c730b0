// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.base;

import android.support.v4.app.Fragment;

import com.yao.engine.activity.BaseActivity;
import com.yao.engine.view.WXTitle;

/** Base page: the loading dialog is the host BaseActivity's. */
public class BaseFragment extends Fragment {

    public WXTitle titleBar;

    public void showLoading(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(msg);
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
