/*
 * Covers the QR scanner without a real camera. openScanner builds the activity, calls
 * surfaceCreated by hand so the camera opens, and reads the camera out of CameraManager's
 * singleton by reflection. frame builds a preview buffer with a QR code drawn into it, and feed
 * hands that buffer to the shadow camera's preview callback, runs the main looper and returns
 * whatever activity was started. AppState and the database are reset after each test because both
 * outlive a single test.
 */
package com.jalvaza.navigate.model.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvaza.navigate.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.ApiUrls;
import unnamed.AppState;
import unnamed.CameraManager;
import unnamed.HttpUtil;
import unnamed.NavigateDao;
import unnamed.TestDevice;

/** The scanner: preview frames from the (shadow) camera are decoded and the code is acted on. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	private CaptureActivity activity;
	private Camera camera;

	@After
	public void tearDown() throws Exception {
		AppState.reset();
		// The next test opens its own database.
		TestDevice.releaseDatabase();
	}

	private void openScanner(Intent intent) throws Exception {
		// With no network type the scanner is offline, so the open count is kept in the local
		// database.
		ApiUrls.networkTypeNone = -1; // offline: opens are counted locally, no request is sent
		// The shadow media player plays the beep only when told what the file holds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		// surfaceCreated is called by hand with the preview view's holder, and the camera field
		// read next must be set by the time it returns.
		activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		camera = (Camera) f.get(CameraManager.get());
	}

	/** A camera preview frame (luminance plane first) holding a QR code of the text, or none. */
	private byte[] frame(String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A YUV 4:2:0 frame holds width × height luminance bytes plus half as many chroma bytes,
		// so a 480×320 preview needs 230400 bytes.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		// Every byte starts at 200, a light grey, and dark modules are written as 0, which gives
		// the decoder its contrast.
		Arrays.fill(data, (byte) 200);
		if (text != null) {
			// The code is a square 20 px smaller than the shorter side, drawn 10 px in from the
			// top-left, so a 480×320 preview gets a 300 px code with 10 px margins.
			int side = Math.min(size.width, size.height) - 20;
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			for (int y = 0; y < side; y++)
				for (int x = 0; x < side; x++)
					if (m.get(x, y))
						data[(y + 10) * size.width + x + 10] = 0;
		}
		return data;
	}

	private Intent feed(byte[] data) {
		shadowOf(camera).invokePreviewCallback(data);
		// Idling the main looper runs anything the callback posted before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void scannedTextIsSearchedAfterAFrameWithoutCode() throws Exception {
		AppState.deliveryCompanyCode = "shunfeng"; // left from an earlier parcel pick: a plain scan ignores it
		openScanner(new Intent());
		// No code: nothing opens and the next frame is still read.
		assertNull(feed(frame(null)));
		Intent intent = feed(frame("green tea"));
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The scanned text goes out as a search: the search URL, the channel, then &k= and the
		// text with its space encoded as %20.
		assertEquals(ApiUrls.searchUrl + ApiUrls.channel + "&k=green%20tea", intent.getDataString());
		Field beep = CaptureActivity.class.getDeclaredField("beepPlayer");
		beep.setAccessible(true);
		assertTrue(((MediaPlayer) beep.get(activity)).isPlaying());
		// A successful scan must also vibrate for 200 ms.
		assertEquals(200L, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scannedNumberOpensTrackingUrlOfPickedCompany() throws Exception {
		AppState.deliveryCompanyCode = "shunfeng";
		openScanner(new Intent().putExtra("isSecond", "true")); // as the parcel lists open it
		Intent intent = feed(frame("1234567890"));
		// With isSecond set, a scanned number becomes the picked company's tracking URL, exactly
		// as HttpUtil builds it.
		assertEquals(new HttpUtil().buildDeliveryUrl("shunfeng", "1234567890"), intent.getDataString());
	}

	@Test
	public void flashButtonTogglesTorch() throws Exception {
		openScanner(new Intent());
		activity.findViewById(R.id.flashbutton).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		activity.findViewById(R.id.flashbutton).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
	}

	@Test
	public void eachOpenIsCountedLocallyWhileOffline() throws Exception {
		openScanner(new Intent());
		// Two opens while offline must leave a count of 2, which the database returns as a string.
		openScanner(new Intent());
		NavigateDao dao = NavigateDao.getInstance(activity);
		assertEquals("2", dao.getTowcodeClickCount(dao.getDatabase(0)));
	}
}
