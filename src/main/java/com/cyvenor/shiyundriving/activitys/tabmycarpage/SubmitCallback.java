/*
 * Reports the add-or-edit car upload for AddMyCarActivity. onStart shows a loading message.
 * onSuccess logs the raw reply and, when CarApp.parseResponse accepts it, shows an edit or add
 * toast depending on carId, then finishes the activity. onFailure hides the loading, shows the
 * message and logs the error.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvenor.shiyundriving.CarApp;
import com.yao.engine.util.LogUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;

class SubmitCallback extends RequestCallBack<String> {
	
	
	private final AddMyCarActivity activity;
	
	
	SubmitCallback(AddMyCarActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onStart() {
    	activity.showLoading("正在提交。。。");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
    	activity.dismissLoading();
        String res = responseInfo.result;
        LogUtil.info("服务器返回:" + res);
		// If parseResponse returns null, the activity stays open and this method shows no toast.
		if (CarApp.parseResponse(res) != null) {
			// A non-empty carId selects the edit-success toast; an empty one selects the
			// add-success toast.
			if(!StringUtil.isEmpty(activity.carId))
			{
				ToastUtil.show("修改成功!");		
			}
			else
			{
				ToastUtil.show("添加成功!");
			}
			activity.finish();
		}
    }

    

    @Override
    public void onFailure(HttpException error, String msg) {
		activity.dismissLoading();
		ToastUtil.show(msg);
		LogUtil.error(error.getMessage());
	}
    
}
