/*
 * Plays a local video file on a SurfaceView with a play/pause button and a seek bar. initView
 * resolves the file path and wires the package-private listener classes, which share this
 * activity's fields: mediaPlayer, playing, seekBar, playButton and seekPosition. When the surface
 * is created, playVideo builds a fresh player and prepares it asynchronously.
 * VideoPreparedListener then starts playback and the progress loop. onPause and surfaceDestroyed
 * store the position in seekPosition, so a recreated surface can carry on from that point.
 */
package com.cyvenor.shiyundriving.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.io.File;

public class VideoSurfaceDemo extends BaseActivity {
	

	private final String TAG="main";
	/**
	 * Current player, or null before the surface exists and after a release; the listener classes
	 * read and replace it through this field.
	 */
	MediaPlayer mediaPlayer;
	private SurfaceView surfaceView; 
	private String path;
	/**
	 * Cleared by stop, onDestroy and the error listener to end the ProgressThread loop.
	 */
	boolean playing;
	SeekBar seekBar;
	Button playButton;
	// 上次播放的位置，Surface 重新创建时从这里继续播放
	int seekPosition = 0;
	@Override
	public void initView() {
		// Only the last segment of the PATH extra is kept and looked up under 91Car on external
		// storage, so "videos/lesson.mp4" becomes "<storage>/91Car/lesson.mp4".
		path=getIntent().getStringExtra("PATH");
		String[] segments=path.split("/");
		// When storage is not mounted, getStoragePath returns null and string joining gives
		// "null/91Car/…"; playVideo then finds no file and shows a toast.
		path=getStoragePath()+"/91Car/"+segments[segments.length-1];
		setContentView(R.layout.video_surface);
		
		
		titleBar=(WXTitle) findViewById(R.id.video_title);
		titleBar.setTitleText(getIntent().getStringExtra("TITLE"));
		titleBar.setItemImage(1, R.drawable.btn_back);
		titleBar.getItemView(1).setOnClickListener(new VideoCloseListener(this));
		seekBar=(SeekBar) findViewById(R.id.seekbar);
		surfaceView = (SurfaceView) findViewById(R.id.sv);
		playButton=(Button) findViewById(R.id.button1);
		// The listener fields are set by field initializers during construction, so they are
		// non-null by the time they are attached here.
		playButton.setOnClickListener(pauseListener);
		surfaceView.getHolder().addCallback(callback); 
		seekBar.setOnSeekBarChangeListener(seekLisener);

	
	}
	
	


	/**
	 * Returns the external storage root, or null when it is not mounted.
	 */
	public String getStoragePath(){
		 
        String path=null;
 
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
 
        if(sdCardExist)
 
            path=Environment.getExternalStorageDirectory().toString();
 
        return path;
 
    }

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Clearing the flag ends the progress loop within one 500 ms sleep.
		playing = false;
		 if (mediaPlayer != null) {
	            mediaPlayer.stop();
	            mediaPlayer.release();
	            mediaPlayer = null;
	        }
	}



	@Override
	public void onPause() {
		super.onPause();
		 // Pausing here and starting in onResume keeps playback tied to the activity being
		 // visible. The position is kept first, as surfaceDestroyed comes after the pause and
		 // releases the player; surfaceCreated then plays on from there.
		 if (mediaPlayer != null) {
	            if (mediaPlayer.isPlaying()) {
	                seekPosition = mediaPlayer.getCurrentPosition();
	            }
	            mediaPlayer.pause();
	        }
	}



	@Override
	public void onResume() {
		super.onResume();
		// After surfaceDestroyed has released the player this is null, and playback resumes
		// through surfaceCreated instead.
		if (mediaPlayer != null) {
            mediaPlayer.start();
        }
	}



	protected void playVideo( final int position) {
	        
			File file=new File(path);
			// A missing file shows a toast and returns before the current player is touched.
			if(!file.exists()){  
				ToastUtil.show( "视频文件路径错误");
				return;
			}  
	        try {  
	        	// 释放上一个播放器再创建新的
	        	if (mediaPlayer != null) {
	        		mediaPlayer.release();
	        	}
	        	mediaPlayer = new MediaPlayer();
	        	mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	mediaPlayer.setDataSource(file.getAbsolutePath());  
	        	mediaPlayer.setDisplay(surfaceView.getHolder());
	        	Log.i(TAG, "开始装载");
	        	// Preparation runs asynchronously; the prepared listener set below starts playback
	        	// and seeks to position.
	        	mediaPlayer.prepareAsync();  
	        	mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, position));  
	        	mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
	        	mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
	        	
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }   
	     
	   } 
	
	/**
	 * Acts only while playing: the player is released and nulled, the button re-enabled and the
	 * progress loop ended; a paused player is left as it is.
	 */
	protected void stop() {  
	        if (mediaPlayer != null && mediaPlayer.isPlaying()) {  
	        	mediaPlayer.stop();       
	        	mediaPlayer.release();        
	        	mediaPlayer=null;  
	        	playButton.setEnabled(true);
	        	playing=false;
	    }  
	   }



	private SurfaceHolder.Callback callback=new VideoSurfaceCallback(this);

	private SeekBar.OnSeekBarChangeListener seekLisener=new SeekBarListener(this);  

	private View.OnClickListener pauseListener = new PlayPauseListener(this);  
}
