package unnamed;

import android.os.Handler;
import android.os.Message;

	// 网络请求回调
	class NecessaryFragmentHandler extends Handler {
		final NecessaryAppFragment fragment;

		NecessaryFragmentHandler(NecessaryAppFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message goes to handleMessage on the looper this handler was created on.
			this.fragment.handleMessage(msg);
		}		
	}
