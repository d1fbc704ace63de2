/*
 * Cycles the activity's text through its data list. Each 10001 message shows the current item's
 * name, advances the index with wrap-around and schedules the next message 500 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.url.Url_NavigateActivity;

public class UrlNavigateHandler extends Handler {
	final Url_NavigateActivity activity;
	
	public UrlNavigateHandler(Url_NavigateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 10001:
				ItemInfo item = (ItemInfo) Url_NavigateActivity.getDataList(activity).get(Url_NavigateActivity.getSelectedIndex(activity));
				Url_NavigateActivity.getAutoText(activity).setText(item.getName());
				// 轮播到最后一条后从头开始
				if (Url_NavigateActivity.getSelectedIndex(activity) == Url_NavigateActivity.getDataList(activity).size() - 1) {
					Url_NavigateActivity.setSelectedIndex(activity, 0);
				} else {
					int index=Url_NavigateActivity.getSelectedIndex(activity);
					index=index+1;
					Url_NavigateActivity.setSelectedIndex(activity, index);
				}
				Url_NavigateActivity.getHandler5(activity).sendEmptyMessageDelayed(10001, 500L);
				break;
		}
	}
}
