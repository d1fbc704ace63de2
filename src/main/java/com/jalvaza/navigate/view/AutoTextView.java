/*
 * Shows text in a TextSwitcher that flips each new string in with a 3D rotation. The constructor
 * reads a line height and keeps the context, then builds the animations. setFactory makes the
 * switcher call makeView for its two TextView children, so context and textSize must be set before
 * initAnimations runs. Only the downward in/out pair is installed on the switcher.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalvaza.navigate.R;

import unnamed.RotateAnimation3D;

/**
 * 3D旋转效果的文字切换效果
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	/**基本文字大小*/
	private float textSize = 18;
	private Context context;
	/**行高*/
	private float lineHeight;
	/**旋转进入效果*/
	private RotateAnimation3D inFlipAnim;
	private RotateAnimation3D outFlipAnim;
	/**反向旋转效果(只创建，未设置到控件上)*/
	@SuppressWarnings("unused")
	private RotateAnimation3D inFlipBackAnim;
	@SuppressWarnings("unused")
	private RotateAnimation3D outFlipBackAnim;

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.auto3d);
		// Index 0 is the first attribute of the auto3d styleable; 36 pixels is used when the
		// layout leaves it unset.
		lineHeight = styledAttributes.getDimension(0, 36);
		styledAttributes.recycle();
		this.context = context;
		// Must stay after the context assignment: initAnimations calls setFactory, which calls
		// makeView, and makeView reads this.context.
		initAnimations();
	}

	/**
	 * 创建控制控件旋转效果的旋转动画代理
	 * @param start 旋转的开始角度
	 * @param end 旋转的结束角度
	 * @param reverse 翻转方向是顺时针还是逆时针翻转
	 * @param flipDown 旋转轴的方向(这里为上下)
	 * */
	private RotateAnimation3D createAnimation(float start, float end, boolean reverse, boolean flipDown){
		RotateAnimation3D rotation = new RotateAnimation3D(this, start, end, reverse, flipDown);
		// Each animation runs 600 ms and accelerates, and it does not keep its end transform, so a
		// view is left unrotated when it finishes.
		rotation.setDuration(600);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}

	/**初始化应用旋转动画*/
	private void initAnimations() {
		setFactory(this);
		//控件从上往下旋转出现效果
		inFlipAnim = createAnimation(-90, 0, true, true);
		//控件从上往下旋转推出效果
		outFlipAnim = createAnimation(0,90, false, true);
		//控件从下到上旋转出现效果
		inFlipBackAnim = createAnimation(90, 0, true, false);
		//控件从下到上旋转推出效果
		outFlipBackAnim = createAnimation(0, -90, false, false);

		// The incoming view turns from -90 to 0 degrees while the outgoing one turns from 0 to 90,
		// so both move the same way and the swap reads as one flip.
		setInAnimation(inFlipAnim);
		setOutAnimation(outFlipAnim);
	}

	/**
	 * 创建控件效果
	 */
	@Override
	public View makeView() {
		//内部控件为普通显示文字的TextView控件
		TextView textView = new TextView(context);
		//设置控件显示文字居中
		textView.setGravity(Gravity.CENTER);
		// textSize defaults to 18, and this float overload of TextView.setTextSize takes scaled
		// pixels.
		textView.setTextSize(textSize);
		//设置最大的行数为2行
		textView.setMaxLines(2);
		//文字颜色
		textView.setTextColor(context.getResources().getColor(R.color.title_color_selector));
		return textView;
	}

	/**设置文字大小*/
	public void setTextSize(float size){
		// Stored for views that makeView builds later, and applied to the two it has built.
		textSize = size;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextSize(size);
		}
	}
}
