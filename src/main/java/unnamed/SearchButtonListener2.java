package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

/** The search button puts the keyboard away and runs the page's search (its onClick). */
public class SearchButtonListener2 implements View.OnClickListener {
	final MutiSearch_SubInput_Main activity;

	public SearchButtonListener2(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MutiSearch_SubInput_Main.hideKeyboard();
		activity.onClick(v);
	}
}
