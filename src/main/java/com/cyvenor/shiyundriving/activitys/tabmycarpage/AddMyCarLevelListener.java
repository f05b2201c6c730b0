/*
 * Runs the car-level single-choice list on AddMyCarActivity, showing each option and copying the
 * chosen one into carLevelText.
 */
package com.cyvenor.shiyundriving.activitys.tabmycarpage;

import android.view.View;
import android.widget.TextView;

import com.cyvenor.shiyundriving.view.SingleChoiceListener;

/**
 * Both the list row and the chosen car level use item.toString(), so the selected text matches the
 * row.
 */
class AddMyCarLevelListener implements SingleChoiceListener {
	
	private final AddMyCarActivity activity;
	
	AddMyCarLevelListener(AddMyCarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBindItem(TextView text, Object item) {
		text.setText(item.toString());		
	}

	@Override
	public void onItemSelected(Object item, int position, View v) {
		// position and view are ignored; the label text is the only record of the choice made
		// here.
		activity.carLevelText.setText(item.toString());
	}

}
