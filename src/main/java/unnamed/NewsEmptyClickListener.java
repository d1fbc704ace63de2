/*
 * Click listener bound to a news activity whose onClick has an empty body, so a click through it
 * triggers nothing.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;

public class NewsEmptyClickListener implements View.OnClickListener{

	final SpiritTodayNewsActivity2 activity;
	
	public NewsEmptyClickListener(SpiritTodayNewsActivity2 spiritTodayNewsActivity) {
		this.activity = spiritTodayNewsActivity;
	}

	@Override
	public void onClick(View v) {

	}
	

}
