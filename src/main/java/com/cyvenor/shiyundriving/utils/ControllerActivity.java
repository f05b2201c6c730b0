/*
 * Plays a locally stored video. The "PATH" extra supplies only a file name, which is looked up
 * under the storage root's 91Car folder, and the "TITLE" extra titles the bar. Playback follows
 * the lifecycle: it starts on create and resume, pauses on pause and stops on destroy. The device
 * may rotate freely, and the title bar hides in landscape.
 */
package com.cyvenor.shiyundriving.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.util.StorageUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.io.File;

public class ControllerActivity extends Activity {

	private VideoView videoView;
	private String videoPath;
	private MediaController mediaController;
	private WXTitle titleBar;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait shows the title bar and landscape hides it. Any other orientation value leaves
		// it unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			titleBar.setVisibility(View.VISIBLE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		videoPath = getIntent().getStringExtra("PATH");

		// Only the last path segment is kept. For example, "videos/lesson1.mp4" becomes root +
		// "/91Car/lesson1.mp4". A missing PATH extra makes split throw.
		String[] segments = videoPath.split("/");

		videoPath = StorageUtil.getRootPath() + "/91Car/" + segments[segments.length - 1];

		// SENSOR lets the screen follow the device in both orientations.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		setContentView(R.layout.videocontroller);

		videoView = (VideoView) findViewById(R.id.vv_orientation);

		titleBar = (WXTitle) findViewById(R.id.title_bar);

		titleBar.setTitleText(getIntent().getStringExtra("TITLE"));
		titleBar.setItemImage(1, R.drawable.ic_back);
		titleBar.getItemView(1).setOnClickListener(new ControllerFinishListener(this));

		mediaController = new MediaController(this);

		File file = new File(videoPath);

		// The video is attached to the player only if the file exists. Otherwise a toast reports
		// the file as damaged and no path is set.
		if (file.exists()) {
			videoView.setVideoPath(file.getAbsolutePath());
			videoView.setMediaController(mediaController);
			mediaController.setMediaPlayer(videoView);
		} else {
			ToastUtil.show("视频文件已损坏");
		}
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoView.start();
	}

}
