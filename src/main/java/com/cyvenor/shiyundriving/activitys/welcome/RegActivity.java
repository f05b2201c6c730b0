/*
 * Runs the sign-up screen. The user requests a verification code for a phone number, then submits
 * the number, password and code to user/user_register. Code requests go to
 * user/check_register_info with RegisterCodeCallback, and registration replies go to RegCallback,
 * which also receives the number and password.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import android.view.View;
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

public class RegActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;// 手机号码
    private EditText passwordInput;// 密码
    private EditText verifyCodeInput;// 验证码
    /**
     * Left package-private, unlike the other view fields, so classes in this package that hold
     * this activity can reach it.
     */
    Button sendCodeButton;// 获取验证码
    private Button registerButton;// 注册
    /**
     * Created in initViews with this activity; it is null until initView has run.
     */
    private CodeCountdownTimer countDownTimer;// 验证码倒计时

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_reg);
        initViews();
    }

    /**
     * Follows the same order as the reset screen: loading dialog, countdown start, then the post.
     * The countdown runs whatever the reply turns out to be.
     */
    private void requestVerifyCode(JSONObject param, final boolean isEmial) {
        this.showLoading("获取验证码。。");
        countDownTimer.start();// 开启倒计时
        ApiRequest request = new ApiRequest();
        request.post("user/check_register_info", param, new RegisterCodeCallback(this, isEmial));
    }

    /**
     * 初使化控件
     */
    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.forget_account_input);
        passwordInput = (EditText) findViewById(R.id.forget_passwrod_input);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code_input);
        sendCodeButton = (Button) findViewById(R.id.send_verify_code_button);
        registerButton = (Button) findViewById(R.id.forget_submit);
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        titleBar = (WXTitle) findViewById(R.id.action_title);
        titleBar.setTitleText("注册");
        titleBar.setItemImage(1, R.drawable.back2);
        titleBar.getItemView(1).setOnClickListener(this);// 设置返回事件
        titleBar.setTextSize(5, 18.0F);
        // 实例化定时器，用于控制验证码多长时间后有效
        countDownTimer = new CodeCountdownTimer(this, 60 * 1000, 1 * 1000);
    }

    /**
     * 注册
     */
    private void register() {
        // Validation stops at the first failure: empty number, non-mobile number, empty password,
        // empty code, then length under 6. There is no confirmation field here, so a 6-character
        // password is accepted as typed.
        String phoneNum = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        String verifyCode = verifyCodeInput.getText().toString();
        if (StringUtil.isEmpty(phoneNum)) {
            ToastUtil.show("请输入手机号码!");
        } else if (!StringUtil.isMobile(phoneNum)) {
            ToastUtil.show("请输入正确的手机号码!");
        } else if (StringUtil.isEmpty(password)) {
            ToastUtil.show("请输入密码!");
        } else if (StringUtil.isEmpty(verifyCode)) {
            ToastUtil.show("请输入验证码!");
        } else if (password.length() < 6) {
            ToastUtil.show("密码长度不能少于6位!");
        } else {

            JSONObject param = new JSONObject();
            JSONObject main = new JSONObject();
            try {
                // The code is sent under codeidentity here, not validatecode as on the reset
                // screen.
                main.put("username", phoneNum);// 手机号码
                main.put("codeidentity", verifyCode);
                main.put("password", password);
                param.put("main", main);
                this.showLoading("正在注册");
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show("输入有误，请重新输入!");
                return;
            }

            ApiRequest request = new ApiRequest();
            // The number and password are passed on so RegCallback has them when the reply
            // arrives.
            request.post("user/user_register", param, new RegCallback(this, phoneNum, password));
        }
    }

    /**
     * 请求验证码
     */
    private void sendVerifyCode() {
        // Unlike register, the code request accepts an email as well as a mobile number. Both
        // bodies carry only username and usertype "1"; only the boolean passed to
        // requestVerifyCode differs.
        String account = phoneInput.getText().toString();
        if (StringUtil.isEmpty(account)) {
            ToastUtil.show("请输入手机号码!");
        } else {
            if (StringUtil.isEmail(account)) {
                JSONObject params = null;
                try {
                    JSONObject main = new JSONObject();
                    main.put("username", account);
                    main.put("usertype", "1");// 用户类型
                    params = new JSONObject();
                    params.put("main", main);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestVerifyCode(params, true);
            } else if (StringUtil.isMobile(account)) {
                JSONObject params = null;
                try {
                    JSONObject main = new JSONObject();
                    main.put("username", account);
                    main.put("usertype", "1");// 用户类型
                    params = new JSONObject();
                    params.put("main", main);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                requestVerifyCode(params, false);
            } else {
                // An account that is neither an email nor a mobile number gets this message
                // through StringUtil.showMessage rather than a toast.
                StringUtil.showMessage(this,
                        "手机号码输入错误!");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verify_code_button:// 发送验证码
                sendVerifyCode();
                break;
            case R.id.return_button:// 返回
                finish();
                break;
            case R.id.forget_submit:
                register();
        }
    }
}
