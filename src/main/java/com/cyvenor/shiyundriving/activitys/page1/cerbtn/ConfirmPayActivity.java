/*
 * Collects contact details for a driver order and posts it to "infor/driving_enter". The
 * "DRIVEDPIC" extra holds two '#'-separated numbers: the first is the displayed price. If the
 * second is not above zero, the `rb_youhui` radio is hidden. Selections live in view tags:
 * `priceText`'s tag carries hukou_type and `paywayText`'s tag carries payway, both defaulting to
 * "1". The radio and dialog listeners receive this activity. The submitted price is parsed back
 * out of `priceText`'s text.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPayActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.textview_drivername)
	private TextView driverNameText;

	@ViewInject(R.id.linearlayout_paymethod)
	private RadioGroup hukouGroup;

	@ViewInject(R.id.text_paymentprice)
	TextView priceText;

	@ViewInject(R.id.edittext_name)
	private EditText contactNameEdit;

	@ViewInject(R.id.edittext_phone)
	private EditText contactPhoneEdit;

	@ViewInject(R.id.textview_payway)
	TextView paywayText;

	private String driverId;

	String driverPic;

	private RadioButton otherHukouRadio;

	@Override
	public void initView() {
		setContentView(R.layout.activity_page1_confirmpay);
		ViewUtils.inject(this);

		driverId = getIntent().getStringExtra("DRIVEDID");
		driverNameText.setText(getIntent().getStringExtra("DRIVENAME"));
		driverPic = getIntent().getStringExtra("DRIVEDPIC");
		// Example: "120#30" shows "¥120". The extra must contain '#', or the lookup of index 1
		// below throws.
		priceText.setText("¥" + driverPic.split("#")[0].toString());

		titleBar = (WXTitle) findViewById(R.id.title_bar);
		titleBar.setTitleText("确认订单");
		titleBar.setItemImage(1, R.drawable.backbutton);
		titleBar.getItemView(1).setOnClickListener(this);//绑定返回

		priceText.setTag("1");//默认户口类型
		otherHukouRadio = (RadioButton) findViewById(R.id.rb_youhui);
		hukouGroup.setOnCheckedChangeListener(new ConfirmPayRadioListener(this));

		paywayText.setText("支付宝");
		paywayText.setTag("1");

		// Example: "120#0" gives 0, which is not above 0, so the radio is disabled and hidden. A
		// non-numeric second part throws NumberFormatException.
		if (!(Double.valueOf(driverPic.split("#")[1].toString().trim()) > 0)) {
			otherHukouRadio.setEnabled(false);
			otherHukouRadio.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder()
	{
		String name = contactNameEdit.getText().toString();
		String phone = contactPhoneEdit.getText().toString();
		// Takes the text after "¥". For example, "¥120" splits into "" and "120", giving "120". So
		// the text must keep the "¥" prefix with digits after it.
		String price = priceText.getText().toString().split("¥")[1];

		if (StringUtil.isEmpty(name)) {
			ToastUtil.show("请输入联系人!");
			return;
		}
		if (StringUtil.isEmpty(phone)) {
			ToastUtil.show("请输入联系电话!");
			return;
		}
		// `initView` sets this tag to "1", so this check fails only if a listener clears it.
		if (this.paywayText.getTag() == null) {
			ToastUtil.show("请选择支付方式");
			return;
		}
		JSONObject js = new JSONObject();
		JSONObject main = new JSONObject();
		try {
			main.put("id", driverId);
			main.put("name", name);//联系人
			main.put("phone", phone);//联系电话
			main.put("lat", "" + PreferenceUtil.get("LAT", ""));//纬度
			main.put("lng", "" + PreferenceUtil.get("LON", ""));//经度
			main.put("address", "" + PreferenceUtil.get("ADDRESS", ""));//地址
			main.put("price", price);

			main.put("payway", paywayText.getTag().toString());//支付方式
			// The household type is read from the tag, not from the radio group's checked state.
			main.put("hukou_type", priceText.getTag().toString());
			js.put("main", main);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据异常");
			return;
		}
		// The loading indicator is shown before the post; the callback gets `main`, the request
		// body just built.
		showLoading("正在生成订单...");
		new ApiRequest().post("infor/driving_enter", js, new ConfirmPayOrderCallback(this, main));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.button_left: {
				finish();
				break;
			}
		}
	}

	@OnClick({R.id.layout_payway, R.id.button_buy})
	public void buttonClick(View v)
	{
		switch (v.getId()) {
			case R.id.button_buy: {
				submitOrder();
				break;
			}
			// Item 0 is Alipay and item 1 is WeChat Pay; the chosen index goes to
			// `ConfirmPayDialogListener`, and cancelling changes nothing.
			case R.id.layout_payway: {
				new AlertDialog.Builder(this).setTitle("支付方式")
						.setItems(new String[]{"支付宝", "微信支付"}, new ConfirmPayDialogListener(this))
						.setNegativeButton("取消", null)
						.show();
				break;
			}
		}
	}
}
