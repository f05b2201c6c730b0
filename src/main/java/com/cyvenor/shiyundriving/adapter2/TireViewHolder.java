/*
 * Holds the nine views TireAdapter looks up once per inflated row; field names follow what the
 * tire row shows, not the layout ids.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's child views so recycled rows skip repeated lookups.
 */
class TireViewHolder {

    ImageView logoView;
    ImageView starView;
    ImageView thumbView;
    TextView extraView;
    TextView brandModelView;
    TextView shortNameView;
    TextView titleView;
    TextView priceView;
    TextView detailView;

}
