/*
 * Draws the scanner overlay above the camera preview. A mask covers everything outside
 * CameraManager's framing rect. Inside the rect it shows either a result bitmap or a pulsing laser
 * line with candidate points. addPossibleResultPoint collects points between frames, and each
 * onDraw draws the new batch large, the previous batch small and faint, then starts a fresh set.
 * While no bitmap is set, each draw schedules another redraw of only the frame area 50 ms later,
 * which animates the laser. clearResultBitmap returns the view to that scanning mode.
 */
package com.jalvaza.navigate.model.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jalvaza.navigate.R;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import unnamed.CameraManager;
import com.google.zxing.ResultPoint;

public final class ViewfinderView extends View {

	/**
	 * Alpha steps the laser cycles through, rising to opaque and falling back; at one step per 50
	 * ms redraw, a full pulse takes 400 ms.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
			128, 64 };

	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private final int resultPointColor;
	private int scannerAlphaIndex;
	/**
	 * Points gathered since the last draw; onDraw replaces the set with a new one whenever it is
	 * non-empty.
	 */
	private Collection possibleResultPoints;
	/**
	 * The previous batch, drawn faint; it is null when the last frame had no new points.
	 */
	private Collection lastPossibleResultPoints;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		scannerAlphaIndex = 0;
		possibleResultPoints = new HashSet(5);
	}

	public void clearResultBitmap() {
		// Dropping the bitmap switches onDraw back to the animated laser, and invalidate asks for
		// that redraw.
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Adds a point to be drawn on the next frame.
	 * 
	 * @param point
	 *            A point.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	@Override
	public void onDraw(Canvas canvas) {

		Rect frame = CameraManager.get().getFramingRect();
		// With no framing rect, nothing is drawn and no redraw is scheduled.
		if (frame == null) {
			return;
		}

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(resultBitmap != null ? resultColor : maskColor);// 在扫描框外画遮罩
		// The four bands stop one pixel outside the frame, leaving the frame and a one-pixel
		// margin unmasked. For example, with frame.top at 100 the top band covers rows 0 to 98.
		canvas.drawRect(0, 0, width, frame.top - 1, paint);
		canvas.drawRect(0, frame.top - 1, frame.left - 1, frame.bottom + 1,
				paint);
		canvas.drawRect(frame.right + 1, frame.top - 1, width + 1,
				frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height + 1, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(255);
			// Drawn at the frame's top-left corner with alpha forced to 255, which overrides any
			// alpha the mask color left on the paint.
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {

			// Draw a "laser scanner" line through the middle to show
			// decoding is active
			paint.setColor(frameColor);
			int left = frame.left;
			int top = frame.top;

			paint.setColor(laserColor);
			// setColor also resets alpha, so the pulse alpha has to be set after it; the index
			// then wraps from 7 back to 0.
			paint.setAlpha(SCANNER_ALPHA[scannerAlphaIndex]);
			scannerAlphaIndex = (scannerAlphaIndex + 1)
					% SCANNER_ALPHA.length;
			// Worked example: frame.top 100 and height 300 give middle 250, so the line covers
			// rows 249 to 251, from left plus 2 to right minus 1.
			int middle = frame.height() / 2 + frame.top;
			int mm = frame.width() / 2 + frame.left;

			canvas.drawRect(frame.left + 2, middle - 1, frame.right
					- 1, middle + 2, paint);

			Collection currentPossible = possibleResultPoints;
			Collection currentLast = lastPossibleResultPoints;
			// An empty batch clears the faint trail. A non-empty batch becomes the trail for the
			// next frame and is drawn now at radius 6.
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				possibleResultPoints = new HashSet(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(255);
				paint.setColor(resultPointColor);
				for (Iterator i = currentPossible.iterator(); i.hasNext();) {
					ResultPoint point = (ResultPoint) i.next();
					// Point coordinates are relative to the frame, hence the offset by its left
					// and top.
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				// Previous points are drawn half transparent at radius 3.
				paint.setAlpha(127);
				paint.setColor(resultPointColor);
				for (Iterator i = currentLast.iterator(); i.hasNext();) {
					ResultPoint point = (ResultPoint) i.next();
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 3.0f, paint);
				}
			}

			// Request another update at the animation interval, but only
			// repaint the framing rectangle,
			// not the entire viewfinder mask.
			postInvalidateDelayed(50L, frame.left,
					frame.top, frame.right,
					frame.bottom);
		}
	}
}
