/*
 * Turns the weather response into the home weather strip: the date and weekday, a driving tip
 * picked from the condition text, and the temperature plus icon for today, tomorrow and the day
 * after. Failure, a null response, a short or missing array, a JSONException and full success each
 * end the pull-down refresh, either through finishRefresh or the same two calls inline.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.view.View;

import com.yao.engine.image.ImageLoader;
import com.yao.engine.http.callback.JsonCallback;
import com.yao.engine.util.DateUtil;
import com.yao.engine.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeatherCallback implements JsonCallback {

    final HomeFragment homeFragment;

    WeatherCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onFailure(JSONObject response, String msg) {
        // The server message is shown as a toast before the indicator stops.
        ToastUtil.show(msg);
        homeFragment.finishRefresh(response);
    }

    @Override
    public void onSuccess(JSONObject response) {
        if(response != null) {
            JSONArray weatherArray = null;
            try {
                // A missing result array is only logged; weatherArray stays null, and the else
                // branch below ends the refresh.
                weatherArray = response.getJSONArray("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // At least four entries are required. With three or fewer, nothing on screen changes
            // and the no-weather hint stays visible.
            if (weatherArray != null && weatherArray.length() > 3) {
                try {
                    // today
                    JSONObject todayWeather = weatherArray.getJSONObject(0);
                    String date = todayWeather.getString("date");
                    // The date is split on dashes, and parts 1 and 2 become month and day. A
                    // yyyy-MM-dd value therefore shows as month 月 day 日, followed by the weekday.
                    String[] dateParts = date.split("-");
                    String week = todayWeather.getString("week");
                    homeFragment.dateText.setText(dateParts[1] + "月" + dateParts[2] + "日" + "  " + week);
                    String condition = todayWeather.getString("condition");
                    // Keywords are tested in this order and the first match wins, so a condition
                    // containing both 雨 and 晴 gets the rain tip. Sunny, cloudy and overcast share
                    // one tip; snow, frost and hail share another.
                    if(condition.contains("雨")) {
                        homeFragment.drivingConditionText.setText("注意防滑，不易洗车");
                    } else if (condition.contains("晴")) {
                        homeFragment.drivingConditionText.setText("今日适合保养、洗车");
                    } else if (condition.contains("云")) {
                        homeFragment.drivingConditionText.setText("今日适合保养、洗车");
                    } else if (condition.contains("阴")) {
                        homeFragment.drivingConditionText.setText("今日适合保养、洗车");
                    } else if (condition.contains("雾")) {
                        homeFragment.drivingConditionText.setText("雾霾严重，开启雾灯");
                    } else if (condition.contains("雪")) {
                        homeFragment.drivingConditionText.setText("注意防滑，安全行驶");
                    } else if (condition.contains("霜")) {
                        homeFragment.drivingConditionText.setText("注意防滑，安全行驶");
                    } else if (condition.contains("雹")) {
                        homeFragment.drivingConditionText.setText("注意防滑，安全行驶");
                    } else {
                        // A condition containing none of the keywords gets the general
                        // careful-driving tip.
                        homeFragment.drivingConditionText.setText("注意安全，谨慎驾驶");
                    }
                    String temp = todayWeather.getString("temp");
                    homeFragment.todayTempText.setText("今天\n" + temp);
                    String todayPic = todayWeather.getString("icon");
                    ImageLoader.display(homeFragment.todayIcon, todayPic);

                    // tomorrow
                    JSONObject tomorrowWeather = weatherArray.getJSONObject(1);
                    String tomorrowTem = tomorrowWeather.getString("temp");
                    homeFragment.tomorrowTempText.setText("明天\n" + tomorrowTem);
                    String tomorrowPic = tomorrowWeather.getString("icon");
                    ImageLoader.display(homeFragment.tomorrowIcon, tomorrowPic);

                    // dayAfter
                    JSONObject dayAfter = weatherArray.getJSONObject(2);
                    String dayAfterTem = dayAfter.getString("temp");
                    homeFragment.dayAfterTempText.setText("后天\n" + dayAfterTem);
                    String dayAfterPic = dayAfter.getString("icon");
                    ImageLoader.display(homeFragment.dayAfterIcon, dayAfterPic);

                    // 第四个
                    JSONObject fourthWeather = weatherArray.getJSONObject(3);

                    // 有天气时，隐藏提示
                    homeFragment.weatherHintText.setVisibility(View.GONE);

                    // finish refresh
                    homeFragment.refreshScrollView.onPullDownRefreshComplete();
                    homeFragment.refreshScrollView.setLastUpdatedLabel(DateUtil.getCurrentTime());

                } catch (JSONException e) {
                    // A JSONException partway through keeps the widgets already set, leaves the
                    // hint visible and still ends the refresh.
                    e.printStackTrace();
                    homeFragment.finishRefresh(response);
                }
            } else {
                homeFragment.finishRefresh(response);
            }
        } else {
            homeFragment.finishRefresh(response);
        }
    }
}
