/*
 * Starts the barcode capture screen from whichever of two activities built the listener. Each
 * constructor stores one activity and sets the other field to null. On a click, the listener first
 * calls that activity's own hook: markLeavingApp for one, setFromSubPage with true for the other.
 * Then it launches CaptureActivity from the same activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.model.zxing.CaptureActivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

public class ScanClickListener2 implements android.view.View.OnClickListener {
    final MutiSearch_MainActivity activity;

    public ScanClickListener2(MutiSearch_MainActivity mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
        baidu = null;
    }

    final BaiduSearchActivity baidu;

    public ScanClickListener2(BaiduSearchActivity baidu) {
        activity = null;
        this.baidu = baidu;
    }

    @Override
    public void onClick(View view) {
        if (baidu != null) {
            BaiduSearchActivity.markLeavingApp(baidu);
        } else {
            MutiSearch_MainActivity.setFromSubPage(activity, true);
        }
        android.app.Activity host = baidu != null ? baidu : activity;
        Intent intent = new Intent(host, CaptureActivity.class);
        host.startActivity(intent);
    }
}
