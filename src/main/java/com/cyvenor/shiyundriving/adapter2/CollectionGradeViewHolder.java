/*
 * Holds one row's logo, star and car images plus its five text views, with no logic; every field
 * stays null until assigned.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's child views so recycled rows skip repeated lookups.
 */
class CollectionGradeViewHolder {

    ImageView logoView, starView, carView;
    TextView titleView, shortNameView, priceView, scoreView, addressView, removeView;

}
