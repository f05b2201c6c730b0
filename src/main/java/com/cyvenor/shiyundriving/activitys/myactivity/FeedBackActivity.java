/*
 * Collects user feedback and posts it to the server. initView builds the title bar and calls
 * loadData, which binds the two text fields and the submit button; both the back item and the
 * submit button report to onClick. A submit tap runs submitFeedback, which checks the text, wraps
 * it with the phone field in a JSON body, shows a loading indicator and disables the button before
 * handing the request to FeedBackCallback.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import org.json.JSONException;
import org.json.JSONObject;

//意见反馈
public class FeedBackActivity extends BaseActivity implements OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.layout_back);
        titleBar = (WXTitle) findViewById(R.id.title_back);
        // 设置标题
        titleBar.setTitleText("意见反馈");
        // 左边点击事件
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(
                this);

        loadData();
    }

    private EditText suggestEdit;
    Button submitButton;
    private EditText phoneEdit;

    private void loadData() {
        suggestEdit = (EditText) findViewById(R.id.input_back);
        submitButton = (Button) findViewById(R.id.submit_back);
        phoneEdit = (EditText) findViewById(R.id.number_back);

        submitButton.setOnClickListener(this);
    }

    private void submitFeedback() {
        String suggest = suggestEdit.getText().toString();
        // Only the feedback text is required; the phone field is sent exactly as typed, even when
        // it is empty.
        if (StringUtil.isEmpty(suggest)) {
            ToastUtil.show(
                    "请输入反馈信息!");
            return;
        }

        String phone = phoneEdit.getText().toString();

        // The fields are nested under a "main" key, e.g. {"main":{"suggest":"slow
        // app","phone":""}}.
        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("suggest", suggest);
            main.put("phone", phone);
            object.put("main", main);

            showLoading("正在提交...");
            // Disabling the button keeps further taps from starting another post of the same text.
            submitButton.setEnabled(false);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("输入有误，请重新输入!");
            return;
        }

        ApiRequest client = new ApiRequest();
        client.post("user/add_suggest", object, new FeedBackCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title:
                finish();
                break;
            case R.id.submit_back:
                submitFeedback();
                break;
            default:
                break;
        }
    }

}
