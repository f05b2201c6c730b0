/*
 * Supplies rows for ItemPopupWindow's list: each row is a plain TextView styled once when created,
 * while its content is filled in by the popup callback's onBindItem.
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

class ItemPopupAdapter extends BaseAdapter {

    final ItemPopupWindow popup;
    /**
     * Raw list shared with the popup; its size and order define the rows and the positions
     * reported on click.
     */
    List items;

    public ItemPopupAdapter(ItemPopupWindow popup, List items) {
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
        // Every position gets the same id, the list's hash code.
        return items.hashCode();
    }

    @SuppressLint("InlinedApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Styling happens only for new views; a recycled convertView keeps it and may still show
        // an earlier item, so onBindItem must set the text on every call.
        if(convertView==null){

            textView = new TextView(popup.context);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setTextSize(20);
            textView.setPadding(15,0,0,0);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(40, popup.context)));
            textView.setBackgroundColor(popup.context.getResources().getColor(R.color.white));
            textView.setTextColor(popup.context.getResources().getColor(R.color.black));
        }else{
            textView = (TextView)convertView;
        }

        popup.callback.onBindItem(textView,items.get(position));
        return textView;
    }
}
