/*
 * Receives the xUtils download events for one row and mirrors them into the row's views, the
 * action button's tag and the progress preference keyed by the file path. onStart sets tag 1 and
 * the pause image, each onLoading sets tag 2 and stores the percent, and success or failure sets
 * tag 3, which DownloadClickListener treats as ready to start again. Success stores 100 and
 * failure stores -100, the values DownloadAdapter.getView checks on the next bind.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;
import android.widget.ProgressBar;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadCallback extends RequestCallBack<File> {
	final DownloadAdapter adapter;
	final ProgressBar progressBar;
	final View itemView;
	final String filePath;
	final DownloadViewHolder holder;
	final JSONObject item;
	
	DownloadCallback(DownloadAdapter adapter, ProgressBar progressBar, View itemView, String filePath, DownloadViewHolder holder, JSONObject item){
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.itemView = itemView;
		this.filePath = filePath;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// The percent is worked out in long arithmetic before the cast: 350 of 1000 bytes gives
		// 350*100/1000 = 35.
		progressBar.setProgress((int) (current * 100 / total));
		itemView.setTag(2);
		PreferenceUtil.put(filePath,
				(int) (current * 100 / total));
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastUtil.show("下载出错了！");

		progressBar.setVisibility(View.GONE);
		itemView.setTag(3);
		// Failure puts back the play image and stores -100, so the next bind treats the row as not
		// downloaded.
		itemView.setBackgroundResource(R.drawable.download_item_play);
		PreferenceUtil.put(filePath,
				-100);

		holder.sizeText.setVisibility(View.VISIBLE);
		holder.sizeText.setText("未下载");
	}

	@Override
	public void onSuccess(ResponseInfo<File> files) {
		progressBar.setVisibility(View.GONE);
		itemView.setTag(3);
		
		PreferenceUtil.put(filePath,100);

		// Success shows the completed label, hides the button while keeping its space, and brings
		// back the size/length text.
		holder.completedText.setVisibility(View.VISIBLE);
		holder.actionButton.setVisibility(View.INVISIBLE);

		holder.sizeText.setVisibility(View.VISIBLE);
		try {
			holder.sizeText.setText(item.getString("size") + "/"+item.getString("long"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		progressBar.setVisibility(View.VISIBLE);
		itemView.setBackgroundResource(R.drawable.download_item_pause);

		itemView.setTag(1);
	}
}
