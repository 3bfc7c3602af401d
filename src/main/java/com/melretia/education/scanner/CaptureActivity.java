/*
 * Scans QR codes from the camera preview one frame at a time. The main thread asks for a single
 * preview frame, onPreviewFrame passes its bytes to a HandlerThread, and decode runs ZXing there
 * and reports success or failure to the main-thread handler. Failure asks for the next frame;
 * success beeps and shows a dialog whose button asks for the next frame again. Preview starts only
 * once the camera is open (onResume) and the surface exists (surfaceCreated), whichever comes
 * second, and onPause releases the camera and stops the decode thread.
 */
package com.melretia.education.scanner;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melretia.education.R;

import java.io.IOException;

/**
 * 扫一扫：从相机预览中识别二维码，识别后提示音并显示内容
 * 
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * Tracks the surface's lifetime so onResume and surfaceCreated can each tell whether the other
	 * has already happened.
	 */
	private boolean hasSurface;
	private HandlerThread decodeThread;
	/**
	 * Replaced in each onResume with a handler on a fresh HandlerThread; onPreviewFrame sends
	 * frames to it.
	 */
	private Handler decodeHandler;

	// 识别结果回到主线程：成功则显示，失败则取下一帧
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main looper, since this handler is created with the activity on the main
			// thread; decode sends its outcome here from the decode thread.
			switch (msg.what) {
			case R.id.decode_succeeded:
				beep();
				showResult((String) msg.obj);
				break;
			case R.id.decode_failed:
				requestFrame();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		holder = ((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On API 23 and up without camera permission, asks for it and returns before opening the
		// camera; once it is granted the activity resumes and this check passes.
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
			return;
		}
		try {
			// Camera.open can throw when the camera is busy or unavailable and returns null when
			// there is no back camera; both cases end in the toast below.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			Toast.makeText(this, R.string.msg_camera_framework_bug, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// A new decode thread on every resume, since onPause quits the previous one.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				decode((byte[]) msg.obj, msg.arg1, msg.arg2);
			}
		};
		// If the surface already exists, preview starts here; otherwise surfaceCreated starts it.
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 不给相机权限则关闭
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before stopping and releasing, so no frame arrives for a
			// released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			// The decode thread is quit only when a camera was opened, matching onResume, which
			// creates it only after a camera opens.
			decodeThread.quit();
		}
		// Drops pending success and failure messages so none asks for frames after pause.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	private void startPreview() {
		try {
			// Needs a created surface; both callers reach this only after hasSurface is set and a
			// camera is open.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Toast.makeText(this, R.string.msg_camera_framework_bug, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		camera.startPreview();
		// Asks for the first frame; after that, frames come only from requestFrame after each
		// decode result or dialog click.
		requestFrame();
	}

	/**
	 * 取预览的下一帧
	 */
	private void requestFrame() {
		if (camera != null) {
			// A one-shot callback delivers a single frame, so frames are decoded one after another
			// instead of queuing up on the decode thread.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read for each frame and carried in arg1 and arg2, so decode knows
		// how many leading bytes form the luminance plane.
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
	}

	/**
	 * 在识别线程上识别一帧（NV21，前width*height字节为亮度）
	 */
	private void decode(byte[] data, int width, int height) {
		// The whole frame is the crop, so a 1280x720 preview reads the first 921600 bytes as
		// luminance; false means no horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width,
				height, false);
		try {
			// HybridBinarizer turns luminance into black and white; QRCodeReader throws a
			// ReaderException subtype when it finds no code or cannot read it.
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			handler.obtainMessage(R.id.decode_succeeded, text).sendToTarget();
		} catch (ReaderException e) {
			handler.sendEmptyMessage(R.id.decode_failed);
		}
	}

	private void beep() {
		// MediaPlayer.create returns null when the sound cannot be loaded, and then the result is
		// shown without a beep.
		MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Each beep uses its own player and releases it when playback ends.
					mp.release();
				}
			});
			player.start();
		}
	}

	/**
	 * 显示识别到的内容，确定后继续扫描
	 */
	private void showResult(String text) {
		// setCancelable(false) blocks dismissal with the back key, so scanning resumes only
		// through the button.
		new AlertDialog.Builder(this).setTitle("扫描结果").setMessage(text)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestFrame();
					}
				}).setCancelable(false).show();
	}
}
