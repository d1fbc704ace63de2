package unnamed;

/**
 * The launcher's tab state, kept across its re-creation.
 */
public class TabState {
	/**
	 * Tab shown: 1 apps, 2 websites, 3 today's news, 4 nearby. The launcher opens on the websites
	 * page (TabViewGroup.selectInitialTab), so 2 until a tab is chosen.
	 */
	public static int currentTab = 2;
	/** Class id (1 to 12) of the app folder opened last; 0 on the tab itself. */
	public static int classId = 0;
	/** Hours between automatic refreshes ("auto_refresh_time"), or "false". */
	public static String refreshHours = "3";
}
