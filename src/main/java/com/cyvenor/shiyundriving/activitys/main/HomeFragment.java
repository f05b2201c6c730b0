/*
 * Builds the home screen from two layouts: a root layout with the avatar, title, city and a
 * pull-to-refresh scroll view, and a separately inflated content view with the ad banner, feature
 * tiles, weather strip and oil prices. onCreateView inflates both once, and initViews looks up the
 * widgets and fires the weather, oil and ad requests. The three callbacks then write their results
 * into the package-visible fields. Pull-down repeats the same three requests through
 * RefreshListener, and the weather response is what ends the refresh indicator. One onClick switch
 * on view ids routes each tap.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.R;
import com.cyvenor.shiyundriving.activitys.myactivity.MyUserActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.AccidentHelpActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.AutoMobileActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.CheckViolationActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.FindParkLotActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.LookRoodActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehicleMaintActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.VehicleMaintenanceActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.WashCarActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.BuyCarActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.FindDrivingActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.LookPartnerActivity;
import com.cyvenor.shiyundriving.activitys.page1.cerbtn.TestQuestionActivity;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.cyvenor.shiyundriving.view.playimage.SlideShowView;
import com.yao.engine.base.BaseFragment;
import com.yao.engine.image.CircleImageView;
import com.yao.engine.image.ImageLoader;
import com.yao.engine.net.request.ApiRequest;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.StringUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.refresh.PullToRefreshScrollView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * TOP LAYOUT
     */
    @SuppressWarnings("FieldCanBeLocal")
    private View rootView, contentView;

    /**
     * Avatar, Title & City
     */
    private CircleImageView avatarImage;// 头像
    private TextView appTitleText; // 中间title，改为显示软件名称
    private TextView cityText;  // 右上角，改为显示城市



    /**
     * Package-visible so WeatherCallback can end the pull-down refresh directly.
     */
    PullToRefreshScrollView refreshScrollView;

    /**
     * CONTENT LAYOUT
     */
    private ScrollView scrollView;

    // *** Banner: 广告条 ***
    SlideShowView bannerSlideShow;

    // *** 四个主要功能 ***
    private LinearLayout findDrivingLayout, lookPartnerLayout, testQuestionLayout, buyCarLayout;
    // *** 其他功能 ***
    private LinearLayout findParkLayout, lookRoadLayout, checkViolationLayout, accidentHelpLayout,
            maintenanceLayout, washCarLayout, automobileLayout, vehicleMaintLayout;

    // *** 天气信息 ***
    private LinearLayout weatherLayout;
    /**
     * The weather widgets are package-visible because WeatherCallback fills them in.
     */
    TextView dateText, drivingConditionText, todayTempText, tomorrowTempText, dayAfterTempText;
    ImageView todayIcon, tomorrowIcon, dayAfterIcon;
    /**
     * Stays visible until a complete weather response arrives; WeatherCallback hides it only on
     * full success.
     */
    TextView weatherHintText;

    // *** 单价 ***
    TextView oil92Text, oil95Text;
    private ImageView gasStationIcon;

    /**
     * 初始化
     */
    private void initViews() {
        // *** TOP LAYOUT ***
        // Avatar top
        avatarImage = (CircleImageView) rootView.findViewById(R.id.image_avatar);
        appTitleText = (TextView) rootView.findViewById(R.id.text_title);
        cityText = (TextView) rootView.findViewById(R.id.text_city);

        // Header views come from rootView and everything below comes from contentView. contentView
        // is not yet attached at this point, but lookups still work because they search its own
        // inflated tree.
        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview);

        // Click Listener
        avatarImage.setOnClickListener(this);
        // load avatar
        ImageLoader.display(avatarImage, PreferenceUtil.get("USERPHOTO", "").toString());

        // The title is a fixed app name, not a value from the server.
        appTitleText.setText("91车生活");
        cityText.setOnClickListener(this);

        // *** CONTENT LAYOUT ***
        bannerSlideShow = (SlideShowView)contentView.findViewById(R.id.slideviewNewPager);

        // 四个功能
        findDrivingLayout = (LinearLayout)contentView.findViewById(R.id.ll_find_driving);
        lookPartnerLayout = (LinearLayout)contentView.findViewById(R.id.ll_look_partner);
        testQuestionLayout = (LinearLayout)contentView.findViewById(R.id.ll_test_question);
        buyCarLayout = (LinearLayout)contentView.findViewById(R.id.ll_buy_car);
        // Every tile uses this fragment as its listener, so all taps meet in the onClick switch.
        findDrivingLayout.setOnClickListener(this);
        lookPartnerLayout.setOnClickListener(this);
        testQuestionLayout.setOnClickListener(this);
        buyCarLayout.setOnClickListener(this);

        // 其他功能
        findParkLayout = (LinearLayout)contentView.findViewById(R.id.ll_find_parking);
        lookRoadLayout = (LinearLayout)contentView.findViewById(R.id.ll_look_road);
        checkViolationLayout = (LinearLayout)contentView.findViewById(R.id.ll_check_violation);
        accidentHelpLayout = (LinearLayout)contentView.findViewById(R.id.ll_accident_help);
        maintenanceLayout = (LinearLayout)contentView.findViewById(R.id.ll_vehicle_maintenance);
        washCarLayout = (LinearLayout)contentView.findViewById(R.id.ll_wash_car);
        automobileLayout = (LinearLayout)contentView.findViewById(R.id.ll_automobile);
        vehicleMaintLayout = (LinearLayout)contentView.findViewById(R.id.ll_vehicle_maint);
        findParkLayout.setOnClickListener(this);
        lookRoadLayout.setOnClickListener(this);
        checkViolationLayout.setOnClickListener(this);
        accidentHelpLayout.setOnClickListener(this);
        maintenanceLayout.setOnClickListener(this);
        washCarLayout.setOnClickListener(this);
        automobileLayout.setOnClickListener(this);
        vehicleMaintLayout.setOnClickListener(this);

        // 天气信息
        dateText = (TextView)contentView.findViewById(R.id.text_date);
        drivingConditionText = (TextView)contentView.findViewById(R.id.text_driving_condition);
        todayTempText = (TextView)contentView.findViewById(R.id.text_today_temp);
        tomorrowTempText = (TextView)contentView.findViewById(R.id.text_tomorrow_temp);
        dayAfterTempText = (TextView)contentView.findViewById(R.id.text_day_after_temp);
        todayIcon = (ImageView) contentView.findViewById(R.id.image_today);
        tomorrowIcon = (ImageView) contentView.findViewById(R.id.image_tomorrow);
        dayAfterIcon = (ImageView) contentView.findViewById(R.id.image_day_after);

        // oil price
        oil92Text = (TextView)contentView.findViewById(R.id.text_92);
        oil95Text = (TextView)contentView.findViewById(R.id.text_95);
        gasStationIcon = (ImageView)contentView.findViewById(R.id.image_gas_station);
        weatherHintText = (TextView)contentView.findViewById(R.id.text_no_weather);
        gasStationIcon.setOnClickListener(this);
        weatherLayout = (LinearLayout) contentView.findViewById(R.id.ll_weather);
        weatherLayout.setOnClickListener(this);
        // Weather, oil prices and ads load once when the view is first built, and again on
        // pull-to-refresh.
        loadWeather();
        loadOilPrice();
        loadAdvertisements();

        // 广告点击
        bannerSlideShow.setOnClickItem(new AdClickListener(this));

        // *** BOTTOM ***
        scrollView = refreshScrollView.getRefreshableView();
        // Pull-down runs RefreshListener, which repeats the three loads. Pull-up loading is
        // switched off just below.
        refreshScrollView.setOnRefreshListener(new RefreshListener(this));
        // 设置是否可以上拉加载
        refreshScrollView.setPullLoadEnabled(false);
        // 设置是否可以下拉刷新
        refreshScrollView.setPullRefreshEnabled(true);
    }

    /**
     * loads advertisements.
     */
    final void loadAdvertisements() {
        // The request body is {"main":{"resultversion":0,"apptype":"1"}}.
        JSONObject param = new JSONObject();
        JSONObject main = new JSONObject();
        try {
            main.put("resultversion", 0);
            main.put("apptype", "1");
            param.put("main", main);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest client = new ApiRequest();
        // The callback stores the result in preferences and reloads bannerSlideShow; it does not
        // end the refresh indicator.
        client.post("advertise/get_advertisements", param, new AdvertiseCallback(this));
    }

    /**
     * loads oil price.
     */
    final void loadOilPrice() {
        ApiRequest client = new ApiRequest();
        client.setMode(0);
        // Sent with no body; OilPriceCallback writes the two price labels.
        client.post("user/get_oil_price", new OilPriceCallback(this));
    }

    /**
     * loads weather.
     */
    final void loadWeather() {
        ApiRequest client = new ApiRequest();
        client.setMode(0);
        // Sent with no body. WeatherCallback fills the weather widgets and ends a pending
        // pull-down refresh, on failure as well as success.
        client.post("user/weather", new WeatherCallback(this));
    }

    /**
     * finishes refreshing.
     * @param obj nullable
     */
    protected void finishRefresh(JSONObject obj) {
        // The argument is never read. The method only stops the pull-down indicator and stamps the
        // label with the current time, so callers pass the response or null alike.
        refreshScrollView.onPullDownRefreshComplete();
        refreshScrollView.setLastUpdatedLabel(DateUtil.getCurrentTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // top
            case R.id.image_avatar: {
                // Appending "" turns the stored value into a String. A non-empty token opens the
                // user page; otherwise the login screen opens.
                if(!StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
                    startActivity(new Intent(getActivity(), MyUserActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            }
            case R.id.text_city: {
                // The city cannot be changed; a tap only shows a toast that one city is supported.
                ToastUtil.show("目前只支持西安！");
                break;
            }

            // oil
            case R.id.image_gas_station: {
                // The gas station icon reuses the parking finder screen with a gas station title
                // and search keyword. The parking tile below passes a parking keyword instead.
                Intent intent = new Intent(getActivity(), FindParkLotActivity.class);
                intent.putExtra("Title", "加油站");
                intent.putExtra("KeyCode", "加油站");
                startActivity(intent);
                break;
            }

            // four
            case R.id.ll_find_driving: {
                startActivity(new Intent(getActivity(), FindDrivingActivity.class));
                break;
            }
            case R.id.ll_look_partner: {
                startActivity(new Intent(getActivity(), LookPartnerActivity.class));
                break;
            }
            case R.id.ll_test_question: {
                startActivity(new Intent(getActivity(), TestQuestionActivity.class));
                break;
            }
            case R.id.ll_buy_car: {
                startActivity(new Intent(getActivity(), BuyCarActivity.class));
                break;
            }

            // others
            case R.id.ll_find_parking: {
                Intent intent = new Intent(getActivity(), FindParkLotActivity.class);
                intent.putExtra("Title", "找车位");
                intent.putExtra("KeyCode", "停车场");
                startActivity(intent);
                break;
            }
            case R.id.ll_look_road: {
                startActivity(new Intent(getActivity(), LookRoodActivity.class));
                break;
            }
            case R.id.ll_check_violation: {
                // Violation lookup needs a stored token. Without one, the login screen opens with
                // extra IS set to 0, which the avatar path does not pass.
                if(!StringUtil.isEmpty(PreferenceUtil.get("TOKEN", "") + "")) {
                    startActivity(new Intent(getActivity(), CheckViolationActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("IS", 0));
                }
                break;
            }
            case R.id.ll_accident_help: {
                startActivity(new Intent(getActivity(), AccidentHelpActivity.class));
                break;
            }
            case R.id.ll_vehicle_maintenance: {
                startActivity(new Intent(getActivity(), VehicleMaintenanceActivity.class));
                break;
            }
            case R.id.ll_wash_car: {
                startActivity(new Intent(getActivity(), WashCarActivity.class));
                break;
            }
            case R.id.ll_automobile: {
                startActivity(new Intent(getActivity(), AutoMobileActivity.class));
                break;
            }
            case R.id.ll_vehicle_maint: {
                startActivity(new Intent(getActivity(), VehicleMaintActivity.class));
                break;
            }

            // weather
            case R.id.ll_weather: {
                // Reloads only the weather, for example after a failed load left the hint visible.
                loadWeather();
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance. Later calls return the cached rootView, so
        // initViews and the first three requests are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_home, container, false);

            // Content
            contentView = inflater.inflate(R.layout.activity_home_content, null);
            // init
            initViews();
            // Must follow initViews, which takes scrollView from the refresh view; running it
            // earlier would call addView on a null scrollView.
            scrollView.addView(contentView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The avatar is reread on every resume, so a photo saved elsewhere (for example after
            // login) shows here. An empty value falls back to the default icon.
            String UserPhoto = PreferenceUtil.get("USERPHOTO", "").toString();
            if (StringUtil.isEmpty(UserPhoto)) {
                avatarImage.setImageResource(R.drawable.icon_center);
            } else {
                ImageLoader.display(avatarImage, UserPhoto);
            }
        } catch (Exception e) {
            // Any error while reading the preference or displaying the image is only logged, so
            // resume carries on.
            e.printStackTrace();
        }
    }
}
