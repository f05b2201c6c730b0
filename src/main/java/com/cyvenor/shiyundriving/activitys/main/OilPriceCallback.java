/*
 * Fills the home screen's two fuel price labels from the oil price response, drawing each price in
 * color through an HTML font tag.
 */
package com.cyvenor.shiyundriving.activitys.main;

import android.text.Html;
import android.text.Spanned;

import com.yao.engine.http.callback.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OilPriceCallback implements JsonCallback {

    final HomeFragment homeFragment;

    OilPriceCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * A failed request leaves the labels as they were.
     */
    @SuppressWarnings("unused")
    @Override
    public void onFailure(JSONObject response, String msg) {

    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject resultObject = response.getJSONObject("result");
            String b90 = resultObject.getString("b90");
            String b93 = resultObject.getString("b93");
            String b97 = resultObject.getString("b97");

            // The label marked 92 shows the b93 field and the label marked 95 shows b97. For
            // example, b93 = "6.10" gives "92# 6.10" with the number in red.
            Spanned span92 = Html.fromHtml("92# <font color='red'>" + b93 + "</font>");
            homeFragment.oil92Text.setText(span92);
            Spanned span95 = Html.fromHtml("95# <font color='green'>" + b97 + "</font>");
            homeFragment.oil95Text.setText(span95);

        } catch (JSONException e) {
            // A missing result or price key keeps the previous labels, and this callback never
            // ends the pull-down refresh.
            e.printStackTrace();
        }
    }
}
