/*
 * Lets the user write either a new message to a driving school or a reply, chosen by the boolean
 * "IS" intent extra, and sends it to the server. initView reads the mode and the "DRIVEDID" target
 * id, injects the annotated text field and click handler, and styles title item 5 as a send button
 * with LiuMessageClickListener attached. The liu_button handler calls sendMessage, which validates
 * the input, builds the JSON body and posts to the endpoint that matches the mode.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import org.json.JSONException;
import org.json.JSONObject;

//留言
public class LiuMessageActivity extends BaseActivity implements OnClickListener {

    @ViewInject(R.id.liu_input)
    private EditText contentEdit;

    // true为回复,false为留言
    private boolean isReply = false;
    /**
     * Target id from the "DRIVEDID" extra; it is sent as "id" in both modes and is null when the
     * extra is absent.
     */
    String driveId;

    @Override
    public void initView() {
        setContentView(R.layout.layout_liumsg);
        isReply = getIntent().getBooleanExtra("IS",
                false);

        // Injection runs after setContentView so the layout's views exist when contentEdit and
        // buttonClick are bound.
        ViewUtils.inject(this);
        driveId = getIntent().getStringExtra("DRIVEDID");

        titleBar = (WXTitle) findViewById(R.id.trans_title);
        if (isReply) {
            titleBar.setTitleText("回复");
        } else {
            titleBar.setTitleText("写留言");
        }
        // 左边点击事件
        titleBar.setItemImage(1, R.drawable.back);
        titleBar.getItemView(1).setOnClickListener(
                this);
        titleBar.getItemView(5).setText("发送");
        titleBar.getItemView(5).setTextSize(18);
        titleBar.getItemView(5)
                .setBackgroundResource(R.drawable.bg_round_3_solid_white_stroke);
        titleBar.getItemView(5).setPadding(10, 10, 10, 10);
        titleBar.getItemView(5)
                .setOnClickListener(new LiuMessageClickListener(this));
    }


    final void sendMessage() {
        String content = contentEdit.getText().toString();
        // Content is checked before the id, so an empty message is reported first even when the id
        // is also missing.
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show(
                    "请输入留言!");
            return;
        }

        if (StringUtil.isEmpty(driveId)) {
            if (!isReply) {
                ToastUtil.show(
                        "驾校信息不正确");
            } else {
                ToastUtil.show("信息不正确");
            }
            return;
        }

        JSONObject object = new JSONObject();
        JSONObject main = new JSONObject();

        try {
            main.put("id", driveId);
            main.put("content", content);
            object.put("main", main);
            showLoading("正在发送!");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("出错了!");
            return;
        }

        ApiRequest client = new ApiRequest();
        // Example: with isReply true the body {"main":{"id":driveId,"content":...}} goes to
        // infor/topic_reply; otherwise the same body goes to infor/driving_send_words.
        String url = isReply ? "infor/topic_reply" : "infor/driving_send_words";
        client.post(url, object, new LiuMessageSendCallback(this));
    }

    /**
     * Bound by the injection in initView; both modes send in the same way.
     */
    @OnClick(value = R.id.liu_button)
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.liu_button:
                if (isReply) {
                    sendMessage();
                } else {
                    sendMessage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title:
                finish();
                break;
            default:
                break;
        }
    }

}
