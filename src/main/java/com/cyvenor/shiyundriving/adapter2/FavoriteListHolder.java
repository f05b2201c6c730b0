/*
 * Holds the views of one favorite list row, filled by FavoriteListAdapter and kept in the row's
 * tag.
 */
package com.cyvenor.shiyundriving.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

import com.yao.engine.image.RoundAngleImageView;

class FavoriteListHolder {
    /**
     * Shown with CENTER_CROP when the item has a logo.
     */
    RoundAngleImageView logo;
    /** 将logo换成文字标题，标题只取四个字, logo与标题选择其中一个显示 */
    TextView shortTitle;
    /** 标题.取标题所有字 	 */
    TextView title;
    /** 星级图片 */
    ImageView stars;
    /** 身份图 */
    ImageView identify;
    /** 评分.几分 */
    TextView score;
    /** .几人已报名 */
    TextView enterCount;
    /** ¥149 */
    TextView price;
    TextView address;
}
