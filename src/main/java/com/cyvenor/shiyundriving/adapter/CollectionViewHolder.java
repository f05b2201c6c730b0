/*
 * Caches the view lookups of one collection row so CollectionAdapter finds them once per inflated
 * view.
 */
package com.cyvenor.shiyundriving.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CollectionViewHolder {
    ImageView photo;
    ImageView starImage;
    ImageView typeImage;
    TextView removeButton;
    TextView title;
    TextView subtitle;
    TextView extraText;
    TextView licenseTypeLabel;
    TextView scoreText;
}
