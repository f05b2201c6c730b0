/*
 * Shows the signed-in user's avatar, account name and nickname from preferences, and lets the user
 * change the avatar or nickname. Tapping the photo row starts the inherited photo picker, and the
 * first selected path is uploaded as a multipart POST whose reply goes to UserPhotoUploadCallback.
 * Tapping the nickname row opens a text-editing screen with request code 7. Its result is posted
 * to the server, and NickNameCallback then stores and shows the new name.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.BaseApplication;
import com.yao.engine.Constants;
import com.yao.engine.activity.PhotoPickerActivity;
import com.yao.engine.image.CircleImageView;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.AppUtil;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.viewdao.UpdateTextActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataActivity extends PhotoPickerActivity implements View.OnClickListener {
	@ViewInject(R.id.avatarImage) CircleImageView avatarImage;
	@ViewInject(R.id.username) private TextView usernameText;
	/**
	 * NickNameCallback writes to this view directly after a successful change.
	 */
	@ViewInject(R.id.nickname) TextView nicknameText;//用户昵称

	/**
	 * 添加请求扩展信息的协助方法
	 */
	private void addExtendInfo(JSONObject params){
		// Adds an extend object describing the client: the stored TOKEN, app version, device brand
		// and model joined together, OS release, and the application's intent name and net
		// service. Because extend is attached last, a JSON error leaves params without it and is
		// only printed.
		JSONObject extend=new JSONObject();
		try {
			extend.put("mobileostype", "andorid");
			extend.put("token", ""+PreferenceUtil.get("TOKEN",""));
			extend.put("terminal", "1");
			extend.put("version",""+AppUtil.getVersionName(BaseApplication.getContext()));
			extend.put("mobiletype",""+android.os.Build.BRAND+""+android.os.Build.MODEL);
			extend.put("mobileosversionno",
					"android SDK:"+android.os.Build.VERSION.RELEASE);
			extend.put("intentname", BaseApplication.getIntentName());
			extend.put("netservice", BaseApplication.getNetService());
			params.put("extend", extend);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void updateNickname(String newName){
		// Posts {main:{name}}; the loading indicator appears only after the JSON is built.
		// NickNameCallback keeps newName, so success can save the name without reading the reply.
		JSONObject param=new JSONObject();
		JSONObject main=new JSONObject();
		try {
			main.put("name", newName);
			param.put("main", main);
			showLoading("正在修改昵称...");
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("");
			return;
		}
		ApiRequest driveing = new ApiRequest();
		driveing.post("user/update_userinfo",param,new NickNameCallback(this,newName));
	}

	private void uploadPhoto(String photoPath){//上传头像
		// Unlike the other requests, this goes straight through HttpUtils to SERVER_URL plus
		// user/update_photo. The param field carries JSON holding only the extend object, and data
		// carries the image file.
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		JSONObject jo = new JSONObject();
		addExtendInfo(jo);
		params.addBodyParameter("param", jo.toString());
		params.addBodyParameter("data", new File(photoPath), "image/*");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.POST, Constants.SERVER_URL+"user/update_photo",params,
				new UserPhotoUploadCallback(this));
	}
	@Override
	protected void onPhotosSelected(ArrayList<String> resultList) {
		// A null or empty result does nothing; when several paths come back, only the first is
		// uploaded.
		if(resultList!=null&&!resultList.isEmpty()){
			String photoPath = resultList.get(0);
			uploadPhoto(photoPath);
		}
	}
	@OnClick({R.id.changePhotoLayout,R.id.nicknameLayout})
	public void buttonClick(View v){
		switch (v.getId()) {
		case R.id.changePhotoLayout:
			pickPhoto();
			break;
		case R.id.nicknameLayout:
			// The extras set the editor's default text to the current nickname, a maximum length
			// of 30, a title, input type 1 and update type 7. Request code 7 must match the case
			// in onActivityResult.
			Intent intent = new Intent(UserDataActivity.this,UpdateTextActivity.class);
			intent.putExtra("EDITDEFULT", nicknameText.getText().toString());
			intent.putExtra("EDITLENGTH", 30);
			intent.putExtra("EDITTITLE", "修改用户昵称");
			intent.putExtra("INPUTTYPE", 1);
			intent.putExtra("UPDATETYPE", 7);
			startActivityForResult(intent,7);
			break;
		default:
			break;
		}
	}
	private void loadUserInfo(){
		// Reads the cached photo, account name and nickname from preferences, each defaulting to
		// empty; nothing is fetched from the server here.
		String photoPath =(String) PreferenceUtil.get("USERPHOTO", "");
		ImageLoader.display(avatarImage, photoPath); //显示头像

		String username = (String)PreferenceUtil.get("USERNAME", "");
		usernameText.setText(username);//显示用户账号

		String nickName =(String) PreferenceUtil.get("NICKNAME", "");
		nicknameText.setText(nickName); //显示用户昵称
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_userdata);
		ViewUtils.inject(this);

		titleBar = (WXTitle) findViewById(R.id.maintitle);
		titleBar.setTitleText("");
		titleBar.setItemImage(1, R.drawable.nav_back);
		titleBar.getItemView(1).setOnClickListener(this);

		loadUserInfo();
	}
	@SuppressLint("DefaultLocale") @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only when data is present and the result code is 123. For request
		// code 7, the new name comes from the RESULT_OK extra and is sent to the server; other
		// request codes are ignored.
		if(data!=null&&resultCode==123){
			switch (requestCode) {
			case 7://修改用户昵称返回
				String newName = data.getStringExtra("RESULT_OK");
				updateNickname(newName);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headLeft:
			finish();
			break;
		default:
			break;
		}
	}
}
