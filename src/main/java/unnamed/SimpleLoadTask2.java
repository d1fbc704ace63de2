/*
 * BaseTask whose load stores pendingArg, then starts a SimpleUrlLoader using the task's type as
 * the mode.
 */
package unnamed;

import android.content.Context;

public class SimpleLoadTask2 extends BaseTask {

	public SimpleLoadTask2(Context context, FragmentCallbacks host, int type) {
		super(context, host, type);
	}

	public void load(int pendingArg) {
		this.pendingArg = pendingArg;
		SimpleUrlLoader loader = new SimpleUrlLoader(context, this);
		loader.load(what);
	}

}
