/*
 * Form for creating a post with a title, a body and up to three photos, at least one of which is
 * required. Photos live in photoPaths, whose size decides which of the three image slots show a
 * picture, which one is the empty add slot and which are hidden. Tapping the empty slot picks a
 * photo, tapping a filled one opens a viewer, and a long press asks to delete it. Submitting goes
 * through SendButtonListener and PhotoUploadTask to buildRequest, which checks and packs the form,
 * then to postRequest, whose response SendRequestCallback handles.
 */
package com.cyvenor.shiyundriving.activitys.talkcar;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.CarApp;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.yao.engine.Constants;
import com.yao.engine.BaseApplication;
import com.yao.engine.activity.PhotoPickerActivity;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.image.moader.PhotoActivity;
import com.yao.engine.util.ImageUtil;
import com.yao.engine.util.LogUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.view.WXTitle;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class SendMessageActivity extends PhotoPickerActivity implements android.view.View.OnClickListener, android.view.View.OnLongClickListener {
	@ViewInject(R.id.title_input)
	private EditText titleInput;
	@ViewInject(R.id.content_input)
	private EditText contentInput;
	@ViewInject(R.id.submit_button)
	private Button submitButton;
	@ViewInject(R.id.photo_container)
	private LinearLayout photoContainer;
	@ViewInject(R.id.photo_one)
	private ImageView firstPhoto;
	@ViewInject(R.id.photo_two)
	private ImageView secondPhoto;
	@ViewInject(R.id.photo_three)
	private ImageView thirdPhoto;

	/**
	 * Selected photo paths in slot order; DeletePhotoListener also removes entries from it.
	 * refreshPhotoViews only redraws for sizes 0 to 3, and a larger size leaves the slots
	 * unchanged.
	 */
	ArrayList<String> photoPaths;
	/**
	 * Message from the last failed buildRequest, which PhotoUploadTask toasts when the request
	 * comes back null.
	 */
	String errorMessage = "";

	/**
	 * The size check skips slots that hold no photo, e.g. index 2 with two photos needs size >= 3,
	 * so no dialog opens.
	 */
	private void confirmDeletePhoto(int index) {
		if (photoPaths.size() >= index + 1) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setHeading("\u5220\u9664");
			dialog.setMessage("\u60A8\u786E\u5B9A\u8981\u5220\u9664\u8BE5\u7167\u7247\uFF1F");
			// The first listener only closes the dialog; the second removes the photo at this
			// index and redraws the slots.
			dialog
					.setButtons("\u53D6  \u6D88", "\u786E\u5B9A", new CancelDialogListener(this),
							new DeletePhotoListener(this, index));
			// If show throws, the error is printed and the long press simply produces no dialog.
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 创建一个请求对象
	 */
	final RequestParams buildRequest() {
		// Called from PhotoUploadTask.doInBackground. The checks run in the order title, content,
		// photos, and the first failure sets errorMessage and returns null; e.g. a filled title
		// with an empty body yields the content message even when no photo is chosen.
		RequestParams requestparams;
		try {
			requestparams = new RequestParams();
			String title = titleInput.getText().toString();
			String content = contentInput.getText().toString();
			if (StringUtil.isEmpty(title)) {
				errorMessage = "\u8BF7\u8F93\u5165\u6807\u9898";
				requestparams = null;
			} else if (StringUtil.isEmpty(content)) {
				errorMessage = "\u8BF7\u8F93\u5165\u5185\u5BB9";
				requestparams = null;
			} else if (photoPaths.isEmpty()) {
				errorMessage = "\u8BF7\u4E0A\u4F20\u7167\u7247!";
				requestparams = null;
			} else {
				JSONObject param = new JSONObject();
				JSONObject main = new JSONObject();
				main.put("title", title);
				main.put("content", content);
				param.put("main", main);
				// The param object goes through CarApp.addExtendInfo before it is serialized, so
				// anything added there is sent inside the single param form field.
				CarApp.addExtendInfo(param);
				requestparams.addBodyParameter("param", param.toString());
				LogUtil.debug("\u8BF7\u6C42:" + param.toString());
				ArrayList<String> compressedPaths = new ArrayList<String>();
				compressedPaths.addAll(ImageUtil.compress(photoPaths));
				int i = 0;
				while (i < compressedPaths.size()) {
					if (!StringUtil.isUrl(compressedPaths.get(i))) {
						requestparams.addBodyParameter("photos[" + i + "]",
								new File(compressedPaths.get(i)), "image/*");
					} else {
						requestparams.addBodyParameter("photos[" + i + "]",
								BaseApplication.imageCache.getFile(compressedPaths.get(i)), "image/*");
					}
					i++;
				}
			}
		} catch (Exception exception) {
			errorMessage = "\u6570\u636E\u9519\u8BEF";
			requestparams = null;
		}
		return requestparams;
	}

	/**
	 * 初始化 添加照片的
	 */
	final void refreshPhotoViews() {
		// With n photos, slots 1 to n show their pictures and carry the path as tag, slot n+1 is
		// visible with a null tag as the add slot, and later slots are hidden; e.g. size 1 shows
		// photo one, an empty second slot and a hidden third.
		switch (photoPaths.size()) {
		default:
			break;

		case 0:
			firstPhoto.setImageBitmap(null);
			// A null tag marks a slot as empty, and buttonClick reads this to choose between
			// picking and viewing.
			firstPhoto.setTag(null);
			firstPhoto.setVisibility(View.VISIBLE);
			secondPhoto.setImageBitmap(null);
			secondPhoto.setTag(null);
			secondPhoto.setVisibility(View.INVISIBLE);
			thirdPhoto.setImageBitmap(null);
			thirdPhoto.setTag(null);
			thirdPhoto.setVisibility(View.INVISIBLE);
			break;

		case 1:
			firstPhoto.setTag(photoPaths.get(0));
			ImageLoader.display(firstPhoto, photoPaths.get(0));
			firstPhoto.setVisibility(View.VISIBLE);
			secondPhoto.setImageBitmap(null);
			secondPhoto.setTag(null);
			secondPhoto.setVisibility(View.VISIBLE);
			thirdPhoto.setImageBitmap(null);
			thirdPhoto.setTag(null);
			thirdPhoto.setVisibility(View.INVISIBLE);
			break;

		case 2:
			firstPhoto.setTag(photoPaths.get(0));
			ImageLoader.display(firstPhoto, photoPaths.get(0));
			firstPhoto.setVisibility(View.VISIBLE);
			secondPhoto.setTag(photoPaths.get(1));
			ImageLoader.display(secondPhoto, photoPaths.get(1));
			secondPhoto.setVisibility(View.VISIBLE);
			thirdPhoto.setImageBitmap(null);
			thirdPhoto.setTag(null);
			thirdPhoto.setVisibility(View.VISIBLE);
			break;

		case 3:
			firstPhoto.setTag(photoPaths.get(0));
			ImageLoader.display(firstPhoto, photoPaths.get(0));
			firstPhoto.setVisibility(View.VISIBLE);
			secondPhoto.setTag(photoPaths.get(1));
			ImageLoader.display(secondPhoto, photoPaths.get(1));
			secondPhoto.setVisibility(View.VISIBLE);
			thirdPhoto.setTag(photoPaths.get(2));
			ImageLoader.display(thirdPhoto, photoPaths.get(2));
			thirdPhoto.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onPhotosSelected(ArrayList<String> resultList) {
		// Only the first returned path is used; a null list, an empty list or a blank first entry
		// is ignored.
		if (resultList != null && !resultList.isEmpty() && !StringUtil.isEmpty(resultList.get(0))) {
			String path = resultList.get(0);
			// The tag is the 1-based slot set in buttonClick. Only the slot at index size is empty
			// and visible, so this always appends; e.g. with one photo the second slot gives 2 and
			// add(1, path).
			int slot = ((Integer) photoContainer.getTag()).intValue();
			photoPaths.add(slot - 1, path);
			refreshPhotoViews();
		}
	}

	@OnClick({R.id.photo_one, R.id.photo_two, R.id.photo_three})
	public void buttonClick(View view) {
		switch (view.getId()) {
		default:
			break;

		case R.id.photo_one:
			if (firstPhoto.getTag() == null) {
				photoContainer.setTag(Integer.valueOf(1));
				pickPhoto();
			} else {
				Intent intent = new Intent(this, PhotoActivity.class);
				intent.putExtra("ID", 0);
				intent.putExtra("ISDELANDCEN", true);
				intent.putStringArrayListExtra("data", photoPaths);
				startActivity(intent);
			}
			break;

		case R.id.photo_two:
			if (secondPhoto.getTag() == null) {
				photoContainer.setTag(Integer.valueOf(2));
				pickPhoto();
			} else {
				Intent intent = new Intent(this, PhotoActivity.class);
				intent.putExtra("ID", 1);
				intent.putExtra("ISDELANDCEN", true);
				intent.putStringArrayListExtra("data", photoPaths);
				startActivity(intent);
			}
			break;

		case R.id.photo_three:
			if (thirdPhoto.getTag() == null) {
				photoContainer.setTag(Integer.valueOf(3));
				pickPhoto();
			} else {
				Intent intent = new Intent(this, PhotoActivity.class);
				intent.putExtra("ID", 2);
				intent.putExtra("ISDELANDCEN", true);
				intent.putStringArrayListExtra("data", photoPaths);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void initView() {
		// ViewUtils.inject must follow setContentView so that the @ViewInject fields resolve
		// against the inflated layout.
		setContentView(R.layout.activity_send_message);
		ViewUtils.inject(this);
		// titleBar is an inherited field; PhotoUploadTask disables and re-enables its item 5
		// around each submission.
		titleBar = (WXTitle) findViewById(R.id.title);
		titleBar.setTitleText("\u53D1\u5E16");
		titleBar.setItemImage(1, R.drawable.btn_bg_back_selector);
		titleBar.getItemView(1).setOnClickListener(this);
		// photoPaths is created before the slot listeners are attached, so they always find a
		// list.
		photoPaths = new ArrayList<String>();
		firstPhoto.setOnLongClickListener(this);
		secondPhoto.setOnLongClickListener(this);
		thirdPhoto.setOnLongClickListener(this);
		submitButton.setOnClickListener(new SendButtonListener(this));
	}

	@Override
	public void onClick(View view) {
		// Only a view with id title_left finishes the activity, and other ids fall through; the
		// photo slots use buttonClick instead.
		switch (view.getId()) {
		default:
			break;

		case R.id.title_left:
			finish();
			break;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// Maps each slot to its 0-based index for confirmDeletePhoto.
		switch (view.getId()) {
		default:
			break;

		case R.id.photo_one:
			confirmDeletePhoto(0);
			break;

		case R.id.photo_two:
			confirmDeletePhoto(1);
			break;

		case R.id.photo_three:
			confirmDeletePhoto(2);
			break;
		}
		// Returning true consumes the long press, so the slot's click handler does not also fire.
		return true;
	}

	/**
	 * 上传用户填写的信息
	 */
	void postRequest(RequestParams requestparams) {
		 // Sets a 30000 ms timeout on this request.
		 HttpUtils httputils = new HttpUtils();
		 httputils.configTimeout(30000);
		 String path;
		 //判断是编辑 还是 创建
		 if (!StringUtil.isEmpty("")) {
		 path = "user/update_send_infor";
		 } else {
		 path = "infor/add_topic";
		 }
		 //发送请求
		 httputils.send(HttpMethod.POST, Constants.SERVER_URL + path , requestparams, new SendRequestCallback(this));
	}
}
