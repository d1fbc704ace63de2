/*
 * Ignores every click because onClick has an empty body. The stored activity reference is never
 * read inside this class.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

public class NoopClickListener implements android.view.View.OnClickListener {
    final MutiSearch_MainActivity activity;

    public NoopClickListener(MutiSearch_MainActivity mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
    }

    @Override
    public void onClick(View view) {
    }
}
