/*
 * A layout shown when there is no network; it inflates the nonetwork layout into itself and opens
 * a system settings screen when its button is tapped.
 */
package com.jalvaza.navigate.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvaza.navigate.R;

import unnamed.SdkUtil;

/**
 * 自定义显示类，当没网络时使用的控件
 */
public class NoNetworkShow extends LinearLayout implements View.OnClickListener {
	Context context;
	//设置网络按钮
	private Button settingsButton;

	public NoNetworkShow(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		((Activity) getContext()).getLayoutInflater().inflate(R.layout.nonetwork,
				this);
		settingsButton = (Button) this.findViewById(R.id.setnonetbutton);
		settingsButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setnonetbutton) {
			// From SDK 14 up, the general settings screen opens; below that, the wireless settings
			// screen opens.
			if (SdkUtil.sdkVersion >= 14) {
				Intent intent = new Intent("android.settings.SETTINGS");
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(
						"android.settings.WIRELESS_SETTINGS");
				context.startActivity(intent);
			}

		}

	}
}
