/*
 * Runnable that performs a click on the given SwitchButton. The public constructor ignores its
 * second argument and delegates to the private one.
 */
package unnamed;

import com.jalvaza.navigate.disc.SwitchButton;

public final class SwitchClickTask implements Runnable {
	final SwitchButton button;
	
	private SwitchClickTask(SwitchButton button) {
		this.button = button;
	}
	
	public SwitchClickTask(SwitchButton button, SwitchClickTask unused) {
		this(button);
	}
	
	public void run() {
		button.performClick();
	}
}
