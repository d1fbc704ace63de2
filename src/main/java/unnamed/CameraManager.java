/*
 * A process-wide singleton created by init and fetched with get. openDriver must run before
 * startPreview, and frames come from requestPreviewFrame only while a preview is running. The
 * camera handle and the previewing flag are shared state: closeDriver resets both, and the flag
 * makes repeated start or stop calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scanner's camera: opens it on the preview surface, hands single preview frames to a
 * handler, switches the torch, and gives the viewfinder its framing rectangle.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private Camera camera;
	private Rect framingRect;
	private boolean previewing;

	/**
	 * Each call makes a new instance; get returns null until init has run.
	 */
	public static void init(Context context) {
		cameraManager = new CameraManager();
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open returns null when the device has no back-facing camera, and that case
			// becomes an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared first, so no frame is delivered after the
			// preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message what, with its width and height. */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			// One-shot: only the next frame is delivered, so the receiver must ask again for each
			// following frame.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					Camera.Size size = cam.getParameters().getPreviewSize();
					// The frame bytes travel as obj, with the width in arg1 and the height in
					// arg2.
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// The whole frame is the luminance area, with no crop to the framing rectangle and no
		// mirroring.
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}

	/** A square of three quarters of the screen's shorter side, in the middle of the screen. */
	public Rect getFramingRect() {
		// Stays null until a camera is open; once set it is never computed again, even if the
		// screen size changes.
		if (framingRect == null && camera != null) {
			// Example: on a 1080 by 1920 screen the side is 1080*3/4 = 810, left is (1080-810)/2 =
			// 135 and top is (1920-810)/2 = 555.
			int side = Math.min(AppConfig.screenWidth, AppConfig.screenHeight) * 3 / 4;
			int left = (AppConfig.screenWidth - side) / 2;
			int top = (AppConfig.screenHeight - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	public boolean isTorchOn() {
		return camera != null
				&& Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
	}

	public void setTorch(boolean on) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH
					: Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}
}
