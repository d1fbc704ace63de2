/*
 * Handler that passes every message to UpdateManageFragment.handleMessage, which acts only on what
 * 301.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FragmentHandler2 extends Handler {
    final UpdateManageFragment fragment;

    FragmentHandler2(UpdateManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.handleMessage(msg);
    }
}
