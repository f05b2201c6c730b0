/*
 * Lets the user change their password using old, new and confirm fields. initView disables the new
 * and confirm fields and the submit button, and this class never enables them again. The text
 * watchers attached in bindTextWatchers each receive this activity, whose new, confirm and submit
 * fields are package-visible. On submit, validateInput checks the fields locally, and only when it
 * passes does submitNewPassword post the request; PasswordChangeCallback handles the reply.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdePassWordActivity extends com.yao.engine.activity.BaseActivity implements View.OnClickListener {	
	Button submitButton;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private EditText oldPasswordEdit;

	private void bindTextWatchers(){//文本框和文本监听绑定
		oldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));
		newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
		confirmPasswordEdit.addTextChangedListener(new PasswordConfirmWatcher(this));
	}

	private void submitNewPassword(){//提交新密码
		// Sends the old and new passwords, type 1, usertype 1, the stored USERID and a blank
		// validatecode and username under main. The loading indicator appears only once the JSON
		// is fully built. A build failure toasts and returns without sending.
		JSONObject main;
		JSONObject jo = new JSONObject();
		try {
			main = new JSONObject();
			main.put("oldpassword", oldPasswordEdit.getText().toString());
			main.put("newpassword", newPasswordEdit.getText().toString());//请求修改密码
			main.put("type", "1");
			main.put("userid", ""+PreferenceUtil.get("USERID",""));
			main.put("validatecode", "");
			main.put("username","");
			jo.put("main",main);
			jo.put("usertype", "1");
			showLoading("");
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("");
			return;
		}
		ApiRequest driveing = new ApiRequest();
		driveing.post("user/request_resetPwd", jo,new PasswordChangeCallback(this));
	}

	private boolean validateInput(){
		// Checks in order that the old password is present, the new one is present, the new one
		// differs from the old, and the confirmation matches. The first failure toasts and returns
		// false. Example: old "abc", new "abc" fails at the third check before the confirmation is
		// compared.
		String oldPass = oldPasswordEdit.getText().toString();
		if(StringUtil.isEmpty(oldPass)){
			ToastUtil.show("原密码不能为空！");
			return false;
		} else{
			String newPass = newPasswordEdit.getText().toString();
			if(StringUtil.isEmpty(newPass)){
				ToastUtil.show("新密码不能为空！");
				return false;
			}else if(newPass.equals(oldPass)) {
				ToastUtil.show("");
				return false;
			}else if(!newPass.equals(confirmPasswordEdit.getText().toString())){
				ToastUtil.show("两次输入的密码不一致！");
				return false;
			}else{
				return true;
			}
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_upde);
		titleBar = (WXTitle) findViewById(R.id.passwordTitle);
		titleBar.setTitleText("");
		titleBar.setItemImage(1, R.drawable.nav_back);
		titleBar.getItemView(1).setOnClickListener(this);

		oldPasswordEdit = (EditText)findViewById(R.id.oldPasswordEdit);
		newPasswordEdit = (EditText)findViewById(R.id.newPasswordEdit);
		// Starts disabled, as does the confirm field below; see the overview for who can re-enable
		// them.
		newPasswordEdit.setEnabled(false);
		confirmPasswordEdit = (EditText)findViewById(R.id.confirmPasswordEdit);
		confirmPasswordEdit.setEnabled(false);
		submitButton = (Button)findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);

		bindTextWatchers();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headLeft:
			finish();
			break;
		case R.id.submitButton:
			// The request is only sent after local validation passes.
			if(validateInput()){
				submitNewPassword();
			}
			break;
		default:
			break;
		}
	}
}
