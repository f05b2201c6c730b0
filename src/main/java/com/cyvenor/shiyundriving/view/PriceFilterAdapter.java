/*
 * Builds the rows of PriceFilterPopup. Positions other than 5 become styled TextViews showing the
 * list label. Position 5 inflates the custom price layout, whose confirm button gets a
 * CustomPriceConfirmListener holding the two price inputs; that listener reaches the popup through
 * this adapter's popup field.
 */
package com.cyvenor.shiyundriving.view;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.util.ScreenUtil;

import java.util.List;

class PriceFilterAdapter extends BaseAdapter {

    final PriceFilterPopup popup;
    List<String> items;

    public PriceFilterAdapter(PriceFilterPopup popup, List items) {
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
        // Returns the list's hash code for every position.
        return items.hashCode();
    }

    @SuppressLint("InlinedApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Index 5 is fixed as the custom row, matching the sixth entry the popup adds to its list;
        // convertView is ignored, so a fresh view is built on every call and a recycled custom row
        // is never shown as a text row or the reverse.
        if(position!=5){
            TextView textView = new TextView(popup.context);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setTextSize(20);
            textView.setPadding(15,0,0,0);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(40, popup.context)));
            textView.setBackgroundColor(popup.context.getResources().getColor(R.color.white));
            textView.setTextColor(popup.context.getResources().getColor(R.color.black));
            textView.setText(items.get(position));
            view = textView;
        }else{
            view =   LayoutInflater.from(popup.context).inflate(R.layout.custom_price_filter, null);
            final EditText minP = (EditText)view.findViewById(R.id.custom_min_price);
            final EditText maxP = (EditText)view.findViewById(R.id.custom_max_price);
            Button confirm = (Button)view.findViewById(R.id.custom_price_confirm);
            confirm.setOnClickListener(new CustomPriceConfirmListener(this,minP,maxP));
        }

        return view;
    }
}
