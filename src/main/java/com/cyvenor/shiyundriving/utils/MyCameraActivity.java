/*
 * Camera screen built on the legacy Camera API. The surface callbacks own the camera: they open
 * and configure it when the surface is created, and stop and release it when the surface is
 * destroyed. The static savePicture is the package's entry point for saving captured JPEG bytes.
 * It writes a timestamped file under DCIM/Camera, passes it to ImageUtil, registers it with the
 * media scanner and restarts the preview. Storage problems are reported through statusMessage and
 * a false result, not through exceptions.
 */
package com.cyvenor.shiyundriving.utils;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cyvenor.shiyundriving.R;
import com.yao.engine.activity.BaseActivity;
import com.yao.engine.util.ImageUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class MyCameraActivity extends BaseActivity implements SurfaceHolder.Callback {
	@Override
	public void initView() {
		// requestWindowFeature must run before setContentView below. Adding content first makes
		// the framework throw.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// saveDir ends with a slash. createDirectory makes it with a single mkdir, so the parent
		// DCIM folder must already exist.
		saveDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";

		focusCallback = new FocusCallback(this);

		
		setContentView(R.layout.activity_camera);
		
		// 拍照标题栏
		titleBar = (WXTitle) findViewById(R.id.title_bar);
		titleBar.setTitleText("拍照");

		titleBar.setItemImage(1, R.drawable.ic_back);
		titleBar.getItemView(1).setOnClickListener(new CameraCloseListener(this));

		titleBar.setTextSize(5, 18.0F);
		titleBar.getItemView(5).setOnClickListener(new TitleRightClickListener(this));

		surfaceView = (SurfaceView) findViewById(R.id.iv_surface);

		surfaceHolder = surfaceView.getHolder();

		surfaceHolder.addCallback(this);
		// Push buffers are required for camera preview on old Android versions and are ignored on
		// newer ones.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		captureButton = (ImageView) findViewById(R.id.iv_capture);
		captureButton.setOnClickListener(new AutoFocusClickListener(this));

		checkBox = (CheckBox) findViewById(R.id.cb_flash);
		checkBox.setOnCheckedChangeListener(new FlashToggleListener(this));
	}

	/**
	 * Lets package helpers reach the private saveJpeg. It returns whether the file was written.
	 */
	static Boolean savePicture(MyCameraActivity activity, byte[] bytes) {
		return activity.saveJpeg(bytes);
	}

	private Boolean saveJpeg(byte[] bytes) {
		boolean ok = true;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			statusMessage = "SD卡不存在或写保护";
		}

		try {
			Calendar calendar = Calendar.getInstance();
			// Builds year-month-day_hour.minute.second. Calendar months start at 0, so MONTH 0
			// becomes "01". Two shots in the same second get the same name, and the second
			// overwrites the first.
			String date = padTwoDigits(calendar.get(Calendar.YEAR)) + "-" + padTwoDigits(calendar.get(Calendar.MONTH) + 1)
					+ "-" + padTwoDigits(calendar.get(Calendar.DATE)) + "_"
					+ padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + "." + padTwoDigits(calendar.get(Calendar.MINUTE))
					+ "." + padTwoDigits(calendar.get(Calendar.SECOND));

			// decodeByteArray returns null for bytes it cannot decode. The compress call then
			// throws, and the outer catch returns false.
			Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			MyCameraActivity.createDirectory(saveDir);
			File jpegFile = new File(saveDir, date + ".jpg");
			BufferedOutputStream imageOut = new BufferedOutputStream(new FileOutputStream(jpegFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
			imageOut.flush();
			imageOut.close();

			ImageUtil.processImage(jpegFile.getPath());

			ExifInterface exifInterface = new ExifInterface(jpegFile.getPath());
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			}
			// Registers the new file with the media scanner so gallery apps can list it.
			MediaScannerConnection
					.scanFile(MyCameraActivity.this, new String[] { jpegFile.toString() }, null, null);
			try {
				// The legacy camera stops its preview once takePicture runs, so the preview is
				// restarted here to allow the next shot.
				stopPreview();
				startPreview();
				bm.recycle();
			} catch (Exception e) {
				// 照片已写入，结果仍视为成功
				e.printStackTrace();
				statusMessage = "存储失败";

				stopPreview();
				startPreview();
			}
		} catch (Exception e) {
			ok = false;
			e.printStackTrace();
			statusMessage = "存储失败";

			// The preview is also restarted after a failed save, so the camera stays usable.
			stopPreview();
			startPreview();
		}
		return ok;
	}

	/**
	 * mkdir creates only the last path level. Errors are swallowed here and surface later, when
	 * opening the output file fails.
	 */
	public static void createDirectory(String pathString) {
		try {
			File file = new File(pathString);
			if (!file.exists()) {
				file.mkdir();
			}
		} catch (Exception e) {

		}
	}

	private Camera.PictureCallback pictureCallback = new PhotoTakenListener(this);

	private SurfaceView surfaceView;

	private SurfaceHolder surfaceHolder;

	/**
	 * Package-visible so helper classes can use it. It is null before the surface exists, after it
	 * is destroyed, and when opening failed, so each use checks for null.
	 */
	Camera camera;

	private ImageView captureButton;
	private CheckBox checkBox;

	FocusCallback focusCallback;

	// 方向监听，Surface 销毁时停止
	private OrientationListener myOrienListener;

	/**
	 * Holds the last storage error text. The empty string means no error has been set.
	 */
	String statusMessage = "";

	/**
	 * Read by applyRotation; it starts at 0.
	 */
	int rotation = 0;

	private String saveDir;

	/**
	 * Uses the first supported preview size. For the picture size it takes the first one under one
	 * million pixels. For example, with 4000x3000 (12,000,000) and then 1024x768 (786,432), it
	 * picks 1024x768. If no size qualifies, it keeps the first one in the list.
	 */
	private void setupCamera() {
		Camera.Parameters cameraParameters = camera.getParameters();

		List<Size> previewSizeL = cameraParameters.getSupportedPreviewSizes();

		if (previewSizeL.size() > 0) {
			Size previewSize = previewSizeL.get(0);
			cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
		}

		List<Size> imageSizeL = cameraParameters.getSupportedPictureSizes();

		if (imageSizeL.size() > 0) {
			// 取第一个小于一百万像素的尺寸，没有则用第一个
			Size imgSize = imageSizeL.get(0);
			for (Size size : imageSizeL) {
				if (size.width * size.height < 1000000) {
					imgSize = size;
					break;
				}
			}
			cameraParameters.setPictureSize(imgSize.width, imgSize.height);
		}

		cameraParameters.setPictureFormat(ImageFormat.JPEG);
		cameraParameters.setJpegQuality(100);
		cameraParameters.setJpegThumbnailQuality(100);

		// setParameters throws a RuntimeException if any value is unsupported. surfaceCreated
		// catches it and releases the camera.
		cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		camera.setParameters(cameraParameters);
		// Orientation tracking starts only after the camera is configured. surfaceDestroyed
		// disables it.
		startOrientationTracking();
	}

	private void startOrientationTracking() {
		myOrienListener = new OrientationListener(this, MyCameraActivity.this);
		myOrienListener.enable();
	}

	final void applyRotation() {
		if (camera == null)
			return;

		Camera.Parameters parameters = camera.getParameters();

		int toApply = rotation + 90;

		if (toApply == 360)
			toApply = 0;
		toApply = 90;
		// setRotation affects the saved JPEG and setDisplayOrientation only the preview, so both
		// get the same value to keep the photo matching what was shown.
		parameters.setRotation(toApply);
		camera.setDisplayOrientation(toApply);
		camera.setParameters(parameters);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Only the preview is stopped here; the camera is released in surfaceDestroyed.
		stopPreview();
	}

	final void takePhoto() {
		if (camera != null) {
			camera.takePicture(null, null, pictureCallback);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
			// Checking for a repeat count of 0 means holding the camera key takes one picture, not
			// a burst. The key still goes on to the default handling.
			if (camera != null && (event.getRepeatCount() == 0)) {
				camera.takePicture(null, null, pictureCallback);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean hasCameraFeature() {
		return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Restarts the preview after a surface size or format change without reapplying the sizes
	 * chosen in setupCamera.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera != null) {
			try {
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The order matters: open, configure, set rotation, attach the surface, then start the
	 * preview. startPreview shows nothing until a preview display is set.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (hasCameraFeature()) {
				camera = Camera.open();
				setupCamera();
				applyRotation();
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} else {
				ToastUtil.show("相机不可用!请检查是否授权给应用程序权限！");
			}
		} catch (IOException | RuntimeException e) {
			// 相机被占用或未授权时 Camera.open 抛出 RuntimeException
			if (camera != null) {
				camera.release();
			}
			camera = null;
		}
	}

	/**
	 * The orientation listener is disabled first. The camera is then stopped and released, so
	 * other apps can open it while this screen is hidden.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (myOrienListener != null) {
			myOrienListener.disable();
		}
		stopPreview();
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	/**
	 * Sets JPEG quality to 80 for later shots, while setupCamera set 100. Only the first capture
	 * after the surface is created uses quality 100.
	 */
	private void startPreview() {
		if (camera != null) {
			try {
				Camera.Parameters params = camera.getParameters();
				params.setPictureFormat(ImageFormat.JPEG);
				params.setJpegQuality(80);
				camera.setParameters(params);
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void stopPreview() {
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pads to two digits: 7 gives "07", 12 gives "12", and a four-digit year is unchanged.
	 */
	public String padTwoDigits(int number) {
		if (number < 10) {
			return "0" + number;
		} else {
			return "" + number;
		}
	}
}
