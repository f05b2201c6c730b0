/*
 * Lets the user create a car record or edit an existing one. The record holds model, plate, VIN,
 * engine number, plate class, insurer and up to five photos. When the launching intent carries a
 * non-empty "ID", the JSON in "DATA" fills the form and the submit goes to the update endpoint;
 * otherwise the add endpoint is used. Text fields are edited in UpdateTextActivity and returned
 * through onActivityResult. Photos live in imageUrls and are redrawn into five slots by
 * refreshPhotos, where a slot's tag marks whether it is filled. buildRequest validates the form
 * into a multipart request that submitCar posts.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.CarApp;
import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.MessageDialog;
import com.cyvenor.shiyundriving.view.SingleChoicePopup;
import com.yao.engine.Constants;
import com.yao.engine.activity.PhotoPickerActivity;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.image.moader.PhotoActivity;
import com.yao.engine.util.LogUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.view.WXTitle;
import com.yao.engine.viewdao.UpdateTextActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMyCarActivity extends PhotoPickerActivity implements
		View.OnClickListener, View.OnLongClickListener {

	@ViewInject(R.id.act_addmycar_chexingText)
	TextView modelText;
	@ViewInject(R.id.act_addmycar_inputPlateProvince)
	TextView plateProvinceText;
	@ViewInject(R.id.act_addmycar_inputPlateNo)
	private TextView plateNumberText;
	@ViewInject(R.id.act_addmycar_chassisNoText)
	private TextView vinText;
	@ViewInject(R.id.act_addmycar_engineNoText)
	private TextView engineNoText;
	@ViewInject(R.id.act_addmycar_carTypeText)
	TextView carLevelText;
	@ViewInject(R.id.act_addmycar_carTypeLayout)
	private LinearLayout carClassLayout;
	@ViewInject(R.id.act_addmycar_insuranceText)
	TextView insuranceText;

	@ViewInject(R.id.act_addmycar_photoLayout)
	private LinearLayout photoLayout;
	@ViewInject(R.id.act_addmycar_photoSlot1)
	private ImageView photoSlot1;
	@ViewInject(R.id.act_addmycar_photoSlot2)
	private ImageView photoSlot2;
	@ViewInject(R.id.act_addmycar_photoSlot3)
	private ImageView photoSlot3;
	@ViewInject(R.id.act_addmycar_photoSlot4)
	private ImageView photoSlot4;
	@ViewInject(R.id.act_addmycar_photoSlot5)
	private ImageView photoSlot5;

	/**
	 * Registered for the "com.huazhong.chexingxuanze" action in initView and unregistered in
	 * onDestroy.
	 */
	private CarInfoReceiver chexingReceiver;
	private IntentFilter receiverFilter;
	/**
	 * Non-empty only in edit mode; it picks the title texts, adds "id" to the request body and
	 * selects the update_car endpoint over add_car.
	 */
	String carId;
	/**
	 * These three are sent as brand, carset and model; in edit mode fillFields loads them from the
	 * car JSON.
	 */
	String carBrand;
	String carSet;
	String carModel;
	private JSONObject carJson;

	private ArrayList<String> provinces;
	private SingleChoicePopup<String> provincePicker;
	private ArrayList<String> carClasses;
	private SingleChoicePopup<String> carClassPicker;

	/**
	 * Ordered photo list: entry i is drawn in slot i+1. Entries are server URLs or local file
	 * paths, and StringUtil.isUrl tells them apart at upload time.
	 */
	ArrayList<String> imageUrls;

	@Override
	protected void onPhotosSelected(ArrayList<String> photos) {
		// Only the first picked path is used; a null, empty or blank selection leaves the slots
		// untouched.
		if (photos == null || photos.isEmpty() || StringUtil.isEmpty(photos.get(0))) {
			return;
		}
		String photoPath = photos.get(0);
		// the photo layout's tag holds the 1-based slot that was tapped
		int idTag = (Integer) photoLayout.getTag();
		// After refreshPhotos, the only visible empty slot is the one right after the last photo,
		// so the index equals the list size and this appends. Example: with two photos, slot 3
		// stores tag 3 and the path is added at index 2.
		imageUrls.add(idTag - 1, photoPath);
		refreshPhotos();
	}

	@OnClick({ R.id.act_addmycar_chexingLayout,
			R.id.act_addmycar_inputPlateProvince,
			R.id.act_addmycar_inputPlateNo,
			R.id.act_addmycar_inputChassisNo,
			R.id.act_addmycar_inputEngineNo,
			R.id.act_addmycar_carTypeLayout,
			R.id.act_addmycar_insuranceLayout,
			R.id.act_addmycar_photoSlot1, R.id.act_addmycar_photoSlot2,
			R.id.act_addmycar_photoSlot3, R.id.act_addmycar_photoSlot4,
			R.id.act_addmycar_photoSlot5 })
	public void buttonClick(View view) {
		// Dispatches clicks bound through @OnClick. The three text fields use request codes 18, 19
		// and 20, and onActivityResult maps those same codes back to the plate, VIN and engine
		// fields.
		switch (view.getId()) {
		case R.id.act_addmycar_chexingLayout:
			Intent intent = new Intent(AddMyCarActivity.this,
					AutomobileActivity.class);
			startActivity(intent);
			break;
		case R.id.act_addmycar_inputPlateProvince:
			// The items are set each time just before showing, and the popup drops down under the
			// plate number field.
			provincePicker.setItems(provinces);
			provincePicker.showAsDropDown(plateNumberText);
			break;
		case R.id.act_addmycar_inputPlateNo:
			intent = new Intent(AddMyCarActivity.this,
					UpdateTextActivity.class);
			// The current text is passed as the editor's default. The request code matches
			// UPDATETYPE so the result can be routed to the right field.
			intent.putExtra("EDITDEFULT", plateNumberText.getText().toString());
			intent.putExtra("EDITLENGTH", 6);
			intent.putExtra("EDITTITLE", "车牌号");
			intent.putExtra("INPUTTYPE", -9);
			intent.putExtra("UPDATETYPE", 18);
			startActivityForResult(intent, 18);
			break;
		case R.id.act_addmycar_inputChassisNo:
			intent = new Intent(AddMyCarActivity.this,
					UpdateTextActivity.class);
			intent.putExtra("EDITDEFULT", vinText.getText().toString());
			intent.putExtra("EDITLENGTH", 30);
			intent.putExtra("EDITTITLE", "车架号");
			intent.putExtra("INPUTTYPE", -9);
			intent.putExtra("UPDATETYPE", 19);
			startActivityForResult(intent, 19);
			break;
		case R.id.act_addmycar_inputEngineNo:
			intent = new Intent(AddMyCarActivity.this,
					UpdateTextActivity.class);
			intent.putExtra("EDITDEFULT", engineNoText.getText().toString());
			intent.putExtra("EDITLENGTH", 30);
			intent.putExtra("EDITTITLE", "发动机号");
			intent.putExtra("INPUTTYPE", -9);
			intent.putExtra("UPDATETYPE", 20);
			startActivityForResult(intent, 20);
			break;
		case R.id.act_addmycar_carTypeLayout:
			carClassPicker.setItems(carClasses);
			carClassPicker.showAsDropDown(carClassLayout);
			break;
		case R.id.act_addmycar_insuranceLayout:
			startActivity(new Intent(AddMyCarActivity.this,
					HelpBaoxianActivity.class));
			break;
		case R.id.act_addmycar_photoSlot1: {
			// A null tag means refreshPhotos left this slot empty, so a tap picks a new photo. A
			// tagged slot opens the viewer on the whole list instead.
			if (photoSlot1.getTag() == null) {
				photoLayout.setTag(1);
				pickPhoto();
			} else {
				Intent it = new Intent(AddMyCarActivity.this,
						PhotoActivity.class);
				// Zero-based position of this slot in imageUrls, so the viewer opens on the tapped
				// photo.
				it.putExtra("ID", 0);
				it.putExtra("ISDELANDCEN", true);
				it.putStringArrayListExtra("data", imageUrls);
				startActivity(it);
			}
			break;
		}
		case R.id.act_addmycar_photoSlot2: {
			if (photoSlot2.getTag() == null) {
				photoLayout.setTag(2);
				pickPhoto();
			} else {
				Intent it = new Intent(AddMyCarActivity.this,
						PhotoActivity.class);
				it.putExtra("ID", 1);
				it.putExtra("ISDELANDCEN", true);
				it.putStringArrayListExtra("data", imageUrls);
				startActivity(it);
			}
			break;
		}
		case R.id.act_addmycar_photoSlot3: {
			if (photoSlot3.getTag() == null) {
				photoLayout.setTag(3);
				pickPhoto();
			} else {
				Intent it = new Intent(AddMyCarActivity.this,
						PhotoActivity.class);
				it.putExtra("ID", 2);
				it.putExtra("ISDELANDCEN", true);
				it.putStringArrayListExtra("data", imageUrls);
				startActivity(it);
			}
			break;
		}
		case R.id.act_addmycar_photoSlot4: {
			if (photoSlot4.getTag() == null) {
				photoLayout.setTag(4);
				pickPhoto();
			} else {
				Intent it = new Intent(AddMyCarActivity.this,
						PhotoActivity.class);
				it.putExtra("ID", 3);
				it.putExtra("ISDELANDCEN", true);
				it.putStringArrayListExtra("data", imageUrls);
				startActivity(it);
			}
			break;
		}
		case R.id.act_addmycar_photoSlot5: {
			if (photoSlot5.getTag() == null) {
				photoLayout.setTag(5);
				pickPhoto();
			} else {
				Intent it = new Intent(AddMyCarActivity.this,
						PhotoActivity.class);
				it.putExtra("ID", 4);
				it.putExtra("ISDELANDCEN", true);
				it.putStringArrayListExtra("data", imageUrls);
				startActivity(it);
			}
			break;
		}
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_add_my_car);
		this.chexingReceiver = new CarInfoReceiver(this);
		this.receiverFilter = new IntentFilter("com.huazhong.chexingxuanze");
		this.registerReceiver(chexingReceiver, receiverFilter);
		// Must run after setContentView and before any injected field is touched, because it fills
		// the @ViewInject fields and binds the @OnClick handler.
		ViewUtils.inject(this);
		// Created before fillFields, which appends the existing photos to it.
		imageUrls = new ArrayList<String>();
		titleBar = (WXTitle) findViewById(R.id.title);
		carId = getIntent().getStringExtra("ID");
		if (!StringUtil.isEmpty(carId)) {
			String data = getIntent().getStringExtra("DATA");
			try {
				carJson = new JSONObject(data);
				fillFields();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			titleBar.setTitleText("修改爱车");
			titleBar.getItemView(5).setText("修改");
		} else {
			titleBar.setTitleText("添加爱车");
			titleBar.getItemView(5).setText("保存");
		}
		titleBar.setItemImage(1, R.drawable.top_back_normal);
		titleBar.getItemView(1).setOnClickListener(this);
		titleBar.setTextSize(5, 18.0F);
		titleBar.getItemView(5).setOnClickListener(this);
		titleBar.getItemView(5).setBackgroundResource(R.drawable.landing_more_bg);
		titleBar.getItemView(5).setPadding(10, 10, 10, 10);

		// A long press on a slot goes to onLongClick, which offers deletion.
		photoSlot1.setOnLongClickListener(this);
		photoSlot2.setOnLongClickListener(this);
		photoSlot3.setOnLongClickListener(this);
		photoSlot4.setOnLongClickListener(this);
		photoSlot5.setOnLongClickListener(this);

		// Single plate-prefix characters offered by the province popup; their order is the order
		// shown.
		provinces = new ArrayList<String>();
		provinces.add("陕");
		provinces.add("浙");
		provinces.add("闽");
		provinces.add("粤");
		provinces.add("京");
		provinces.add("津");
		provinces.add("冀");
		provinces.add("晋");
		provinces.add("蒙");
		provinces.add("辽");
		provinces.add("吉");
		provinces.add("黑");
		provinces.add("沪");
		provinces.add("苏");
		provinces.add("皖");
		provinces.add("赣");
		provinces.add("鲁");
		provinces.add("豫");
		provinces.add("鄂");
		provinces.add("湘");
		provinces.add("桂");
		provinces.add("琼");
		provinces.add("渝");
		provinces.add("川");
		provinces.add("贵");
		provinces.add("云");
		provinces.add("藏");
		provinces.add("甘");
		provinces.add("青");
		provinces.add("宁");
		provinces.add("新");
		provincePicker = new SingleChoicePopup<String>(
				AddMyCarActivity.this, new AddMyCarProvinceListener(this));

		// The three plate-class labels offered by the class popup.
		carClasses = new ArrayList<String>();
		carClasses.add("载货和大、中型非营运载客汽车");
		carClasses.add("小型、微型非营运载客汽车");
		carClasses.add("营运载客汽车");
		carClassPicker = new SingleChoicePopup<String>(
				AddMyCarActivity.this, new AddMyCarLevelListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results coming back with code 123 and a non-null intent are applied; the edited
		// text is read from the "RESULT_OK" extra.
		if (data != null && resultCode == 123) {
			switch (requestCode) {
			case 18:
				plateNumberText.setText("" + data.getStringExtra("RESULT_OK"));
				break;
			case 19:
				vinText.setText("" + data.getStringExtra("RESULT_OK"));
				break;
			case 20:
				engineNoText.setText("" + data.getStringExtra("RESULT_OK"));
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// An exception here, such as one thrown for a receiver that is not registered, is
			// ignored so that destruction completes.
			this.unregisterReceiver(chexingReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * For n photos, slots 1..n show images and are tagged with their path, and slot n+1 is
	 * visible, empty and untagged as the add button. Any later slots are hidden. A size above five
	 * matches no case and leaves the slots as they were.
	 */
	final void refreshPhotos() {
		switch (imageUrls.size()) {
		// With no photos, only slot 1 stays visible so the user can add the first one.
		case 0:
			photoSlot1.setImageBitmap(null);
			photoSlot1.setTag(null);
			photoSlot1.setVisibility(View.VISIBLE);
			photoSlot2.setImageBitmap(null);
			photoSlot2.setTag(null);
			photoSlot2.setVisibility(View.INVISIBLE);
			photoSlot3.setImageBitmap(null);
			photoSlot3.setTag(null);
			photoSlot3.setVisibility(View.INVISIBLE);
			photoSlot4.setImageBitmap(null);
			photoSlot4.setTag(null);
			photoSlot4.setVisibility(View.INVISIBLE);
			photoSlot5.setImageBitmap(null);
			photoSlot5.setTag(null);
			photoSlot5.setVisibility(View.INVISIBLE);
			break;
		case 1:
			photoSlot1.setTag(imageUrls.get(0));
			ImageLoader.display(photoSlot1, imageUrls.get(0));
			photoSlot1.setVisibility(View.VISIBLE);
			photoSlot2.setImageBitmap(null);
			photoSlot2.setTag(null);
			photoSlot2.setVisibility(View.VISIBLE);
			photoSlot3.setImageBitmap(null);
			photoSlot3.setTag(null);
			photoSlot3.setVisibility(View.INVISIBLE);
			photoSlot4.setImageBitmap(null);
			photoSlot4.setTag(null);
			photoSlot4.setVisibility(View.INVISIBLE);
			photoSlot5.setImageBitmap(null);
			photoSlot5.setTag(null);
			photoSlot5.setVisibility(View.INVISIBLE);
			break;
		case 2:
			photoSlot1.setTag(imageUrls.get(0));
			ImageLoader.display(photoSlot1, imageUrls.get(0));
			photoSlot1.setVisibility(View.VISIBLE);
			photoSlot2.setTag(imageUrls.get(1));
			ImageLoader.display(photoSlot2, imageUrls.get(1));
			photoSlot2.setVisibility(View.VISIBLE);
			photoSlot3.setImageBitmap(null);
			photoSlot3.setTag(null);
			photoSlot3.setVisibility(View.VISIBLE);
			photoSlot4.setImageBitmap(null);
			photoSlot4.setTag(null);
			photoSlot4.setVisibility(View.INVISIBLE);
			photoSlot5.setImageBitmap(null);
			photoSlot5.setTag(null);
			photoSlot5.setVisibility(View.INVISIBLE);
			break;
		case 3:
			photoSlot1.setTag(imageUrls.get(0));
			ImageLoader.display(photoSlot1, imageUrls.get(0));
			photoSlot1.setVisibility(View.VISIBLE);
			photoSlot2.setTag(imageUrls.get(1));
			ImageLoader.display(photoSlot2, imageUrls.get(1));
			photoSlot2.setVisibility(View.VISIBLE);
			photoSlot3.setTag(imageUrls.get(2));
			ImageLoader.display(photoSlot3, imageUrls.get(2));
			photoSlot3.setVisibility(View.VISIBLE);
			photoSlot4.setImageBitmap(null);
			photoSlot4.setTag(null);
			photoSlot4.setVisibility(View.VISIBLE);
			photoSlot5.setImageBitmap(null);
			photoSlot5.setTag(null);
			photoSlot5.setVisibility(View.INVISIBLE);
			break;
		case 4:
			photoSlot1.setTag(imageUrls.get(0));
			ImageLoader.display(photoSlot1, imageUrls.get(0));
			photoSlot1.setVisibility(View.VISIBLE);
			photoSlot2.setTag(imageUrls.get(1));
			ImageLoader.display(photoSlot2, imageUrls.get(1));
			photoSlot2.setVisibility(View.VISIBLE);
			photoSlot3.setTag(imageUrls.get(2));
			ImageLoader.display(photoSlot3, imageUrls.get(2));
			photoSlot3.setVisibility(View.VISIBLE);
			photoSlot4.setTag(imageUrls.get(3));
			ImageLoader.display(photoSlot4, imageUrls.get(3));
			photoSlot4.setVisibility(View.VISIBLE);
			photoSlot5.setImageBitmap(null);
			photoSlot5.setTag(null);
			photoSlot5.setVisibility(View.VISIBLE);
			break;
		// All five slots are filled, so no empty add slot remains.
		case 5:
			photoSlot1.setTag(imageUrls.get(0));
			ImageLoader.display(photoSlot1, imageUrls.get(0));
			photoSlot1.setVisibility(View.VISIBLE);
			photoSlot2.setTag(imageUrls.get(1));
			ImageLoader.display(photoSlot2, imageUrls.get(1));
			photoSlot2.setVisibility(View.VISIBLE);
			photoSlot3.setTag(imageUrls.get(2));
			ImageLoader.display(photoSlot3, imageUrls.get(2));
			photoSlot3.setVisibility(View.VISIBLE);
			photoSlot4.setTag(imageUrls.get(3));
			ImageLoader.display(photoSlot4, imageUrls.get(3));
			photoSlot4.setVisibility(View.VISIBLE);
			photoSlot5.setTag(imageUrls.get(4));
			ImageLoader.display(photoSlot5, imageUrls.get(4));
			photoSlot5.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Copies the car JSON into the form in this order. The first missing key throws JSONException,
	 * which stops filling, so fields set before it keep their values.
	 */
	private void fillFields() {
		try {
			modelText.setText(carJson.getString("model"));
			String plateNum = carJson.getString("num");
			// The stored plate is split at its first character. Example: "京A12345" puts "京" in the
			// province field and "A12345" in the number field, and buildRequest joins them back.
			plateNumberText.setText(plateNum.substring(1, plateNum.length()));
			plateProvinceText.setText(plateNum.substring(0, 1));
			vinText.setText(carJson.getString("vin"));
			engineNoText.setText(carJson.getString("engine_no"));
			carLevelText.setText(carJson.getString("car_level"));
			insuranceText.setText(carJson.getString("insurance"));

			carBrand = carJson.getString("brand");
			carSet = carJson.getString("carset");
			carModel = carJson.getString("model");

			// Each object in "imgs" contributes its "url", in array order. That order becomes the
			// slot order used by refreshPhotos.
			JSONArray images = carJson.getJSONArray("imgs");
			for (int i = 0; i < images.length(); i++) {
				JSONObject img = images.getJSONObject(i);
				imageUrls.add(img.getString("url"));
			}
			refreshPhotos();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * buildRequest writes here the reason it returns null.
	 */
	String errorMessage = "";

	/**
	 * Returns null on failure and a ready multipart request on success. Only the first failing
	 * check sets errorMessage, in the order engine number, plate class, insurer, model, then plate
	 * number. VIN and province are not checked.
	 */
	final RequestParams buildRequest() {
		RequestParams params = null;
		try {
			RequestParams request = new RequestParams();
			String model = modelText.getText().toString();
			String plateNumber = plateNumberText.getText().toString();
			String engineNo = engineNoText.getText().toString();
			String carLevel = carLevelText.getText().toString();
			String insurance = insuranceText.getText().toString();
			String plateProvince = plateProvinceText.getText().toString();

			if (StringUtil.isEmpty(engineNo)) {
				errorMessage = "请输入发动机号";
			} else if (StringUtil.isEmpty(carLevel)) {
				errorMessage = "请选择号牌类型";
			} else if (StringUtil.isEmpty(insurance)) {
				errorMessage = "请选择保险公司";
			} else if (StringUtil.isEmpty(model)) {
				errorMessage = "请选择车型";
			} else if (StringUtil.isEmpty(plateNumber)) {
				errorMessage = "请输入车牌";
			} else {
				JSONObject root = new JSONObject();
				JSONObject main = new JSONObject();
				// Without an id, the body describes a new car.
				if (!StringUtil.isEmpty(carId)) {
					main.put("id", carId);
				}
				main.put("brand", carBrand);
				main.put("carset", carSet);
				// The model value comes from the carModel field; modelText is only checked for
				// being non-empty.
				main.put("model", carModel);
				main.put("num", plateProvince + plateNumber);
				main.put("engine_no", engineNo);
				main.put("vin", vinText.getText().toString());
				main.put("car_level", carLevel);
				main.put("insurance", insurance);
				main.put("color", "");
				root.put("main", main);
				// The JSON body is handed to CarApp.addExtendInfo before it is serialized, so
				// anything that call adds is sent too.
				CarApp.addExtendInfo(root);
				// The whole JSON body travels as one form field named "param", alongside the image
				// file fields.
				request.addBodyParameter("param", root.toString());
				LogUtil.log("请求:" + root.toString());
				// The picked photos are sent as img[0], img[1] and so on, in slot order; photos
				// already on the server are not sent again.
				int count = 0;
				// Example: with imageUrls [server URL, local A, local B], A is sent as img[0] and
				// B as img[1]. The count advances only for files that are attached.
				for (String url : imageUrls) {
					if (!StringUtil.isUrl(url)) {
						request.addBodyParameter("img[" + count++ + "]", new File(url), "image/*");
					}
				}
				params = request;
			}
		} catch (Exception e) {
			// Any exception, including one from the JSON building, reports a generic data error
			// and returns null.
			errorMessage = "数据错误";
			params = null;
		}
		return params;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_other0: {
			// The submit path runs through ImageProcessTask, which is given this activity.
			new ImageProcessTask(this).execute("");
			break;
		}
		}
	}

	/**
	 * Posts the built params to add_car when carId is empty and to update_car otherwise. The reply
	 * goes to SubmitCallback.
	 */
	final void submitCar(RequestParams params) {
		HttpUtils http = new HttpUtils();
		// Timeout of 30000 ms, i.e. 30 seconds.
		http.configTimeout(30000);
		String url = "";
		if (StringUtil.isEmpty(carId)) {
			url = "user/add_car";
		} else {
			url = "user/update_car";
		}
		http.send(HttpRequest.HttpMethod.POST, Constants.SERVER_URL + url,
				params, new SubmitCallback(this));
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.act_addmycar_photoSlot1:
			confirmDeletePhoto(0);
			break;
		case R.id.act_addmycar_photoSlot2:
			confirmDeletePhoto(1);
			break;
		case R.id.act_addmycar_photoSlot3:
			confirmDeletePhoto(2);
			break;
		case R.id.act_addmycar_photoSlot4:
			confirmDeletePhoto(3);
			break;
		case R.id.act_addmycar_photoSlot5:
			confirmDeletePhoto(4);
			break;
		}
		return true;
	}

	private void confirmDeletePhoto(final int index) {
		// Only slots that actually hold a photo offer deletion; a long press on the empty add slot
		// does nothing.
		if (imageUrls.size() >= index + 1) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setHeading("删除");
			dialog.setMessage("您确定要删除该照片？");
			// The confirm button's RemoveItemListener is given the index to delete.
			dialog.setButtons("取  消", "确定", new CancelDialogListener(this),
					new RemoveItemListener(this, index));
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
