/*
 * When the main search box gains focus, clears that focus and opens the sub-input screen instead.
 * The intent's "icon" extra is the tag map's entry for the shared current search engine.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

public class SubInputFocusListener implements android.view.View.OnFocusChangeListener {
    final MutiSearch_MainActivity activity;

    public SubInputFocusListener(MutiSearch_MainActivity mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // Only a focus gain opens the screen; a focus loss is ignored.
        if (!flag) {
            return;
        }
        // Focus is cleared before the new screen starts, so the box is not left focused when the
        // user comes back.
        activity.searchEdit.clearFocus();
        Intent intent = new Intent(activity, MutiSearch_SubInput_Main.class);
        intent.putExtra("icon", (String) activity.tagMap.get(AppState.searchEngine));
        activity.startActivity(intent);
    }
}
