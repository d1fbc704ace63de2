/*
 * Stateless static helpers: a rounding dip-to-pixel conversion with two aliases, and big-endian
 * int assembly from bytes.
 */
package unnamed;

import android.content.Context;

/**
 * Dip to pixel conversion for the current display, and the byte helper of the classification
 * table reader.
 */
public class DensityUtil {

	public static int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 = 5
		// px.
		return (int) (dip * scale + 0.5f);
	}

	public static int dpToPx(Context context, float dip) {
		return dipToPx(context, dip);
	}

	public static int dip2px(Context context, float dip) {
		return dipToPx(context, dip);
	}

	/** The first four bytes as a big-endian int, the order DataInputStream reads. */
	public static int bytesToInt(byte[] b) {
		// Needs at least four bytes. Masking with 0xff stops sign extension, so a byte of -1
		// contributes 255; bytes {0, 0, 1, 2} give 258.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}
}
