/*
 * Only passes the context and the word list to MainSearchAdapter and changes no row behaviour.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** The multi-search page's suggestion rows (words matching the typed text): rows as MainSearchAdapter's. */
public class SuggestAdapter extends MainSearchAdapter {

	public SuggestAdapter(Context context, List words) {
		super(context, words);
	}
}
