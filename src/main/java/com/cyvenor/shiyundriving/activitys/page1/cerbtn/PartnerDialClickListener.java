/*
 * Starts the dialler with a number picked from a dialog on LookPartnerDetailActivity.
 */
package com.cyvenor.shiyundriving.activitys.page1.cerbtn;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PartnerDialClickListener implements android.content.DialogInterface.OnClickListener {
	
	final LookPartnerDetailActivity activity;
	
	PartnerDialClickListener(LookPartnerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		Intent phoneIntent = new Intent("android.intent.action.DIAL", 
				Uri.parse("tel:"+activity.phoneText.getText().toString().split(",")[position]));
		activity.startActivity(phoneIntent);
	}

} //拨打电话
