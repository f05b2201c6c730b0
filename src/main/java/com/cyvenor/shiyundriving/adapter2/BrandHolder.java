/*
 * Caches a brand row's icon and name views so getView skips repeated lookups.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

class BrandHolder {
	ImageView icon;
	TextView brand;
}
