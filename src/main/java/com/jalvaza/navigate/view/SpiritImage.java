/*
 * An ImageView with one public flag, visible, true from construction, which other code reads and
 * sets directly.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 悬浮菜单的图标按钮。visible 记录动画结束后该图标是否仍显示。
 */
public class SpiritImage extends ImageView {

	public boolean visible = true;

	public SpiritImage(Context context) {
		super(context);
	}

	public SpiritImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
