/*
 * On a click, starts a DownLoader that fetches the file at the check-update response's download
 * URL. It passes the app's name and package name from the activity's application context, then
 * dismisses the main activity's update dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

public class UpdateClickListener2 implements android.view.View.OnClickListener {
    final MutiSearch_MainActivity activity;
    private final CheckUpdateResponse response;

    public UpdateClickListener2(MutiSearch_MainActivity mutisearch_mainactivity, CheckUpdateResponse checkupdateresponse) {
        activity = mutisearch_mainactivity;
        response = checkupdateresponse;
    }

    @Override
    public void onClick(View view) {
        // If building or starting the downloader throws, the stack trace is printed and the dialog
        // stays open, because dismiss comes after start.
        try {
            (new DownLoader(MutiSearch_MainActivity.getAppContext(activity), response.downloadUrl, MutiSearch_MainActivity.getAppContext(activity).getResources()
                .getString(R.string.app_name), MutiSearch_MainActivity.getAppContext(activity).getPackageName(),
                null)).start();
            MutiSearch_MainActivity.getUpdateDialog(activity).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
