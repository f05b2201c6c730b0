/*
 * Holds the looked-up child views of one driving row so DrivingListAdapter can reuse them when the
 * row is recycled.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

class DrivingViewHolder {
	ImageView coverImage;
	ImageView starImage;
	ImageView badgeImage;
	TextView actionText;
	TextView ratingText;
	TextView priceText;
	TextView titleText;
	TextView labelText;
	TextView addressText;
}
