/*
 * Handles a tap on a brand in AutomobileActivity. It converts the brand's "type" array into
 * CarXing objects with id and name. It opens CarXinghaoActivity with that list as the "data"
 * extra. It then broadcasts the brand's "brand" field on the com.huazhong.chexingxuanze action.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvenor.shiyundriving.entity.CarXing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrandItemClickListener implements AdapterView.OnItemClickListener {

	private final AutomobileActivity activity;

	BrandItemClickListener(AutomobileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject json = activity.brands.get(position);
		try {
			// The value is discarded; the call matters only because a row without "cid" throws
			// here and nothing opens.
			json.getString("cid");
			JSONArray typeList = json.getJSONArray("type");
			List<CarXing> datalist = new ArrayList<CarXing>();
			for (int i = 0; i < typeList.length(); i++) {
				CarXing xing = new CarXing();
				xing.setId(typeList.getJSONObject(i).getString("id"));
				xing.setName(typeList.getJSONObject(i).getString("name"));
				datalist.add(xing);
			}

			Intent intent = new Intent(activity,CarXinghaoActivity.class);
			// A brand whose "type" array is empty opens no screen and sends no broadcast.
			if(!datalist.isEmpty())
			{
				// The cast works because the list built above is an ArrayList, which is
				// Serializable; the List interface alone is not.
				intent.putExtra("data", (Serializable)datalist);
				activity.startActivity(intent);
				
				Intent brandIntent = new Intent("com.huazhong.chexingxuanze");
				brandIntent.putExtra("brand", json.getString("brand"));
				activity.sendBroadcast(brandIntent);

			}
			


		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
