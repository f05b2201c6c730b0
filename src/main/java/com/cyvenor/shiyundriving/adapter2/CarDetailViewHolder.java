/*
 * Caches the photo and text views of one car detail row between rebinds.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

class CarDetailViewHolder {

    ImageView logoView;
    TextView carModelView, shortNameView, priceView, addressView, detailView;

}
