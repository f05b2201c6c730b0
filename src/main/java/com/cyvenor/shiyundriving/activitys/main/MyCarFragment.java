/*
 * Shows the user's car on a main tab and links to car-service screens. Each time the fragment
 * resumes, it posts a request for the user's cars. CarListCallback then writes the first car into
 * the package-visible carIcon, carNumber, carId and carJson fields and toggles carInfoLayout
 * against the emptyLayout placeholder. All taps go through one onClick switch: the placeholder and
 * the violation button first check for a stored TOKEN and send the user to LoginActivity when it
 * is empty, while every other button opens its screen directly. The view is inflated once per
 * fragment instance and reused on later onCreateView calls.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.AccidentHelpActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.AutoMobileActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.CheckViolationActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehicleMaintActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehicleMaintenanceActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.WashCarActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.AddMyCarActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.BanjinActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.ChangTireActivity;
import com.cyvenor.shiyundriving.activitys.tabmycarpage.PartsActivity;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.yao.engine.base.BaseFragment;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.WebUtilActivity;
import com.yao.engine.view.WXTitle;

import org.json.JSONObject;

public class MyCarFragment extends BaseFragment implements View.OnClickListener {
	private ImageView addCarButton;
	
	private Button guideButton;
	
	private Button violationButton;
	
	private LinearLayout maintButton;
	
	private LinearLayout banjinButton;
	
	private LinearLayout maintenanceButton;
	
	private LinearLayout changeTireButton;
	
	private LinearLayout washCarButton;
	
	private LinearLayout partsButton;
	
	private LinearLayout automobileButton;
	
	private LinearLayout accidentButton;
	
	private View rootView;
	
	/**
	 * Card widgets and car data are package-visible so CarListCallback can fill them in after each
	 * load.
	 */
	ImageView carIcon;
	
	TextView carNumber;
	
	/**
	 * Id of the shown car; it stays null until a load returns at least one car.
	 */
	String carId;
	
	JSONObject carJson;
	
	/**
	 * carInfoLayout shows the loaded car and emptyLayout the add-a-car placeholder;
	 * CarListCallback makes one visible and hides the other.
	 */
	RelativeLayout carInfoLayout;
	
	RelativeLayout emptyLayout;
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.titleBar = (WXTitle) rootView.findViewById(R.id.my_car_title);
		this.titleBar.setTitleText("我的车");
		this.titleBar.setTextSize(5, 18f);
		
		carInfoLayout = (RelativeLayout) rootView.findViewById(R.id.carInfoLayout);
		// The placeholder itself acts as the add-car button, handled as car_default_button in
		// onClick.
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.car_default_button);
		emptyLayout.setOnClickListener(this);
		carIcon = (ImageView) rootView.findViewById(R.id.car_icon);
		carNumber = (TextView) rootView.findViewById(R.id.car_number);
		
		addCarButton = (ImageView) rootView.findViewById(R.id.add_car_button);
		addCarButton.setOnClickListener(this);
		
		guideButton = (Button) rootView.findViewById(R.id.car_guide_button);
		guideButton.setOnClickListener(this);
		
		violationButton = (Button) rootView.findViewById(R.id.violation_button);
		violationButton.setOnClickListener(this);
		
		maintButton = (LinearLayout) rootView.findViewById(R.id.maint_button);
		maintButton.setOnClickListener(this);
		
		banjinButton = (LinearLayout) rootView.findViewById(R.id.banjin_button);
		banjinButton.setOnClickListener(this);
		
		maintenanceButton = (LinearLayout) rootView.findViewById(R.id.vehicle_maintenance_button);
		maintenanceButton.setOnClickListener(this);
		
		changeTireButton = (LinearLayout) rootView.findViewById(R.id.change_tire_button);
		changeTireButton.setOnClickListener(this);
		
		washCarButton = (LinearLayout) rootView.findViewById(R.id.wash_car_button);
		washCarButton.setOnClickListener(this);
		
		partsButton = (LinearLayout) rootView.findViewById(R.id.parts_button);
		partsButton.setOnClickListener(this);
		
		automobileButton = (LinearLayout) rootView.findViewById(R.id.automobile_button);
		automobileButton.setOnClickListener(this);
		
		accidentButton = (LinearLayout) rootView.findViewById(R.id.accident_help_button);
		accidentButton.setOnClickListener(this);
	}
	
	private void loadCars() {
		// The loading indicator stays up until CarListCallback dismisses it, on success or on
		// failure.
		showLoading("");
		ApiRequest request = new ApiRequest();
		request.setMode(1);
		// loadCars runs from onResume, so a car added in AddMyCarActivity appears when the user
		// comes back to this tab.
		request.post("user/get_cars", new CarListCallback(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		/*
		 *   添加车主的按钮
		 */
		case R.id.car_default_button:
			// Concatenating with "" turns the stored value into a String before the emptiness
			// check; an empty token means no one is logged in.
			String token = "" + PreferenceUtil.get("TOKEN", "");
			if(StringUtil.isEmpty(token)){
				intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("IS", 2);
				// Login is started for a result with request code 1025 and IS set to 2, the same
				// IS value PostButtonListener sends.
				startActivityForResult(intent, 1025);
			}else {
				intent = new Intent(getActivity(), AddMyCarActivity.class);
				startActivity(intent);
			}
			break;
		/*
		 *  添加车主的按钮
		 */	
		case R.id.add_car_button:
			// Edit path: reopens AddMyCarActivity with the shown car's id and its JSON text, so it
			// expects carJson to have been set by a successful load.
			intent = new Intent(getActivity(), AddMyCarActivity.class);
			intent.putExtra("ID", carId);
			intent.putExtra("DATA", carJson.toString());
			startActivity(intent);
			break;
			
		case R.id.car_guide_button:
			intent = new Intent(getActivity(), WebUtilActivity.class);
			// The guide is a server page built from the engine's SERVER_URL and shown in
			// WebUtilActivity under the given title.
			intent.putExtra("url", com.yao.engine.Constants.SERVER_URL + "admin/infor.jsp?id=1");
			intent.putExtra("TITLE", "保养指南");
			intent.putExtra("IS", true);
			startActivity(intent);
			break;
		case R.id.violation_button:
			String tokenValue;
			tokenValue = "" + PreferenceUtil.get("TOKEN", "");
			// The violation lookup also needs a token. Without one, LoginActivity opens with IS 0
			// through plain startActivity, and this code does not open the violation screen
			// afterwards.
			if (StringUtil.isEmpty(tokenValue)) {
				Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
				loginIntent.putExtra("IS", 0);
				startActivity(loginIntent);
			} else {
				startActivity(new Intent(getActivity(),CheckViolationActivity.class));
			}
			break;
		// The remaining service buttons open their screens without any login check.
		case R.id.maint_button:
			startActivity(new Intent(getActivity(), VehicleMaintActivity.class));
			break;	
		case R.id.banjin_button:
			startActivity(new Intent(getActivity(), BanjinActivity.class));
			break;
		case R.id.vehicle_maintenance_button:
			startActivity(new Intent(getActivity(), VehicleMaintenanceActivity.class));
			break;
		case R.id.change_tire_button:
			startActivity(new Intent(getActivity(), ChangTireActivity.class));
			break;
		case R.id.wash_car_button:
			startActivity(new Intent(getActivity(), WashCarActivity.class));
			break;	
		case R.id.parts_button:
			startActivity(new Intent(getActivity(), PartsActivity.class));
			break;	
		case R.id.automobile_button:
			startActivity(new Intent(getActivity(), AutoMobileActivity.class));
			break;	
		case R.id.accident_help_button:
			startActivity(new Intent(getActivity(), AccidentHelpActivity.class));
			break;	
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A non-null rootView means the widgets are already found and wired, so the same view is
		// returned instead of inflating again.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.fragment_my_car,
					container, false);
			this.initViews();
		}
		return this.rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The placeholder is set from whether the car card is currently shown; the fresh load
		// below then updates both layouts.
		if(carInfoLayout.isShown()){
			emptyLayout.setVisibility(View.GONE);
		}else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		loadCars();
	}
}
