/*
 * Looks up traffic violations for the user's car. initViews binds the summary views, starts
 * loadCars, and sets up a pull-to-refresh list whose adapter holds items. loadViolations queries
 * infor/weizhang with the "num" and "engine_no" values from carInfo, and pull-down refresh is
 * handed to CheckViolationRefreshListener. updateTotals recomputes the fine and service-fee totals
 * from the adapter's checked rows. submit packs those rows with the car's values into JSON for the
 * payment confirmation screen.
 */
package com.cyvenor.shiyundriving.activitys.page1.bottombtn;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.main.OtherMapActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.ConfirmPayWeiZhangActivity;
import com.cyvenor.shiyundriving.adapter2.CheckViolationAdapter;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckViolationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 违章总计，预计服务费，提交订单
     */
    private TextView totalFineText, serviceFeeText;
    private Button submitButton;

    /**
     * 车牌号，发动机编码，车辆型号
     */
    TextView plateText, engineText, modelText;

    /**
     * 扣分，罚款，未处理违章数
     */
    TextView violationCountView, moneyView, undueView;

    /**
     * Car record read for its "num" and "engine_no" values by loadViolations and submit. While it
     * is null, loadViolations only ends the refresh and asks the user to add a car.
     */
    JSONObject carInfo;

    PullToRefreshListView refreshView;
    private ListView listView;
    CheckViolationAdapter adapter;

    /**
     * Passed to the adapter when it is created. The adapter's checked subset of these rows drives
     * both updateTotals and submit.
     */
    ArrayList<JSONObject> items;

    @Override
    public void initView() {
        setContentView(R.layout.activity_checkviolation);
        initViews();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        //标题栏
        titleBar = (WXTitle) findViewById(R.id.title);
        titleBar.setTitleText("查违章");
        titleBar.setItemImage(1, R.drawable.title_bar_back);
        titleBar.getItemView(1).setOnClickListener(this);

        totalFineText = (TextView) findViewById(R.id.tv_total_fine);
        serviceFeeText = (TextView) findViewById(R.id.tv_service_fee);
        submitButton = (Button) findViewById(R.id.btn_submit_order);
        submitButton.setOnClickListener(new CheckViolationClickListener(this));

        plateText = (TextView) findViewById(R.id.tv_plate);
        engineText = (TextView) findViewById(R.id.tv_engine);
        modelText = (TextView) findViewById(R.id.tv_model);
        violationCountView = (TextView) findViewById(R.id.tv_fen_count);
        moneyView = (TextView) findViewById(R.id.tv_money_count);
        undueView = (TextView) findViewById(R.id.tv_undue_count);


        loadCars();

        refreshView = (PullToRefreshListView) findViewById(R.id.refresh_list);
        // 设置PullRefreshListView上拉加载时的加载提示
        refreshView.setPullLoadEnabled(false);
        // 设置PullRefreshListView下拉刷新时的提示
        refreshView.setPullRefreshEnabled(true);
        // 设置PullRefreshListView滚动到底自动加载可用
        refreshView.setScrollLoadEnabled(false);
        //不显示加载更多
        refreshView.setHasMoreData(false);
        // With only pull-down enabled, every reload of the list goes through this listener.
        refreshView.setOnRefreshListener(new CheckViolationRefreshListener(this));

        listView = refreshView.getRefreshableView();
        listView.setSelector(R.color.list_item_selector);
        listView.setDivider(getResources().getDrawable(R.color.divider_gray));
        listView.setDividerHeight(2);
        listView.setOnItemClickListener(new CheckViolationItemClickListener(this));

        items = new ArrayList<JSONObject>();
        adapter = new CheckViolationAdapter(this, items);
        listView.setAdapter(adapter);


    }

    /**
     * 提交选中的违章去代办
     */
    final void submit(){
        // Adds up the "money" of each checked row and sends JIGEWEIZHANG as the count, DRIVEDPIC
        // as the fine total, FUWUFEI as 25 per checked row, and POSTJSONSTR as
        // {"hphm","engineno","list"}. For example, rows with money 200 and 0 give count 2, total
        // 200 and fee 50.
        List<JSONObject> selectItems = adapter.getCheckedItems();
        if (selectItems.isEmpty()) {
            ToastUtil.show("请选择需要代办的违章！");
        } else {
            JSONArray array = new JSONArray();
            int total = 0;
            for (int i = 0; i < selectItems.size(); i ++) {
                JSONObject item = selectItems.get(i);
                array.put(item);
                try {
                    total += Integer.parseInt(item.getString("money"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject object = new JSONObject();
            try {
                object.put("hphm", carInfo.getString("num"));
                object.put("engineno", carInfo.getString("engine_no"));
                object.put("list", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, ConfirmPayWeiZhangActivity.class);
            intent.putExtra("JIGEWEIZHANG", "" + selectItems.size());
            intent.putExtra("DRIVEDPIC", "" + total);
            intent.putExtra("FUWUFEI", "" + selectItems.size() * 25);
            intent.putExtra("POSTJSONSTR", object.toString());
            startActivity(intent);
        }
    }

    /**
     * 查询车辆信息
     */
    private void loadCars() {
        // Posts with no body to user/get_cars; the response goes to CheckViolationCarCallback with
        // this activity.
        showLoading("");
        ApiRequest request = new ApiRequest();
        request.setMode(1);
        request.post("user/get_cars", new CheckViolationCarCallback(this));
    }

    /**
     * 查询违章信息
     */
    protected void loadViolations() {
        JSONObject pJson = new JSONObject();
        JSONObject mJson = new JSONObject();

        // Without a car, the refresh indicators are still closed and stamped with the current
        // time, so a pull-down does not keep spinning.
        if (carInfo == null) {
            ToastUtil.show("请您先添加爱车");
            refreshView.onPullDownRefreshComplete();
            refreshView.onPullUpRefreshComplete();
            refreshView.setLastUpdatedLabel(DateUtil.getCurrentTime());
        } else {
            // Body is {"main":{"hphm":num,"engineno":engine_no}}. A JSON failure returns without
            // posting and without closing the refresh indicators.
            try {
                mJson.put("hphm", carInfo.getString("num"));
                mJson.put("engineno", carInfo.getString("engine_no"));
                pJson.put("main", mJson);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            new ApiRequest().post("infor/weizhang", pJson, new CheckViolationQueryCallback(this));
        }
    }

    /**
     * 更新列表下方控件的显示
     */
    public void updateTotals(){
        // Only rows with non-zero money add the 25 service fee: 200, 0 and 100 give a fine of 300
        // and a fee of 50. Each total is also stored as its view's tag, as an int, so it can be
        // read back without parsing the "¥" text.
        List<JSONObject> selectItems = adapter.getCheckedItems();
        int totalFine = 0;
        int serviceFee = 0;
        for (int i = 0; i < selectItems.size(); i ++) {
            JSONObject item = selectItems.get(i);
            try {
                totalFine += Integer.parseInt(item.getString("money"));
                if(Integer.parseInt(item.getString("money"))!=0){
                    serviceFee += 25;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        totalFineText.setText("¥" + totalFine);
        totalFineText.setTag(totalFine);
        serviceFeeText.setText("¥" + serviceFee);
        serviceFeeText.setTag(serviceFee);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_other:
                // Opens the map screen with TYPE "7" and the title 汽车保养.
                Intent intent = new Intent(this, OtherMapActivity.class);
                intent.putExtra("TYPE", "7");
                intent.putExtra("TITLE", "汽车保养");
                startActivity(intent);
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }
}
