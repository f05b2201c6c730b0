/*
 * Fills an exam-site screen from a JSON string passed in the "data" extra: a title, an address, a
 * map image and an image slider. A parse failure leaves data null, which shows an error toast and
 * closes the screen. Otherwise the fields are read in order until the first missing key stops the
 * rest. Separate listener classes handle the back button, the map row, the slider and the map
 * image.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.view.playimage.SlideDrivedPhotoView;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 考场详情
 * */
public class QuestionAddActivity extends BaseActivity {

	private SlideDrivedPhotoView photoView;
	
	private TextView titleText;
	
	private TextView addressText;
	private ImageView mapImage;
	private LinearLayout mapLayout;
	
	//填充界面
	JSONObject data;
	List<String> imageUrls;
	
	@Override
	public void initView() {
		String dataString = this.getIntent().getStringExtra("data");
		try {
			data = new JSONObject(dataString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		setContentView(R.layout.activity_questionaddress);
		titleBar = (WXTitle)this.findViewById(R.id.title);
		titleBar.setTitleText("考场详情");
		titleBar.setItemImage(1, R.drawable.title_bar_back);
		titleBar.getItemView(1).setOnClickListener(new QuestionAddCloseListener(this));
		photoView = (SlideDrivedPhotoView)findViewById(R.id.photoslider);
		titleText = (TextView)findViewById(R.id.tv_name);
		addressText = (TextView)findViewById(R.id.tv_drivedaddress);
		mapImage = (ImageView)findViewById(R.id.iv_place_map);
		mapLayout = (LinearLayout)findViewById(R.id.map_layout);
		
		imageUrls = new ArrayList<String>();
		
		// finish() only schedules the close, so the code below still runs and the listeners are
		// attached even when data is null.
		if(data != null) {
			
			try {
				// These reads run in order inside one try. If "place_map" is missing, the title
				// and address are already shown, but the map image, the slider and imageUrls stay
				// untouched.
				titleText.setText(data.getString("title"));
				addressText.setText(data.getString("address"));
				ImageLoader.display(mapImage, data.getString("place_map"));
				JSONArray imageUrlArray = data.getJSONArray("imgs");
				photoView.setData(imageUrlArray);
				// imageUrls receives the "url" of each imgs entry, in the same order as the array
				// given to the slider.
				for(int i = 0; i < imageUrlArray.length(); i++) {
					imageUrls.add(imageUrlArray.getJSONObject(i).getString("url"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} else {
			ToastUtil.show("数据错误");
			this.finish();
		}
		
		mapLayout.setOnClickListener(new QuestionAddRouteListener(this));
		
		photoView.setOnClickItem(new QuestionAddPhotoClickListener(this));
		mapImage.setOnClickListener(new QuestionAddMapPhotoListener(this));
	}
}
