/*
 * Holds the looked-up views of one feedback row. FeedAdapter empties and refills imageContainer on
 * every bind.
 */
package com.cyvenor.shiyundriving.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FeedViewHolder {
    ImageView avatar;
    TextView nickname;
    TextView time;
    TextView content;
    LinearLayout imageContainer;
}
