/*
 * Carries a SwitchButton and a checked state fixed at construction, and applies them via
 * setChecked when run.
 */
package unnamed;

import com.jalvaza.navigate.disc.SwitchButton;

public class SetCheckedRunnable implements Runnable {
  private final boolean checked;
  final SwitchButton button;

  public SetCheckedRunnable(SwitchButton buton, boolean checked) {
    this.button = buton;
    this.checked = checked;
  }

  @Override
  public void run() {
	  button.setChecked(checked);
  }
}
