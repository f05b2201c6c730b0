/*
 * Callback contract that MessageDialog buttons invoke with the owning dialog and the clicked view.
 */
package com.cyvenor.shiyundriving.view;

import android.view.View;

public interface ButtonCallback {

    void onButtonClick(MessageDialog dialog, View v);
}
