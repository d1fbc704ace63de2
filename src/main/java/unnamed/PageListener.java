/*
 * Callback reporting the index of the screen a scroll layout settles on.
 */
package unnamed;

/**
 * Told the screen index a view/AppScrollLayout flings to.
 */
public interface PageListener {
	void onPageSelected(int index);
}
