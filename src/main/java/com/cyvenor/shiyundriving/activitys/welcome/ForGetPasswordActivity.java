/*
 * Drives the password-reset screen. The user enters an email or mobile account, asks for a
 * verification code, then submits a new password together with that code. Both steps post to
 * user/request_resetPwd and are told apart by the type field: "3" requests a code and "2" performs
 * the reset. Replies go to SendCodeCallback and ResetPasswordCallback; the latter saves the
 * credentials for the login screen and closes this one.
 */
package com.cyvenor.shiyundriving.activitys.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.utils.VerifyCodeTimer;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class ForGetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountInput;
    private EditText newPasswordInput;
    private EditText confirmInput;
    private EditText verifyCodeInput;
    private Button sendCodeButton;
    private Button submitButton;
    /**
     * Created in initViews and bound to the send-code button; it is null until initView has run.
     */
    private VerifyCodeTimer countDownTimer;// 验证码倒计时

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_forgetpass);
        initViews();
    }

    /**
     * Shows the loading dialog, starts the countdown, then posts the request. The countdown starts
     * before any reply arrives, and neither callback shown stops it. isEmial only changes the
     * wording of the success toast in SendCodeCallback.
     */
    private void requestVerifyCode(JSONObject param, final boolean isEmial) {
        this.showLoading("获取验证码。。");
        countDownTimer.start();// 开启倒计时
        ApiRequest request = new ApiRequest();
        request.post("user/request_resetPwd", param, new SendCodeCallback(this, isEmial));
    }

    /**
     * 初使化控件
     */
    private void initViews() {
        accountInput = (EditText) findViewById(R.id.forget_account_input);
        newPasswordInput = (EditText) findViewById(R.id.forget_passwrod_input);
        confirmInput = (EditText) findViewById(R.id.forget_password_cfmin);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code_input);
        sendCodeButton = (Button) findViewById(R.id.send_verify_code_button);
        submitButton = (Button) findViewById(R.id.forget_submit);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleBar = (WXTitle) findViewById(R.id.action_title);
        titleBar.setTitleText("找回密码");
        titleBar.setItemImage(1, R.drawable.back2);
        titleBar.getItemView(1).setOnClickListener(this);// 设置返回事件
        titleBar.setTextSize(5, 18.0F);
        // 实例化定时器，用于控制验证码多长时间后有效
        countDownTimer = new VerifyCodeTimer(sendCodeButton, 60 * 1000, 1 * 1000);

    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Checks run in a fixed order and stop at the first problem: empty account, empty
        // password, empty code, password under 6 characters, then a mismatch with the confirmation
        // field. For example, a 5-character password with the code filled in gets the length toast
        // even if the confirmation differs.
        String account = accountInput.getText().toString();
        String newPasswrod = newPasswordInput.getText().toString();
        String verifyCode = verifyCodeInput.getText().toString();
        if (StringUtil.isEmpty(account)) {
            ToastUtil.show("请输入邮箱或手机号码!");
        } else if (StringUtil.isEmpty(newPasswrod)) {
            ToastUtil.show("请输入密码!");
        } else if (StringUtil.isEmpty(verifyCode)) {
            ToastUtil.show("请输入验证码!");
        } else if (newPasswrod.length() < 6) {
            ToastUtil.show("密码长度不能少于6位!");
        } else if (!newPasswrod.equals(confirmInput.getText().toString())) {
            ToastUtil.show("两次输入的密码不一致！");
        } else {
            // Builds {"main": {...}} with type "2". userid and oldpassword are sent as empty
            // strings, and usertype is "1", the same as in the code request.
            JSONObject param = new JSONObject();
            JSONObject main = new JSONObject();
            try {
                main.put("username", account);
                main.put("validatecode", verifyCode);
                main.put("type", "2");
                main.put("userid", "");
                main.put("oldpassword", "");
                main.put("newpassword", newPasswrod);
                main.put("usertype", "1");

                param.put("main", main);
                // The loading dialog is shown only after the body is complete, so the early return
                // on a JSON error leaves no dialog open.
                this.showLoading("正在找回密码!");
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show("输入有误，请重新输入!");
                return;
            }

            ApiRequest request = new ApiRequest();

            // The account and new password are passed to the callback so it can save them for
            // LoginActivity to prefill.
            request.post("user/request_resetPwd", param, new ResetPasswordCallback(this, account, newPasswrod));
        }
    }

    /**
     * 请求验证码
     */
    private void sendVerifyCode() {
        // Requires a non-empty account that passes either the mobile check or the email check.
        // Both branches build the same body, with type "3" and empty password and code fields, and
        // differ only in the flag passed on.
        String account = accountInput.getText().toString();
        if (StringUtil.isEmpty(account)) {
            ToastUtil.show("请输入手机号码!");
        } else {
            if (!StringUtil.isMobile(account) && !StringUtil.isEmail(account)) {
                ToastUtil.show("请输入正确的手机号码!");
            } else {
                if (StringUtil.isEmail(account)) {
                    JSONObject params = null;
                    try {
                        JSONObject main = new JSONObject();
                        main.put("username", account);
                        main.put("type", "3");
                        main.put("userid", "");
                        main.put("oldpassword", "");
                        main.put("newpassword", "");
                        main.put("validatecode", "");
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
                        main.put("type", "3");
                        main.put("userid", "");
                        main.put("oldpassword", "");
                        main.put("newpassword", "");
                        main.put("validatecode", "");
                        main.put("usertype", "1");// 用户类型
                        params = new JSONObject();
                        params.put("main", main);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    requestVerifyCode(params, false);
                } else {
                    StringUtil.showMessage(this,
                            "手机号码输入错误!");
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verify_code_button:// 发送验证码
                sendVerifyCode();
                break;
            case R.id.forget_submit:// 提交响应
                resetPassword();
                break;
            case R.id.return_button:// 返回
                finish();
                break;
        }
    }
}
