/*
 * Draws a rounded switch whose thumb position is a float from 0 (left) to 1 (right), and moves the
 * thumb in steps instead of jumping. setChecked starts one toggle task only when the state changes
 * and no animation is running. The static helpers read and advance that state: b moves the thumb a
 * quarter toward the end that matches isChecked and redraws, and a reports whether the animation
 * is still on.
 */
package com.jalvaza.navigate.disc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import unnamed.DelayedRunner;
import unnamed.SwitchToggleTask;

/**
 * 开关按钮: a track with a thumb that slides to the right when checked. Each change of state
 * animates the thumb through SwitchToggleTask, one step per frame.
 */
public class SwitchButton extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 滑块位置 0..1
	private float thumbPosition = 0f;
	private boolean animating = false;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		// Starts at the end that matches the initial state, so no animation runs for it.
		thumbPosition = isChecked() ? 1f : 0f;
	}

	@Override
	public void setChecked(boolean checked) {
		// Compared before super.setChecked changes the state.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		// While an animation runs, no second task is started. The running one follows the new
		// target, because b reads isChecked on every step.
		if (changed && !animating) {
			animating = true;
			DelayedRunner.post(new SwitchToggleTask(this, null));
		}
	}

	/** 动画是否还在进行 */
	public static boolean a(SwitchButton button) {
		return button.animating;
	}

	/** 动画前进一步 */
	public static void b(SwitchButton button) {
		float target = button.isChecked() ? 1f : 0f;
		float step = 0.25f;
		// Going from 0 to checked gives 0.25, 0.5 and 0.75. At that point the target is within one
		// step, so the thumb snaps to 1 and the animation ends after four steps.
		if (Math.abs(target - button.thumbPosition) <= step) {
			button.thumbPosition = target;
			button.animating = false;
		} else {
			button.thumbPosition += target > button.thumbPosition ? step : -step;
		}
		button.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 56 by 28 dp, for example 112 by 56 pixels at density 2, unless the parent's
		// measure spec requires otherwise.
		setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		paint.setColor(isChecked() ? Color.rgb(0x2e, 0x9b, 0xe6) : Color.rgb(0xb0, 0xb0, 0xb0));
		canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		float r = h / 2 - 2;
		// The thumb centre moves from h/2 to w - h/2, so it stays inside the track at both ends.
		// With w 112 and h 56 it runs from 28 to 84 with radius 26.
		canvas.drawCircle(h / 2 + thumbPosition * (w - h), h / 2, r, paint);
	}
}
