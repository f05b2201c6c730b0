/*
 * Holds the views of one download row. DownloadAdapter fills them, and DownloadCallback and
 * DownloadClickListener update them as the download changes state.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadViewHolder {
	ImageView coverImage;
	TextView titleText;
	TextView completedText;
	TextView sizeText;
	TextView actionButton;
	ProgressBar progressBar;
}
