/*
 * Per-tab record of the fragment class and arguments that TabPagerAdapter2.getItem uses to create
 * that tab's page.
 */
package unnamed;

import android.os.Bundle;

final class TabInfo2 {
	
	private final String tag;
	final Class fragmentClass;
	final Bundle args;
	
	final TabPagerAdapter2 owner;
	
	TabInfo2( TabPagerAdapter2 owner, String _tag, Class _fragmentClass, Bundle _args) {
		this.owner = owner;
		tag = _tag;
		fragmentClass = _fragmentClass;
		args = _args;
	}
	
}
