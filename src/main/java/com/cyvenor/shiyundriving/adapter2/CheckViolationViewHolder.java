/*
 * Caches the image and text views of one violation list row so an adapter can reuse them without
 * looking them up again.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain field bag for the views of one violation row. It has no behavior.
 */
class CheckViolationViewHolder {
    ImageView checkBox;
    TextView dateView;
    TextView fineView;
    TextView title;
    TextView areaView;
    TextView actView;
    TextView handledView;
    TextView pointsView;
}
