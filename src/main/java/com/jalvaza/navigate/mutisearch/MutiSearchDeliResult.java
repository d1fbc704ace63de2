/*
 * Shows a title-less screen whose scan button and back image get listeners that hold this
 * activity.
 */
package com.jalvaza.navigate.mutisearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvaza.navigate.R;

import unnamed.BackClickListener;
import unnamed.ScanClickListener;

public class MutiSearchDeliResult extends Activity {
	private Button scanButton;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Must run before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mutisearchdeliresult);

		scanButton = (Button) this.findViewById(R.id.button_scanf);
		scanButton.setOnClickListener(new ScanClickListener(this));

		ImageView imageView_dlback = (ImageView) this
				.findViewById(R.id.imageview_dlback);
		imageView_dlback.setOnClickListener(new BackClickListener(this));
	}
}
