/*
 * Caches the views of one comment row so that a recycled row skips the findViewById lookups.
 */
package com.cyvenor.shiyundriving.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {

    ImageView avatar;
    TextView nicknameView;
    TextView timeView;
    TextView titleView;
    TextView contentView;
    TextView replyCountView;
    TextView likeCountView;
    LinearLayout imageContainer;
}
