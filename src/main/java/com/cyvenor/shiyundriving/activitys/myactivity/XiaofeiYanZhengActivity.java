/*
 * Shows a QR code built from the orderid of the order passed as JSON in the ORDER extra. initView
 * parses the extra, toasting and finishing on an empty or malformed value. It then encodes the
 * order id at size 350 into the image view and stores the id as the view's tag; the only click
 * handled is the back item.
 */
package com.cyvenor.shiyundriving.activitys.myactivity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvenor.shiyundriving.R;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaofeiYanZhengActivity extends com.yao.engine.activity.BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.qrCodeImage) private ImageView qrCodeImage;
	private JSONObject order;
	@Override
	public void initView() {
		setContentView(R.layout.activity_xioafeiyanzheng);
		ViewUtils.inject(this);

		String orderJson = getIntent().getStringExtra("ORDER");
		if(StringUtil.isEmpty(orderJson)){
			ToastUtil.show("");
			finish();
		}else{
			try {
				order = new JSONObject(orderJson);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show("");
				finish();
			}
		}

		titleBar = (WXTitle) findViewById(R.id.maintitle);
		titleBar.setTitleText("");
		titleBar.setItemImage(1, R.drawable.nav_back);
		titleBar.getItemView(1).setOnClickListener(this);

		// Any exception from reading the id or encoding is caught and printed, which leaves the
		// image view without a code.
		try {
			String orderid =""+order.getString("orderid");
			Bitmap qrCodeBmp = com.yao.engine.zxing.encoding.QrCodeEncoder.createQrCode(orderid,350);
			qrCodeImage.setTag(orderid);
			qrCodeImage.setImageBitmap(qrCodeBmp);
		} catch (Exception e) {
			e.printStackTrace();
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
