/*
 * Holds int tables for three custom views, each paired with index constants that name a slot in
 * that table. Each constant is prefixed with the name of the array it indexes. For example,
 * SlidingMenu_fadeDegree = 12 selects the thirteenth entry of SlidingMenu.
 */
package com.cyvenor.shiyundriving;

public final class R$styleable {
    /**
     * Two entries: border_width reads index 0 and border_color reads index 1, so the order of
     * entries must stay matched to these two constants.
     */
    public static final int[] CircleImageView = new int[]{2130771968, 2130771969};
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /**
     * Same two-slot layout as CircleImageView: roundWidth reads index 0 and roundHeight reads
     * index 1.
     */
    public static final int[] RoundAngleImageView = new int[]{2130771970, 2130771971};
    public static final int RoundAngleImageView_roundHeight = 1;
    public static final int RoundAngleImageView_roundWidth = 0;
    /**
     * Fifteen entries. The fifteen SlidingMenu_ constants below cover indices 0 to 14 once each,
     * so inserting or reordering an entry shifts what every constant selects.
     */
    public static final int[] SlidingMenu = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
    public static final int SlidingMenu_behindOffset = 4;
    public static final int SlidingMenu_behindScrollScale = 6;
    public static final int SlidingMenu_behindWidth = 5;
    public static final int SlidingMenu_fadeDegree = 12;
    public static final int SlidingMenu_fadeEnabled = 11;
    public static final int SlidingMenu_mode = 1;
    public static final int SlidingMenu_rightPadding = 0;
    public static final int SlidingMenu_selectorDrawable = 14;
    public static final int SlidingMenu_selectorEnabled = 13;
    public static final int SlidingMenu_shadowDrawable = 9;
    public static final int SlidingMenu_shadowWidth = 10;
    public static final int SlidingMenu_touchModeAbove = 7;
    public static final int SlidingMenu_touchModeBehind = 8;
    public static final int SlidingMenu_viewAbove = 2;
    public static final int SlidingMenu_viewBehind = 3;
}
