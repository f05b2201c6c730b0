/*
 * Popup as wide as the screen that lists items and reports the tapped one. The constructor
 * inflates the list layout and configures the window. setItems then installs an ItemPopupAdapter,
 * which reads this popup's package-visible context and callback to build and bind rows. A row
 * click passes the item, its index and the row view to the callback and closes the popup.
 */
package com.cyvenor.shiyundriving.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.util.ScreenUtil;

import java.util.List;

/**
 * 列表选择弹窗
 */
public class ItemPopupWindow<T> extends PopupWindow implements AdapterView.OnItemClickListener {

    ItemPopupListener callback;
    Context context;

    private ListView listView;
    private List<T> items;

    public ItemPopupWindow(Context context, ItemPopupListener callback) {
        super(context);

        this.callback = callback;
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ly_popup_window_list, null);
        this.listView = (ListView) view.findViewById(R.id.listview);
        setContentView(view);
        listView.setOnItemClickListener(this);
        // 初始化
        this.setWidth(ScreenUtil.getScreenWidth(context)); // 设置窗口的宽度为屏幕宽度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 设置窗口的高度
        setFocusable(true); // 是否能够获得焦点
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.quickoption_bg))); // 设置背景
    }



    /**
     * Call before showing: without an adapter the list is empty, and onItemClick reads items by
     * position; each call replaces the adapter.
     */
    public void setItems(List<T> items) {
        this.items = items;
        ItemPopupAdapter adapter = new ItemPopupAdapter(this,items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callback.onItemSelected(items.get(position),position,view);
        dismiss();
    }
}
