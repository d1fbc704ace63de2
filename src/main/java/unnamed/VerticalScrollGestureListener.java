/*
 * Gesture listener that reports a scroll as handled only when it is at least as vertical as it is
 * horizontal.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvaza.navigate.apps.App_ListView;

public class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final App_ListView listView;

	public VerticalScrollGestureListener(App_ListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// 抛弃横向为主的滑动
		if (Math.abs(distanceY) < Math.abs(distanceX)) {
			return false;
		}
		// Equal magnitudes count as vertical: distanceX 5 with distanceY -5 returns true.
		return true;
	};
}
