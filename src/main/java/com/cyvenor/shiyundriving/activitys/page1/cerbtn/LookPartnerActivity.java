/*
 * Lists practice partners in a pull-to-refresh list: pull-down reloads from the start and pull-up
 * appends further pages. reload and loadMore post the same fixed search body: type "10", order
 * "1", empty area, price and car class, and coordinates read from stored preferences under LAT and
 * LON. They differ only in the item cursor and in which callback handles the reply. The partners
 * list is shared with the adapter, so the cursor follows what is on screen. The map button opens a
 * map screen with the same type value.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.adapter2.FavoriteLogoAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LookPartnerActivity extends BaseActivity implements View.OnClickListener {
    PullToRefreshListView refreshList;
    private ListView listView;
    FavoriteLogoAdapter adapter;
    /**
     * The adapter gets this same instance, so loadMore's cursor reads the displayed entries.
     */
    ArrayList<JSONObject> partners;

    @Override
    public void initView() {
        setContentView(R.layout.activity_look_partner);
        initViews();
    }

    private void initViews() {
        titleBar = (WXTitle) findViewById(R.id.title1);
        titleBar.setTitleText("找陪练");
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(this);
        titleBar.setItemImage(5, R.drawable.map);
        titleBar.getItemView(5).setOnClickListener(this);

        refreshList = (PullToRefreshListView) findViewById(R.id.driving_list);
        refreshList.setPullLoadEnabled(true);
        refreshList.setPullRefreshEnabled(true);
        refreshList.setScrollLoadEnabled(false);
        refreshList.setOnRefreshListener(new PartnerListRefreshListener(this));
        // Triggers an initial refresh so the list fills without a user gesture.
        refreshList.doPullRefreshing(true, 500);
        listView = refreshList.getRefreshableView();
        listView.setSelector(R.color.white);
        listView.setDivider(getResources().getDrawable(R.color.divider));
        listView.setDividerHeight(2);
        listView.setOnItemClickListener(new PartnerItemClickListener(this));
        partners = new ArrayList<JSONObject>();
        adapter = new FavoriteLogoAdapter(this, partners);
        listView.setAdapter(adapter);
    }

    /**
     * 加载更多
     */
    final void loadMore() {
        JSONObject data = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            // Cursor for the next page: the last partner's id; an empty list asks for the first page.
            main.put("item", partners.isEmpty() ? "0" : String.valueOf(partners.get(partners.size() - 1).getString("id")));
            main.put("type", "10");
            main.put("area_id", "");
            main.put("price", "");
            main.put("order", "1");
            main.put("carclass", "");
            // If the preferences hold nothing, these fall back to empty strings and the search is
            // still sent without a position.
            main.put("lat", PreferenceUtil.get("LAT", "").toString());
            main.put("lng", PreferenceUtil.get("LON", "").toString());
            data.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        new ApiRequest().post("infor/infor_search", data,
                new PartnerListMoreCallback(this));

    }

    protected void reload() {
        JSONObject data = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            // "0" asks for the first page, the same value loadMore sends when the list is empty.
            main.put("item", "0");
            main.put("type", "10");
            main.put("area_id", "");
            main.put("price", "");
            main.put("order", "1");
            main.put("carclass", "");
            main.put("lat", PreferenceUtil.get("LAT", "").toString());
            main.put("lng", PreferenceUtil.get("LON", "").toString());
            data.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        new ApiRequest().post("infor/infor_search", data,
                new PartnerListRefreshCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_op_container:
                finish();
                break;

            case R.id.right_op_container:
                Intent intent=new Intent(LookPartnerActivity.this,OtherMapActivity.class);
                // Passes the same type value "10" that the list searches with, along with the
                // screen title.
                intent.putExtra("TYPE","10");
                intent.putExtra("TITLE","找陪练");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
