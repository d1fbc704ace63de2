/*
 * Abstract fragment-transaction API. The add, replace, attach and detach methods return a
 * FragmentTransaction so calls can be chained, and the two commit methods return an int.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransaction {
	public abstract FragmentTransaction add(int containerViewId, Fragment fragment);
	public abstract FragmentTransaction addWithTag(int containerViewId, Fragment fragment, String tag);
	public abstract FragmentTransaction replace(int containerViewId, Fragment fragment);
	public abstract FragmentTransaction detach(Fragment fragment);
	public abstract FragmentTransaction attach(Fragment fragment);
	public abstract int commit();
	/**
	 * The name suggests the variant that commits even after state has been saved, but that is left
	 * to the subclass.
	 */
	public abstract int commitAllowingStateLoss() ;
}
