/*
 * Callbacks a resource view receives when its resource's status, progress or maximum size changes.
 */
package unnamed;

public interface ResourceCallback
{

	public abstract void onStatusChange(int status);

	public abstract void onProgressChange(int progress);

	public abstract void onMaxChange(int len);
}
