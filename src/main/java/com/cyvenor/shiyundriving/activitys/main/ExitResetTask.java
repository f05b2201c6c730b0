/*
 * Clears MainHomeActivity's static exitPending flag when the two-second back-press window
 * scheduled by exitApp ends.
 */
package com.cyvenor.shiyundriving.activitys.main;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {

	final MainHomeActivity activity;

	ExitResetTask(MainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MainHomeActivity.exitPending = false;
	}

}
