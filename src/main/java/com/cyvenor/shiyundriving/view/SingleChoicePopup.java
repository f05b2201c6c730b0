/*
 * Popup as wide as the screen, holding a code-built single-choice ListView that is only as tall as
 * its rows. setItems installs a SingleChoiceAdapter that styles rows and asks the callback to bind
 * each item. A tap hands the item, its index and the row view to the callback and then dismisses
 * the popup.
 */
package com.cyvenor.shiyundriving.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yao.engine.util.ScreenUtil;

import java.util.List;

/**
 * 单选列表弹窗
 */
public class SingleChoicePopup<T> extends PopupWindow implements AdapterView.OnItemClickListener {

    SingleChoiceListener callback;
    Context context;

    private ListView listView;
    private List<T> items;

    public SingleChoicePopup(Context context, SingleChoiceListener callback) {
        super(context);

        this.callback = callback;
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        listView = new ListView(context);

        setContentView(listView);
        // Single choice mode has the ListView track one checked position.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        // 初始化
        this.setWidth(ScreenUtil.getScreenWidth(context)); // 设置窗口的宽度为屏幕宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗口的高度
        setFocusable(true); // 是否能够获得焦点
        setBackgroundDrawable(new ColorDrawable(0xB0FFFFFF)); // 设置背景
    }



    /**
     * Call before showing: onItemClick reads items by position, and each call replaces the
     * adapter.
     */
    public void setItems(List<T> items) {
        this.items = items;
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(this,items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callback.onItemSelected(items.get(position),position,view);
        dismiss();
    }
}
