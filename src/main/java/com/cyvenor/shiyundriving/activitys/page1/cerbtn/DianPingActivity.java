/*
 * Collects a review of an order: three star ratings, a text comment and one to five photos, then
 * posts them as multipart data. The order comes as JSON text in the "ORDER" extra, and its
 * "info_id" is sent as the reviewed id. Photo paths are kept in photoPaths, and refreshPhotoViews
 * copies that list onto five image slots. Filled slots are tagged with their path, the first empty
 * slot is shown as the next add button, and later slots are hidden. Tapping an empty slot stores
 * its number in photoContainer's tag and opens the picker; onPhotosSelected then inserts the
 * result at that position. Tapping a filled slot opens PhotoActivity, and a long press offers
 * deletion through DianPingDeleteListener. The submit button builds the body with
 * buildCommentRequest and sends it with sendComment.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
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
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DianPingActivity extends PhotoPickerActivity implements View.OnLongClickListener {
	/**
	 * The tag holds the 1-based slot number that the next picked photo fills. buttonClick sets it
	 * before calling pickPhoto.
	 */
	@ViewInject(R.id.photoContainer)
	private LinearLayout photoContainer;
	@ViewInject(R.id.firstPhotoView)
	private ImageView firstPhotoView;
	@ViewInject(R.id.secondPhotoView)
	private ImageView secondPhotoView;
	@ViewInject(R.id.thirdPhotoView)
	private ImageView thirdPhotoView;
	@ViewInject(R.id.fourthPhotoView)
	private ImageView fourthPhotoView;
	@ViewInject(R.id.fifthPhotoView)
	private ImageView fifthPhotoView;
	/**
	 * Paths of the chosen photos in slot order, index 0 for the first slot. The slot views show
	 * this list after each refreshPhotoViews.
	 */
	ArrayList<String> photoPaths;
	@ViewInject(R.id.starRating1)
	private RatingBar starRating1;
	@ViewInject(R.id.starRating2)
	private RatingBar starRating2;
	@ViewInject(R.id.starRating3)
	private RatingBar starRating3;
	@ViewInject(R.id.commentEdit)
	private EditText commentEdit;

	@ViewInject(R.id.submitButton)
	Button submitButton;

	/**
	 * Every slot follows the same rule. An untagged slot picks a new photo for its position. A
	 * tagged slot opens PhotoActivity with the whole list, ISDELANDCEN set to true, and the
	 * zero-based "ID" of the tapped photo: 0 for the first slot, 4 for the fifth.
	 */
	@OnClick({ R.id.firstPhotoView, R.id.secondPhotoView, R.id.thirdPhotoView, R.id.fourthPhotoView, R.id.fifthPhotoView })
	public void buttonClick(View view) {
		switch (view.getId()) {
		case R.id.firstPhotoView:
			if (firstPhotoView.getTag() == null) {
				photoContainer.setTag(1);
				pickPhoto();
			} else {
				Intent intent = new Intent(this, PhotoActivity.class);
				intent.putExtra("ID", 0);
				intent.putExtra("ISDELANDCEN", true);
				intent.putStringArrayListExtra("data", photoPaths);
				startActivity(intent);
			}
			break;
		case R.id.secondPhotoView:
			if (secondPhotoView.getTag() == null) {
				photoContainer.setTag(2);
				pickPhoto();
			} else {
				Intent intent = new Intent(this, PhotoActivity.class);
				intent.putExtra("ID", 1);
				intent.putExtra("ISDELANDCEN", true);
				intent.putStringArrayListExtra("data", photoPaths);
				startActivity(intent);
			}
			break;
		case R.id.thirdPhotoView:
			if (thirdPhotoView.getTag() == null) {
				photoContainer.setTag(3);
				pickPhoto();
			} else {
				Intent intent = new Intent(this, PhotoActivity.class);
				intent.putExtra("ID", 2);
				intent.putExtra("ISDELANDCEN", true);
				intent.putStringArrayListExtra("data", photoPaths);
				startActivity(intent);
			}
			break;
		case R.id.fourthPhotoView:
			if (fourthPhotoView.getTag() == null) {
				photoContainer.setTag(4);
				pickPhoto();
			} else {
				Intent intent = new Intent(this, PhotoActivity.class);
				intent.putExtra("ID", 3);
				intent.putExtra("ISDELANDCEN", true);
				intent.putStringArrayListExtra("data", photoPaths);
				startActivity(intent);
			}
			break;
		case R.id.fifthPhotoView:
			if (fifthPhotoView.getTag() == null) {
				photoContainer.setTag(5);
				pickPhoto();
			} else {
				Intent intent = new Intent(this, PhotoActivity.class);
				intent.putExtra("ID", 4);
				intent.putExtra("ISDELANDCEN", true);
				intent.putStringArrayListExtra("data", photoPaths);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 确认点评请求
	 */
	public void sendComment(RequestParams param) {
		// The upload uses a 30000 ms timeout.
		HttpUtils httpSender = new HttpUtils();
		httpSender.configTimeout(30000);
		// Posts to SERVER_URL plus infor/driving_send_comment. DianPingSubmitCallback gets this
		// activity to handle the outcome.
		httpSender.send(HttpRequest.HttpMethod.POST, Constants.SERVER_URL + "infor/driving_send_comment", param, new DianPingSubmitCallback(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_dian_ping);
		ViewUtils.inject(this);
		String orderJsonStr = getIntent().getStringExtra("ORDER");
		// A missing order shows a toast and calls finish. finish does not return, so the rest of
		// initView still runs and orderJson stays null.
		if (StringUtil.isEmpty(orderJsonStr)) {
			ToastUtil.show("订单获取失败");
			finish();
		} else {
			try {
				orderJson = new JSONObject(orderJsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("订单获取失败");
				finish();
			}
		}
		titleBar = (WXTitle) findViewById(R.id.title__main);
		titleBar.setTitleText("点评");
		titleBar.setItemImage(1, R.drawable.close_button_selector);
		titleBar.getItemView(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Starts empty. Slots get tags only through refreshPhotoViews, so before the first photo
		// every slot counts as empty.
		photoPaths = new ArrayList<String>();

		// 长点击监听
		firstPhotoView.setOnLongClickListener(this);
		secondPhotoView.setOnLongClickListener(this);
		thirdPhotoView.setOnLongClickListener(this);
		fourthPhotoView.setOnLongClickListener(this);
		fifthPhotoView.setOnLongClickListener(this);
		// A null result means buildCommentRequest has already shown a toast, so nothing is sent.
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams param = buildCommentRequest();
				if (param != null) {
					sendComment(param);
				}
			}
		});
	}

	/**
	 * 照片删除确认对话框
	 * @param index 被删除的照片索引
	 */
	private void confirmDeletePhoto(final int index) {
		// An index past the end of photoPaths is ignored. Index 0 needs at least one path.
		if (photoPaths.size() < index + 1) {
			return;
		}
		MessageDialog dialog = new MessageDialog(this);
		dialog.setHeading("删除");
		dialog.setMessage("您确定要删除该照片？");
		// DianPingDeleteListener gets this activity and the index to remove. Any exception from
		// show is printed.
		dialog.setButtons("取  消", "确定", new DianPingCancelListener(this), new DianPingDeleteListener(this, index));
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Only tagged slots, which hold a photo, offer deletion. True is returned in every case,
		// so a long press never also counts as a click.
		switch (v.getId()) {
		case R.id.firstPhotoView:
			if (firstPhotoView.getTag() != null) {
				confirmDeletePhoto(0);
			}
			break;
		case R.id.secondPhotoView:
			if (secondPhotoView.getTag() != null) {
				confirmDeletePhoto(1);
			}
			break;
		case R.id.thirdPhotoView:
			if (thirdPhotoView.getTag() != null) {
				confirmDeletePhoto(2);
			}
			break;
		case R.id.fourthPhotoView:
			if (fourthPhotoView.getTag() != null) {
				confirmDeletePhoto(3);
			}
			break;
		case R.id.fifthPhotoView:
			if (fifthPhotoView.getTag() != null) {
				confirmDeletePhoto(4);
			}
			break;
		}
		return true;
	}

	/**
	 * Redraws all five slots from photoPaths. For size n, slots 1 to n show their path as image
	 * and tag, slot n+1 is cleared but VISIBLE as the add button, and later slots are cleared and
	 * INVISIBLE. For example, with 2 paths: slots 1 and 2 show photos, slot 3 is blank but
	 * visible, and slots 4 and 5 are hidden. A size above five matches no case and leaves the
	 * views unchanged.
	 */
	final void refreshPhotoViews() {
		switch (photoPaths.size()) {
		// Tags must be cleared here because buttonClick and onLongClick treat a null tag as an
		// empty slot.
		case 0:
			firstPhotoView.setImageBitmap(null);
			firstPhotoView.setTag(null);
			firstPhotoView.setVisibility(View.VISIBLE);
			secondPhotoView.setImageBitmap(null);
			secondPhotoView.setTag(null);
			secondPhotoView.setVisibility(View.INVISIBLE);
			thirdPhotoView.setImageBitmap(null);
			thirdPhotoView.setTag(null);
			thirdPhotoView.setVisibility(View.INVISIBLE);
			fourthPhotoView.setImageBitmap(null);
			fourthPhotoView.setTag(null);
			fourthPhotoView.setVisibility(View.INVISIBLE);
			fifthPhotoView.setImageBitmap(null);
			fifthPhotoView.setTag(null);
			fifthPhotoView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			firstPhotoView.setTag(photoPaths.get(0));
			ImageLoader.display(firstPhotoView, photoPaths.get(0));
			firstPhotoView.setVisibility(View.VISIBLE);
			secondPhotoView.setImageBitmap(null);
			secondPhotoView.setTag(null);
			secondPhotoView.setVisibility(View.VISIBLE);
			thirdPhotoView.setImageBitmap(null);
			thirdPhotoView.setTag(null);
			thirdPhotoView.setVisibility(View.INVISIBLE);
			fourthPhotoView.setImageBitmap(null);
			fourthPhotoView.setTag(null);
			fourthPhotoView.setVisibility(View.INVISIBLE);
			fifthPhotoView.setImageBitmap(null);
			fifthPhotoView.setTag(null);
			fifthPhotoView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			firstPhotoView.setTag(photoPaths.get(0));
			ImageLoader.display(firstPhotoView, photoPaths.get(0));
			firstPhotoView.setVisibility(View.VISIBLE);
			secondPhotoView.setTag(photoPaths.get(1));
			ImageLoader.display(secondPhotoView, photoPaths.get(1));
			secondPhotoView.setVisibility(View.VISIBLE);
			thirdPhotoView.setImageBitmap(null);
			thirdPhotoView.setTag(null);
			thirdPhotoView.setVisibility(View.VISIBLE);
			fourthPhotoView.setImageBitmap(null);
			fourthPhotoView.setTag(null);
			fourthPhotoView.setVisibility(View.INVISIBLE);
			fifthPhotoView.setImageBitmap(null);
			fifthPhotoView.setTag(null);
			fifthPhotoView.setVisibility(View.INVISIBLE);
			break;
		case 3:
			firstPhotoView.setTag(photoPaths.get(0));
			ImageLoader.display(firstPhotoView, photoPaths.get(0));
			firstPhotoView.setVisibility(View.VISIBLE);
			secondPhotoView.setTag(photoPaths.get(1));
			ImageLoader.display(secondPhotoView, photoPaths.get(1));
			secondPhotoView.setVisibility(View.VISIBLE);
			thirdPhotoView.setTag(photoPaths.get(2));
			ImageLoader.display(thirdPhotoView, photoPaths.get(2));
			thirdPhotoView.setVisibility(View.VISIBLE);
			fourthPhotoView.setImageBitmap(null);
			fourthPhotoView.setTag(null);
			fourthPhotoView.setVisibility(View.VISIBLE);
			fifthPhotoView.setImageBitmap(null);
			fifthPhotoView.setTag(null);
			fifthPhotoView.setVisibility(View.INVISIBLE);
			break;
		case 4:
			firstPhotoView.setTag(photoPaths.get(0));
			ImageLoader.display(firstPhotoView, photoPaths.get(0));
			firstPhotoView.setVisibility(View.VISIBLE);
			secondPhotoView.setTag(photoPaths.get(1));
			ImageLoader.display(secondPhotoView, photoPaths.get(1));
			secondPhotoView.setVisibility(View.VISIBLE);
			thirdPhotoView.setTag(photoPaths.get(2));
			ImageLoader.display(thirdPhotoView, photoPaths.get(2));
			thirdPhotoView.setVisibility(View.VISIBLE);
			fourthPhotoView.setTag(photoPaths.get(3));
			ImageLoader.display(fourthPhotoView, photoPaths.get(3));
			fourthPhotoView.setVisibility(View.VISIBLE);
			fifthPhotoView.setImageBitmap(null);
			fifthPhotoView.setTag(null);
			fifthPhotoView.setVisibility(View.VISIBLE);
			break;
		case 5:
			firstPhotoView.setTag(photoPaths.get(0));
			ImageLoader.display(firstPhotoView, photoPaths.get(0));
			firstPhotoView.setVisibility(View.VISIBLE);
			secondPhotoView.setTag(photoPaths.get(1));
			ImageLoader.display(secondPhotoView, photoPaths.get(1));
			secondPhotoView.setVisibility(View.VISIBLE);
			thirdPhotoView.setTag(photoPaths.get(2));
			ImageLoader.display(thirdPhotoView, photoPaths.get(2));
			thirdPhotoView.setVisibility(View.VISIBLE);
			fourthPhotoView.setTag(photoPaths.get(3));
			ImageLoader.display(fourthPhotoView, photoPaths.get(3));
			fourthPhotoView.setVisibility(View.VISIBLE);
			fifthPhotoView.setTag(photoPaths.get(4));
			ImageLoader.display(fifthPhotoView, photoPaths.get(4));
			fifthPhotoView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onPhotosSelected(ArrayList<String> result) {
		// A null or empty result, or a blank first path, is ignored. Only the first path is used.
		if (result == null || result.isEmpty()) {
			return;
		}
		if (!StringUtil.isEmpty(result.get(0))) {
			String imgPath = result.get(0);
			// The tag is the boxed int set in buttonClick. slot - 1 must not exceed
			// photoPaths.size(), or add throws. After refreshPhotoViews only slot size+1 is empty
			// and visible, so this appends.
			int slot = (Integer) photoContainer.getTag();
			photoPaths.add(slot - 1, imgPath);
			refreshPhotoViews();
		}
	}

	/**
	 * Returns the multipart body. It returns null after a toast when there are no photos or when
	 * any step throws. getRating returns a float, so ratings are sent as strings such as "4.5" or
	 * "0.0".
	 */
	protected RequestParams buildCommentRequest() {
		try {
			RequestParams bodyParams = new RequestParams();
			String star1 = starRating1.getRating() + "";
			String star2 = starRating2.getRating() + "";
			String star3 = starRating3.getRating() + "";
			String commentContent = commentEdit.getText().toString();
			// At least one photo is required before any JSON is built.
			if (photoPaths.isEmpty()) {
				ToastUtil.show("请晒图!");
				return null;
			}
			JSONObject param = new JSONObject();
			JSONObject main = new JSONObject();
			// A missing info_id, or a null orderJson, throws here and ends in the generic catch,
			// which returns null.
			main.put("id", orderJson.getString("info_id")); //ID
			main.put("content", commentContent);
			main.put("star1", star1);
			main.put("star2", star2);
			main.put("star3", star3);
			param.put("main", main);
			CarApp.addExtendInfo(param);
			bodyParams.addBodyParameter("param", param.toString());
			List<String> fileArray = new ArrayList<String>();
			// The parts are built from whatever paths ImageUtil.compress returns, in order, named
			// img[0], img[1] and so on.
			fileArray.addAll(ImageUtil.compress(photoPaths));
			for (int i = 0; i < fileArray.size(); i++) {
				// An entry that StringUtil.isUrl accepts is resolved through
				// BaseApplication.imageCache.getFile. Any other entry is used as a local file
				// path.
				if (StringUtil.isUrl(fileArray.get(i))) {
					bodyParams.addBodyParameter("img[" + i + "]", BaseApplication.imageCache.getFile(fileArray.get(i)), "image/*");
				} else {
					bodyParams.addBodyParameter("img[" + i + "]", new File(fileArray.get(i)), "image/*");
				}
			}
			return bodyParams;
		} catch (Exception e) {
			ToastUtil.show("出错了!");
			return null;
		}
	}

	/**
	 * Set from the ORDER extra in initView. It stays null when that extra is missing or is not
	 * valid JSON.
	 */
	private JSONObject orderJson;
}
