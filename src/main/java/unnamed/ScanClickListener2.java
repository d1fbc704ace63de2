package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

/**
 * Opens the barcode scanner from the main screen.
 */
public class ScanClickListener2 implements android.view.View.OnClickListener {
    final MutiSearch_MainActivity activity;

    public ScanClickListener2(MutiSearch_MainActivity mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
    }

    @Override
    public void onClick(View view) {
        // The scanning flag is set before the scanner starts.
        MutiSearch_MainActivity.setFromSubPage(activity, true);
        Intent intent = new Intent(activity, CaptureActivity.class);
        // "isSecond" is the string "true", as the delivery list also sends.
        intent.putExtra("isSecond", "true");
        activity.startActivity(intent);
    }
}
