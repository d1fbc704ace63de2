/*
 * Hides the delivery list screen's overlay view each time it runs by setting the view to GONE.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_Deliverylist;

public class HideViewRunnable implements Runnable {
    final MutiSearch_Deliverylist deliverylist;

    private HideViewRunnable(MutiSearch_Deliverylist deliverylist) {
        this.deliverylist = deliverylist;
    }

    /**
     * The second argument is ignored; this constructor only forwards to the private one.
     */
    public HideViewRunnable(MutiSearch_Deliverylist deliverylist, HideViewRunnable runnable) {
        this(deliverylist);
    }

    @Override
    public void run() {
        MutiSearch_Deliverylist.getOverlayView(deliverylist).setVisibility(View.GONE);
    }
}
