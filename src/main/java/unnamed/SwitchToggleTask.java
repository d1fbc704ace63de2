/*
 * Runnable that, while SwitchButton.a(button) returns true, calls SwitchButton.b(button) and posts
 * itself again through DelayedRunner, stopping at the first false.
 */
package unnamed;

import com.jalvaza.navigate.disc.SwitchButton;

public final class SwitchToggleTask implements Runnable {
	final SwitchButton button;
	
	private SwitchToggleTask(SwitchButton button) {
		this.button = button;
	}
	
	public SwitchToggleTask(SwitchButton button, SwitchToggleTask unused) {
		this(button);
	}
	
	public void run() {
		if(SwitchButton.a(button)) {
			SwitchButton.b(button);
			DelayedRunner.post(this);
		}
	}
}
