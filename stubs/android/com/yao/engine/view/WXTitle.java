// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: slots 1-3, the centre title, slots 4-5. XML children tagged "1".."5" are the slot
 * views of that number; a slot the XML does not give is created on first use.
 */
public class WXTitle extends LinearLayout {

    private final TextView[] slots = new TextView[6];
    private final TextView titleView;

    public WXTitle(Context context) {
        this(context, null);
    }

    public WXTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (child instanceof TextView && tag != null && tag.toString().matches("[1-5]")) {
                slots[Integer.parseInt(tag.toString())] = (TextView) child;
                child.setTag(null);
            }
        }
        removeView(titleView);
        int at = getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            if (slotOf(getChildAt(i)) >= 4) {
                at = i;
                break;
            }
        }
        addView(titleView, at, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /** The clickable view of slot 1..5. */
    public TextView getItemView(int slot) {
        if (slots[slot] == null) {
            TextView item = new TextView(getContext());
            item.setId(View.generateViewId());
            item.setGravity(Gravity.CENTER);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            item.setPadding(pad, 0, pad, 0);
            int at = getChildCount();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == titleView ? slot < 4 : slotOf(child) > slot) {
                    at = i;
                    break;
                }
            }
            addView(item, at, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            slots[slot] = item;
        }
        return slots[slot];
    }

    /** Shows the drawable resId as the slot's background. */
    public void setItemImage(int slot, int resId) {
        getItemView(slot).setBackgroundResource(resId);
    }

    public void setTextSize(int slot, float sp) {
        getItemView(slot).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private int slotOf(View view) {
        for (int i = 1; i < slots.length; i++) {
            if (slots[i] == view) {
                return i;
            }
        }
        return 0;
    }
}
