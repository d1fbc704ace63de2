/*
 * Callback for a chosen integer index; CategoryPageListener implements it.
 */
package unnamed;

public interface IndexCallback
{
	void onIndexSelected(int index);
}
