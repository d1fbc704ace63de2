package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

/**
 * One listener for two dialog buttons, picked by dismissMode.
 */
public class DialogButtonClickListener implements android.view.View.OnClickListener {
    final MutiSearch_MainActivity activity;
    private final int dismissMode;

    public DialogButtonClickListener(MutiSearch_MainActivity mutisearch_mainactivity, int i) {
        activity = mutisearch_mainactivity;
        dismissMode = i;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 zeroes maxRetryCount and closes the update dialog; any other value resets the
        // update request id (a late reply is then ignored) and finishes the activity.
        if (dismissMode == 0) {
            ApiUrls.maxRetryCount = 0;
            MutiSearch_MainActivity.getUpdateDialog(activity).dismiss();
        } else {
            MutiSearch_MainActivity.setUpdateRequestId(activity, 0);
            activity.finish();
        }
    }
}
