/*
 * Logs the crash and shows the exit toast from a fresh thread; Looper.prepare lets the toast be
 * made on this thread, and Looper.loop keeps the thread running until the process ends.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

class CrashToastThread extends Thread {
	private final Throwable throwable;

	final CrashHandler handler;

	CrashToastThread(CrashHandler crashHandler, Throwable th) {
		this.handler = crashHandler;
		this.throwable = th;
	}

	@Override
	public void run() {

		Looper.prepare();

		Log.e(handler.TAG, "", this.throwable);

		ToastUtil.showLongToast(this.handler.mContext, "很抱歉,程序出现异常,即将退出");

		Looper.loop();

	}
}
