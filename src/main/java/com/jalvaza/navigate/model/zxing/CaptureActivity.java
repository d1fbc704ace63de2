/*
 * Runs a camera barcode-scanning screen. onCreate stores screen metrics in AppConfig, initialises
 * CameraManager and counts this scanner visit, either sending the count through a SearchTask or
 * storing it locally when there is no network. onResume opens the camera once a preview surface
 * exists, directly or through surfaceCreated, and builds a CaptureHandler; onPause quits that
 * handler and closes the camera, so the two calls must stay paired. When onBarcodeDecoded gets a
 * result, it turns the text into a URL, opens it with an ACTION_VIEW intent and finishes. Static
 * flags in AppConfig, ApiUrls and AppState are shared across these steps, notably
 * ApiUrls.isNetworkAvailable, which is cleared on resume and restored on decode or back.
 */
package com.jalvaza.navigate.model.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.Result;
import com.jalvaza.navigate.R;

import java.io.IOException;
import java.util.Vector;

import unnamed.AppState;
import unnamed.ApiUrls;
import unnamed.BeepCompletionListener;
import unnamed.CameraManager;
import unnamed.CaptureHandler;
import unnamed.FlashClickListener;
import unnamed.FragmentCallbacks;
import unnamed.HttpUtil;
import unnamed.InactivityTimer;
import unnamed.InputBarcodeClickListener;
import unnamed.NavigateDao;
import unnamed.SearchTask;
import unnamed.AppConfig;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		FragmentCallbacks {

	/**
	 * Built in initCamera only while null and set back to null in onPause, so every resume gets a
	 * fresh one.
	 */
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists; it decides whether onResume opens the camera itself
	 * or waits for surfaceCreated.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on each resume and passed that way, with characterSet, to the CaptureHandler
	 * constructor.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private TextView statusView;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recomputed on each resume from the ringer mode; the beep plays only when this is true and
	 * beepPlayer was built.
	 */
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Database handle from NavigateDao, used in onCreate to read and bump the stored towcode click
	 * count.
	 */
	private SQLiteDatabase navigationId;
	// 闪光灯--------------
	private Button flashButton;

	// 输入条形码--------------
	private Button inputBarcodeButton;

	// 再扫一次
	private boolean isSecond;

	// 扫描是否被中断
	private boolean interrupted = false;

	/**
	 * Listener called when the beep has finished playing.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(
			this);

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	/**
	 * Clears any result image so the viewfinder goes back to drawing the laser.
	 */
	public void drawViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.camera_scanning_main);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Stored before any request is built, so DefaultModelRequest's screen field picks up these
		// sizes.
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;

		AppConfig.density = getBaseContext().getResources().getDisplayMetrics().density;

		CameraManager.init(this);
		// 从Intent读取vt请求参数
		String vtNum = getIntent().getStringExtra("NAVIGATE_VT");
		// Only an extra that is present overrides ApiUrls.vtSuffix; otherwise the earlier value
		// stays.
		if (vtNum != null)
			ApiUrls.vtSuffix = vtNum;

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		
		statusView = (TextView) findViewById(R.id.txtResult);
		
		hasSurface = false;
		
		inactivityTimer = new InactivityTimer(this);

		navigationId = NavigateDao.getInstance(this).getDatabase(0);

		// 增加次数
		if(ApiUrls.networkTypeNone!=-1)// 有网络的情况下才发送请求
		{
			// The sent value is the stored count plus one: a null count sends "1" and a stored "4"
			// sends "5". A non-numeric stored value makes parseInt throw NumberFormatException.
			String countStr = NavigateDao.getInstance(this).getTowcodeClickCount(
					navigationId);
			int count = 0;
			if (countStr != null)
				count = Integer.parseInt(countStr);
			count++;
			new SearchTask(CaptureActivity.this, CaptureActivity.this,
			 19).search((count) + "");
		}else
		{//不连网时保存点击次数
			NavigateDao.getInstance(this).incrementTowcodeClickCount(
					navigationId);
		}

		// A density of zero falls back to 1.0.
		if (AppConfig.density == 0.0f)
			AppConfig.density = 1.0f;
		int size = (int) (15 * AppConfig.density + 0.5f);
		
		flashButton = (Button) findViewById(R.id.flashbutton);
		flashButton.setOnClickListener(new FlashClickListener(this));

		inputBarcodeButton = (Button) findViewById(R.id.inputbarcode);
		inputBarcodeButton.setOnClickListener(new InputBarcodeClickListener(this));
		//从输入二维码条过来的才显示输入二维码条
		if (AppState.showInputBarcode) {
			// The flag is consumed here, so the next scanner opening hides and disables the button
			// unless the flag is set again.
			inputBarcodeButton.setVisibility(View.VISIBLE);
			AppState.showInputBarcode = false;
		} else {
			inputBarcodeButton.setEnabled(false);
			inputBarcodeButton.setVisibility(View.INVISIBLE);
			inputBarcodeButton.setTextColor(getResources().getColor(R.color.zhoubian_gray_text_color));
		}

		// 判断是否是从再次扫描过来的
		String str = getIntent().getStringExtra("isSecond");
		// Only the exact text "true" sets isSecond; null or any other value leaves it at its
		// default of false.
		if (str == null) {
			isSecond = false;
		} else if (str.equals("true")) {
			isSecond = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the inactivity timer before the activity is torn down.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 按back键时重置扫描相关状态
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the scanner flags and turns the network flag on again after onResume
			// turned it off.
			AppState.backPressed = false;
			AppState.showInputBarcode = false;
			ApiUrls.isNetworkAvailable = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 一定要设置为null
		if (captureHandler != null) {
			// Stops decoding before the camera driver closes; clearing the field then lets
			// initCamera build a new handler on the next resume.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view))
				.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off until the next resume.
		if ((audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)) {
			playBeep = false;
		}
		// Builds beepPlayer only on the first resume that allows beeping; later resumes reuse it.
		initBeepSound();
		vibrate = true;
		
		//每次切换到二维码扫描界面则网络不可用
		ApiUrls.isNetworkAvailable = false;

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * A barcode has been decoded; records activity on the inactivity timer, beeps and vibrates as
	 * set, and opens what a typed code opens: the tracking URL when a parcel list picked a company
	 * and opened the scanner (isSecond), else the search.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            A bitmap of the camera data which was decoded.
	 */
	public void onBarcodeDecoded(Result rawResult, Bitmap barcode) {
		// Resets the inactivity timer because a scan has just happened.
		inactivityTimer.onActivity();
		if (playBeep && beepPlayer != null)
			beepPlayer.start();
		if (vibrate)
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200L);
		String text = rawResult.getText();
		String url = isSecond && AppState.deliveryCompanyCode != null ? new HttpUtil().buildDeliveryUrl(AppState.deliveryCompanyCode, text)
				: text.matches("(?i)https?://\\S+") ? text : ApiUrls.searchUrl + ApiUrls.channel + "&k=" + Uri.encode(text);
		// Restores the flag that onResume cleared, before leaving the scanner.
		ApiUrls.isNetworkAvailable = true;
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// Finishing removes the scanner from the back stack, so pressing back on the opened page
		// does not return here.
		finish();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If opening throws IOException or RuntimeException, the method returns without a handler,
		// so no decoding runs.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// This guard keeps a second call from starting another handler while one exists.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first callback for a surface opens the camera.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next onResume wait for surfaceCreated again.
		hasSurface = false;
	}

	/**
	 * 判断扫描是否被中断
	 */
	public static boolean isInterrupted(CaptureActivity ls) {
		// Static accessors read and write the flag of the given instance; a null instance throws
		// NullPointerException.
		return ls.interrupted;
	}

	public static void setInterrupted(CaptureActivity ls, boolean b) {
		ls.interrupted = b;
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public Handler getHandler() {
		return null;
	}
	
	/**
	 * Initialize the {@link #beepPlayer} object to try and play the 'beep'
	 * sound, so we don't have to re-create the object every time.
	 */
	private void initBeepSound() {
		if (playBeep && beepPlayer == null) {
			// The hardware volume keys then adjust the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// Plays at a tenth of full volume on both channels.
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// On failure beepPlayer stays null, and onBarcodeDecoded checks for that before
				// starting it.
				beepPlayer = null;
			}
		}
	}
	
	@Override
	public void onTaskStart() {
	}

	@Override
	public void onTaskFinish() {
	}

}
