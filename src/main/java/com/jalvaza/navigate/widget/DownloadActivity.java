/*
 * Shows the download dialog layout as a full activity and gives its cancel button a
 * CancelClickListener2 built with this activity.
 */
package com.jalvaza.navigate.widget;

import android.app.Activity;
import android.os.Bundle;

import com.jalvaza.navigate.R;

import unnamed.CancelClickListener2;

public class DownloadActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dialog);

		findViewById(R.id.download_cancel).setOnClickListener(
				new CancelClickListener2(this));
	}
}
