/*
 * Handles taps on a download row's action button, using the status tag that DownloadCallback
 * writes on that same button to decide whether to start or pause.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.view.View;

import com.lidroid.xutils.http.HttpHandler;
import com.cyvenor.shiyundriving.R;

import org.json.JSONObject;

class DownloadClickListener implements View.OnClickListener {
	final DownloadAdapter adapter;
	final DownloadViewHolder holder;
	final JSONObject item;
	
	DownloadClickListener(DownloadAdapter adapter ,DownloadViewHolder holder, JSONObject item){
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// button tag: 1 started, 2 loading, 3 finished or failed
		Integer status = (Integer) holder.actionButton.getTag();
		// No tag or 3 starts a new download and hides the size and completed texts. 2 cancels the
		// handler saved under tag_download_handler and shows the resume image. 1, which is set
		// before the first progress event, matches no branch, so the tap does nothing.
		if (status == null || status == 3) {
			adapter.startDownload(item, holder.progressBar, v, holder);
			holder.sizeText.setVisibility(View.INVISIBLE);
			holder.completedText.setVisibility(View.GONE);
		} else if (status == 2) {
			HttpHandler handler = (HttpHandler) holder.actionButton
					.getTag(R.id.tag_download_handler);
			handler.cancel();

			// Clearing the status makes the next tap take the null branch and start the download
			// again.
			holder.actionButton.setTag(null);
			v.setBackgroundResource(R.drawable.download_item_resume);
		}
	}

}
