/*
 * Price filter popup listing four preset ranges and a custom min/max row. The constructor
 * configures the window, fills a fixed six-entry label list and installs a PriceFilterAdapter.
 * Tapping a preset row maps its label to a range string for the ItemSelectListener and dismisses
 * the popup.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择价格弹窗
 */
public class PriceFilterPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    ItemSelectListener callback;
    Context context;

    private ListView listView;
    private List<String> items;

    public PriceFilterPopup(Context context, ItemSelectListener callback) {
        super(context);

        this.callback = callback;
        this.context = context;
        initView(context);
        // Created after initView, which must run first because the adapter is set on the listView
        // that initView creates.
        items = new ArrayList<String>();
        items.add("不限");
        items.add("2500以下");
        items.add("2500~3000");
        items.add("3000~3500");
        items.add("3500以上");
        // The empty sixth entry holds position 5 for the custom input row, which
        // PriceFilterAdapter draws from its own layout.
        items.add("");

        PriceFilterAdapter adapter = new PriceFilterAdapter(this,items);
        this.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 最后一项为自定义价格输入，由其确认按钮处理
        if(position!=5){
            // Labels map to lower-upper strings: 2500~3000 gives 2500-3000, 2500以下 gives 0-2500,
            // 3500以上 gives 3500- with the upper part left empty, and 不限 passes an empty string.
            if(items.get(position).equals("不限")){
                callback.onItemSelected("",position,view);
            }else if(items.get(position).equals("2500以下")){
                callback.onItemSelected("0-2500",position,view);
            }else if(items.get(position).equals("2500~3000")){
                callback.onItemSelected("2500-3000",position,view);
            }else if(items.get(position).equals("3000~3500")){
                callback.onItemSelected("3000-3500",position,view);
            }else if(items.get(position).equals("3500以上")){
                callback.onItemSelected("3500-",position,view);
            }
            dismiss();
        }
    }
}
