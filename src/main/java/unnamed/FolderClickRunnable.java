/*
 * Builds a one-element list holding a ClassClickInfo for the given folder name, with "folder"
 * first and "1" last. It hands the list to a ListUpdateTask created with code 25, and the activity
 * is passed to that task twice.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.model.ClassClickInfo;

import java.util.ArrayList;

public class FolderClickRunnable implements Runnable {
	final App_CategoryNavigateActivity activity;
	private final String folderName;

	public FolderClickRunnable(App_CategoryNavigateActivity activity,
			String string) {
		this.activity = activity;
		this.folderName = string;
	}

	@Override
	public void run() {
		ArrayList infos = new ArrayList(1);
		ClassClickInfo info = new ClassClickInfo("folder", folderName, "1");
		infos.add(info);
		new ListUpdateTask(this.activity, this.activity,
				25).updateList(infos);
	}

}
