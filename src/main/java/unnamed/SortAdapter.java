package unnamed;

import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * The links of one site subclass beyond the four shown in its row.
 */
public class SortAdapter extends NavigateAdapter {
	public SortAdapter(UrlNavigateActivity2 activity) {
		super(activity);
	}
}
