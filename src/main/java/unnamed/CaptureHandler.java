/*
 * Decoding runs on the handler's thread. The constructor starts the preview and asks for the first
 * frame, each DECODE message is decoded with ZXing's MultiFormatReader, and a miss requests
 * exactly one more frame, so only one frame is pending at a time. quitSynchronously clears the
 * running flag, stops the preview and drops queued frames, which ends the loop. CameraManager must
 * be initialized and its driver opened before construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.jalvaza.navigate.model.zxing.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Decodes the scanner's preview frames one at a time: a frame with a code goes to
 * CaptureActivity.onBarcodeDecoded, a frame without one asks the camera for the next.
 */
public final class CaptureHandler extends Handler {

	private static final int DECODE = 1;

	private final CaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	public CaptureHandler(final CaptureActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		Hashtable hints = new Hashtable();
		// With no formats given, the reader keeps its default set of formats.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Possible finder points met while decoding are drawn on the viewfinder as live feedback.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
			@Override
			public void foundPossibleResultPoint(ResultPoint point) {
				activity.getViewfinderView().addPossibleResultPoint(point);
			}
		});
		reader.setHints(hints);
		CameraManager.get().startPreview();
		activity.drawViewfinder();
		CameraManager.get().requestPreviewFrame(this, DECODE);
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after quitSynchronously, or that carry another what, are ignored.
		if (!running || msg.what != DECODE) {
			return;
		}
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(CameraManager.get()
					.buildLuminanceSource((byte[]) msg.obj, msg.arg1, msg.arg2))));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// reset in finally clears the reader's state whether the frame decoded or threw.
			reader.reset();
		}
		if (result != null) {
			// No further frame is requested after a hit, so decoding stops at the first code
			// found.
			activity.onBarcodeDecoded(result, null);
		} else {
			CameraManager.get().requestPreviewFrame(this, DECODE);
		}
	}

	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		removeMessages(DECODE);
	}
}
