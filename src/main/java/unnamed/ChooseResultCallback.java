/*
 * Receives the outcome of AppChooseDialog: a cleared call on cancel, or the candidate list on
 * confirm.
 */
package unnamed;

import java.util.ArrayList;

public interface ChooseResultCallback
{
	void onSelectionCleared();

	void onSelectionConfirmed(ArrayList apps);
}
