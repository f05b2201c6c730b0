/*
 * Caches a price-style favorite row's views so FavoritePriceAdapter can refill them without new
 * lookups.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

class FavoritePriceHolder {
    ImageView logo;
    TextView shortTitle;
    TextView title;
    TextView address;
    TextView price;
    ImageView badge;
    TextView score;
    ImageView stars;
    TextView favorite;
}
