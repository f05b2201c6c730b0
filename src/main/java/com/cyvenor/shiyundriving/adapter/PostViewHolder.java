/*
 * Caches the avatar and the three text views of one post row.
 */
package com.cyvenor.shiyundriving.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PostViewHolder {
    ImageView avatar;
    TextView nickname;
    TextView time;
    TextView content;
}
