/*
 * BaseTask that runs a NavigateDataLoader with its own type as the mode. It delivers results to
 * the host handler as what = type, obj = result and arg2 = result kind, plus arg1 when arg1 is
 * non-zero.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

public class NavigateLoadTask extends BaseTask {

	private int arg1 = 0;

	public NavigateLoadTask(Context context, FragmentCallbacks host, int type,
			int arg1) {
		super(context, host, type);
		this.arg1 = arg1;
	}

	public void execute() {
		NavigateDataLoader loader = new NavigateDataLoader(context, this);
		loader.load(what);
	}

	@Override
	public void sendMessage(Object result, int type) {
		Message msg = host.getHandler().obtainMessage();
		if (arg1 != 0)
			msg.arg1 = arg1;
		msg.what = what;
		msg.obj = result;
		msg.arg2 = type;

		host.getHandler().sendMessageDelayed(msg, 2);
	}

}
