/*
 * Supplies rows for SingleChoicePopup: each row is a centred TextView with resource colours, built
 * once and then recycled, whose content is filled in by the popup callback's onBindItem.
 */
package com.cyvenor.shiyundriving.view;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.util.ScreenUtil;

import java.util.List;

class SingleChoiceAdapter extends BaseAdapter {

    final SingleChoicePopup popup;
    /**
     * Raw list given by SingleChoicePopup.setItems; its order sets the positions reported on
     * click.
     */
    List items;

    public SingleChoiceAdapter(SingleChoicePopup popup, List items) {
        super();
        this.popup = popup;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Same id for every position: the list's hash code.
        return items.hashCode();
    }

    @SuppressLint("InlinedApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Style is applied only to newly created views; a reused convertView keeps it and may
        // still show an old item, so onBindItem must set the text on every call.
        if(convertView==null){

            textView = new TextView(popup.context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(20);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(40, popup.context)));
            textView.setBackgroundColor(popup.context.getResources().getColor(R.color.neworder_positive));
            textView.setTextColor(popup.context.getResources().getColor(R.color.choice_text));
        }else{
            textView = (TextView)convertView;
        }

        popup.callback.onBindItem(textView,items.get(position));
        return textView;
    }
}
