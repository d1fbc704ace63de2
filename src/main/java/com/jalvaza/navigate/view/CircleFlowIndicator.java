/*
 * Draws one outlined or filled dot per page of a ViewFlow, or three dots when no flow is set, plus
 * one active dot whose position follows the flow's scroll offset. Styled attributes set the two
 * paints' colours and styles, the radius, the spacing and the fade settings. With a positive fade
 * duration, each scroll or setViewFlow call starts a FadeTask or restarts the running one. The
 * animation-end callback then hides the view, and the next scroll makes it visible again.
 * onMeasure fits the dots when no exact size is imposed.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import unnamed.FadeTask;
import unnamed.FlowIndicator;
import unnamed.Styleables;

/**
 * 圆点的指示器 
 *
 */
public class CircleFlowIndicator extends View implements Animation.AnimationListener, FlowIndicator {
	private int fadeDuration = 0;
	private Animation fadeAnimation;
	private FadeTask fadeTask;
	private boolean isFadeEnabled = false;
	private float radius = 4.0F;
	private float spacing = 4.0F;
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int viewFlowWidth = 0;
	private int scrollOffset = 0;
	/**
	 * A public handle to this view as the animation callback, for code that attaches the fade
	 * animation.
	 */
	public Animation.AnimationListener animationListener = this;
	private ViewFlow viewFlow;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,Styleables.FLOW_INDICATOR);

		// Attribute 7 defaults to 1, which makes the active dot filled. Only a value of 0 makes it
		// outlined.
		int attributeCount = typedArray.getInt(7, 1);
		int attributeCountCount = typedArray.getColor(0, -1);

		// Attribute 6 defaults to 0, which makes the inactive dots outlined. Only a value of 1
		// fills them.
		int intAttribute = typedArray.getInt(6, 0);
		int attributeCountTest = typedArray.getColor(1, 1157627903);

		this.radius = typedArray.getDimension(2, 4.0F);
		this.spacing = typedArray.getDimension(3, 4.0F);
		this.fadeDuration  = typedArray.getInt(5, 0);
		this.isFadeEnabled  = typedArray.getBoolean(4, false);

		switch (intAttribute) {
		case 1:
			this.inactivePaint.setStyle(Paint.Style.FILL);
			break;
		default:
			this.inactivePaint.setStyle(Paint.Style.STROKE);
			break;
		}

		this.inactivePaint.setColor(attributeCountTest);

		switch (attributeCount) {
		case 0:
			this.activePaint.setStyle(Paint.Style.STROKE);
			break;
		default:
			this.activePaint.setStyle(Paint.Style.FILL);
			break;
		}

		this.activePaint.setColor(attributeCountCount);

	}

	/**
	 * These static accessors give outside code read access to the fade duration and read-write
	 * access to the fade animation.
	 */
	public static int getFadeDuration(CircleFlowIndicator indicator) {
		return indicator.fadeDuration;
	}

	public static Animation setFadeAnimation(CircleFlowIndicator indicator, Animation animation) {
		indicator.fadeAnimation = animation;
		return animation;
	}

	public static Animation getFadeAnimation(CircleFlowIndicator indicator) {
		return indicator.fadeAnimation;
	}

	/**
	 * A duration of zero or less disables fading. A task that is still running is restarted
	 * instead of starting a second one.
	 */
	private void scheduleFade() {
		if (this.fadeDuration <= 0) {
			return;
		}

		if ((this.fadeTask != null) && (FadeTask.isRunning(this.fadeTask))) {
			this.fadeTask.restart();
		}	else {
			this.fadeTask = new FadeTask(this, (byte) 0);
			this.fadeTask.execute(new Void[0]);
		}
	}

	public void onAnimationEnd(Animation animation) {
		// onScrolled makes the indicator visible again.
		setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int count = 3;
		if (this.viewFlow != null)
			count = this.viewFlow.getViewCount();
		// Dot centres are spaced one diameter plus spacing apart. For example, with a radius of 4,
		// a spacing of 4 and no padding, the centres fall at x = 4, 12, 20.
		float circleDiameter = 2.0F * this.radius;
		float circleOffset = circleDiameter + this.spacing;
		float width = 0.0F + (this.getPaddingLeft() + this.radius);

		for (int i = 0; i < count; i++) {
			// Draw the inactive circles
			canvas.drawCircle(width, getPaddingTop() + this.radius, this.radius, this.inactivePaint);
			width += circleOffset;
		}

		float offset = 0.0F;

		// Maps the flow's scroll offset onto dot spacing. For example, an offset of 480 on a 480
		// px flow with a step of 12 moves the active dot 12 px, onto the second dot. The guard
		// avoids dividing by zero before the flow has a width.
		if (this.viewFlowWidth != 0)
			offset = this.scrollOffset * circleOffset / this.viewFlowWidth;

		canvas.drawCircle(offset + (this.getPaddingLeft() + this.radius) + 0.0F, getPaddingTop() + this.radius, this.radius, this.activePaint);

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// The exact mode keeps the size the parent gave.
		if (widthMode == 1073741824) {
			widthSize = widthSize;
		}	else {
			int viewFlowCount = 3;
			if (this.viewFlow != null) {
				viewFlowCount = this.viewFlow.getViewCount();
			}
			// For example, 3 dots with a radius of 4, a spacing of 4 and no padding give 24 + 8 =
			// 32, and the +1 rounds up to 33.
			float circleTotalWidth = 0.0F + getPaddingLeft() + getPaddingRight() + 2 * viewFlowCount * this.radius;
			circleTotalWidth += (viewFlowCount - 1) * this.spacing;
			widthSize = (int) (circleTotalWidth + 1.0F);

			// In at-most mode, the computed width is capped by the parent's limit.
			if (widthMode == -2147483648) {
				widthSize = Math.min(widthSize, MeasureSpec.getSize(widthMeasureSpec));
			}
		}

		int height = 0;
		int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMeasureSpecMode == 1073741824) {
			height = heightMeasureSpecSize;
		}
		else {
			height = getPaddingTop() + getPaddingBottom();
			// The height fits one dot diameter plus vertical padding, and the +1 rounds up.
			height = (int) (height + 2.0F * this.radius + 1.0F);

			if (heightMeasureSpecMode == -2147483648) {
				height = Math.min(height, heightMeasureSpecSize);
			}

		}
		setMeasuredDimension(widthSize, height);
	}

	/**
	 * The flow's width may still be 0 here if it has not been laid out yet. onScrolled reads it
	 * again.
	 */
	@Override
	public void setViewFlow(ViewFlow view) {
		scheduleFade();
		this.viewFlow = view;
		this.viewFlowWidth = this.viewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onScrolled(int h) {
		// Every scroll shows the dots and restarts the fade timer.
		this.setVisibility(View.VISIBLE);
		scheduleFade();
		this.scrollOffset = h;
		this.viewFlowWidth = this.viewFlow.getWidth();
		invalidate();
	}

}
