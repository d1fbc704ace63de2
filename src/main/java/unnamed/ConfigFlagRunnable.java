/*
 * Sets the home and search flags in ApiUrls only while isUpdateChecked is false.
 */
package unnamed;

public class ConfigFlagRunnable implements Runnable {

	@Override
	public void run() {
		if(!ApiUrls.isUpdateChecked) {
			ApiUrls.isHomeVisible = true;
			ApiUrls.isSearchOpen = true;
		}
	}

}
