/*
 * Lists downloadable items, each a JSON record with url, size, long, cover and title, and starts
 * or pauses their downloads. The local path is the url's last segment under a fixed folder of the
 * storage root. That same path is the preference key under which DownloadCallback stores progress.
 * getView reads the stored value and the file's presence to choose a finished, not-downloaded or
 * partial display. A tap goes through DownloadClickListener to startDownload, which records each
 * handler so cancelAll can stop them.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StorageUtil;
import com.yao.engine.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAdapter extends BaseAdapter {
	private ArrayList<JSONObject> items;
	private LayoutInflater inflater;
	/**
	 * Collects every handler returned by startDownload so cancelAll can reach them. Entries are
	 * added here and never removed.
	 */
	private ArrayList<HttpHandler> downloadHandlers;

	public DownloadAdapter(Context context, ArrayList<JSONObject> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.downloadHandlers = new ArrayList<HttpHandler>();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder = null;

		if(convertView == null) {
			holder = new DownloadViewHolder();
			convertView = this.inflater.inflate(R.layout.download_item_layout, null);

			holder.coverImage = (ImageView)convertView.findViewById(R.id.download_list_icon);
			holder.titleText = (TextView)convertView.findViewById(R.id.download_list_title);
			holder.completedText = (TextView)convertView.findViewById(R.id.download_list_completed);
			holder.sizeText = (TextView)convertView.findViewById(R.id.download_list_size);
			holder.actionButton = (TextView)convertView.findViewById(R.id.download_list_button);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.download_list_progress);

			convertView.setTag(holder);
		}else {
			holder = (DownloadViewHolder) convertView.getTag();
		}

		// Progress is stored as a percentage, so the bar's range is reset to 0 to 100 on every
		// bind.
		holder.progressBar.setMax(100);

		try {
			// Any exception below, such as a missing key, is caught and ignored. A recycled row
			// then keeps whatever that step had not yet replaced.
			JSONObject json = this.items.get(position);
			String url = json.getString("url");
			String size = json.getString("size");
			
			String[] urlSplits = url.split("/");

			// The file name is the url's last path segment: ".../v/a.mp4" maps to root +
			// "/91Car/a.mp4". Two urls with the same last segment therefore share one file and one
			// progress entry.
			String filePath = StorageUtil.getRootPath() + "/91Car/" + urlSplits[urlSplits.length - 1];
			
			boolean exists = this.fileExists(filePath);

			// stored progress: 100 finished, -100 not downloaded, else percent so far
			if(exists && PreferenceUtil.get(filePath, -100) == Integer.valueOf(100)) {
				// Finished case: the completed label and the size/length text replace the action
				// button and the progress bar.
				holder.completedText.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.GONE);

				holder.sizeText.setVisibility(View.VISIBLE);
				holder.sizeText.setText(size + "/"+json.getString("long"));
			}else if(!exists && PreferenceUtil.get(filePath, -100) == Integer.valueOf(-100)) {
				holder.completedText.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setBackgroundResource(R.drawable.download_item_play);
				holder.progressBar.setVisibility(View.GONE);

				holder.sizeText.setVisibility(View.VISIBLE);
				holder.sizeText.setText("未下载");
			}else {
				// Every other combination, for example a missing file whose percent is still
				// stored, shows that percent on the bar. It also shows a resume button and hides
				// the size text while keeping its space.
				holder.completedText.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress((Integer)PreferenceUtil.get(filePath, -100));

				holder.sizeText.setVisibility(View.INVISIBLE); 

				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setBackgroundResource(R.drawable.download_item_resume);
			}

			ImageLoader.display(holder.coverImage, json.getString("cover"));
			holder.titleText.setText(json.getString("title"));

			// A new listener is made on each bind so it refers to this row's JSON and holder
			// rather than the row the view showed before.
			holder.actionButton.setOnClickListener(new DownloadClickListener(this, holder, json));

		} catch (Exception e) {

		}

		return convertView;
	}

	/**
	 * Starts an xUtils download of the record's url into the same derived path. A DownloadCallback
	 * is bound to the given bar, button and holder. The returned handler is stored on the clicked
	 * view under tag_download_handler, which is where DownloadClickListener looks for it to pause.
	 */
	final void startDownload(JSONObject json, ProgressBar progressBar, View view, DownloadViewHolder viewHolder) {

		String url = "";
		try {
			url = json.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String[] urlSplits = url.split("/");

		final String filePath = StorageUtil.getRootPath() + "/91Car/" + urlSplits[urlSplits.length - 1];

		HttpUtils httpUtils = new HttpUtils();

		// Without a storage root no download starts, and a toast asks for a memory card to be
		// inserted.
		if(StorageUtil.getRootPath()!= null) {
			HttpHandler<File> handler = httpUtils.download(url, filePath, true, true, new DownloadCallback(this,progressBar,view,filePath,viewHolder,json));
			view.setTag(R.id.tag_download_handler, handler);

			this.downloadHandlers.add(handler);
		}else{
			ToastUtil.show("请插入内存卡");
		}
	}

	/**
	 * Cancels each recorded handler. A failure on one is ignored, so the loop still reaches the
	 * rest. The list is left as it is.
	 */
	public void cancelAll() {
		for (int i = 0; i < downloadHandlers.size(); i++) {
			try {
				downloadHandlers.get(i).cancel();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Returns false instead of throwing if the check itself fails.
	 */
	public boolean fileExists(String filePath) {
		boolean result;
		try {
			File file = new File(filePath);
			result = file.exists();
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}
}
