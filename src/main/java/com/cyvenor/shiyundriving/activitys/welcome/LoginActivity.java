/*
 * Runs the login screen. It checks that a username and password are entered, posts them with the
 * JPush registration ID to user/request_token, and hands the reply to LoginCallback.
 * finishWithResult then decides where to go, based on the IS extra read at start. On every resume
 * the fields are refilled from the USERNAME and PASSWORD preferences, which ResetPasswordCallback
 * writes after a successful reset.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.myactivity.MyUserActivity;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button loginButton;// 登录
    private TextView forgetPasswordView;// 忘记密码
    private TextView registerView;// 注册
    private EditText usernameInput;// 用户名
    private EditText passwordInput;// 密码
    /**
     * Holds the IS intent extra; -1 means the screen was opened without that extra.
     */
    private int requestFlag;// 标识，是否成功后跳转

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_login);

        // Read before initViews, so the flag is set before any login request can be sent.
        requestFlag = this.getIntent().getIntExtra("IS", -1);

        initViews();
    }

    /**
     * 初使化控件
     */
    private void initViews() {
        loginButton = (Button) findViewById(R.id.login_button);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);
        registerView = (TextView) findViewById(R.id.register);
        usernameInput = (EditText) findViewById(R.id.forget_account_input);
        passwordInput = (EditText) findViewById(R.id.forget_passwrod_input);
        titleBar = (WXTitle) findViewById(R.id.action_title);
        titleBar.setTitleText("登录");
        titleBar.getItemView(5).setText("注册");

        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        titleBar.setItemImage(1, R.drawable.back2);
        titleBar.getItemView(1).setOnClickListener(this);// 设置返回事件
        titleBar.setTextSize(5, 18.0F);
        titleBar.getItemView(5).setOnClickListener(this);

        // The register link uses its own listener instead of this activity's onClick.
        registerView.setOnClickListener(new RegisterClickListener(this));
        // setFlags replaces the paint's whole flag set with only the underline flag.
        registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 登录
     */
    private void login() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The registration ID is sent as identify, so the server receives this device's push
        // registration along with the login.
        String id = JPushInterface.getRegistrationID(this);

        if (StringUtil.isEmpty(username)) {
            ToastUtil.show("请输入用户名!");
        } else if (StringUtil.isEmpty(password)) {
            ToastUtil.show("请输入密码!");
        } else {
            JSONObject params = new JSONObject();
            JSONObject main = new JSONObject();
            try {
                main.put("username", username);
                main.put("password", password);
                main.put("identify", id);
                params.put("main", main);
                // Shown only after the body is built, so the return on a JSON error leaves no
                // dialog open.
                this.showLoading("正在登陆...");
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show("输入有误，请重新输入!");
                return;
            }

            ApiRequest request = new ApiRequest();

            request.post("user/request_token", params, new LoginCallback(this));
        }
    }

    /**
     * 成功后跳转
     */
    final void finishWithResult() {
        // Without the IS extra, the user is sent on to MyUserActivity. With it, result code 0x100
        // (256) is set for the caller instead. Either way this screen closes.
        if (requestFlag == -1) {
            startActivity(new Intent(this, MyUserActivity.class));
        } else {
            setResult(0x100);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                finish();
                break;
            case R.id.login_button:// 登录
                login();
                break;
            case R.id.forget_password:// 忘记密码
                startActivity(new Intent(this,
                        ForGetPasswordActivity.class));
                break;
            case R.id.reg:// 注册
                startActivity(new Intent(this, RegActivity.class));
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fields are filled only when a username is stored, and the password only together
        // with it. An empty stored username leaves both fields as the user typed them.
        String username = (String) PreferenceUtil.get("USERNAME", "");
        String password = (String) PreferenceUtil.get("PASSWORD", "");
        if (!StringUtil.isEmpty(username)) {
            usernameInput.setText("" + username);
            if (!StringUtil.isEmpty(password)) {
                passwordInput.setText("" + password);
            }
        }
    }
}
