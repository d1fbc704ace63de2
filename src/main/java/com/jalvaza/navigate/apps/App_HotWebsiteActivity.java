/*
 * Opens the built-in browser on the site list for the requested class and closes itself at once,
 * so it never shows a screen of its own and Back leads past it.
 */
package com.jalvaza.navigate.apps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalvaza.navigate.browse.CPWebViewActivity;

import unnamed.ApiUrls;

/**
 * The hot websites of a folder (extra what: "game" for the game folders, else ""): the portal's
 * site list of that class (ApiUrls.classUrl), shown in the built-in browser.
 */
public class App_HotWebsiteActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String what = getIntent().getStringExtra("what");
		Intent browse = new Intent(this, CPWebViewActivity.class);
		// A missing what extra gives the bare classUrl.
		browse.setData(Uri.parse(ApiUrls.classUrl + (what == null ? "" : what)));
		browse.putExtra("browse", true);
		browse.putExtra("name", "热门网站");
		startActivity(browse);
		finish();
	}
}
