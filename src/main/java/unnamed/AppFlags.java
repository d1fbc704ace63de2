package unnamed;

/**
 * Shared mutable flags with no locking or volatile; currentUrl starts empty.
 */
public class AppFlags {
	public static boolean flagInstalled = false;

	public static boolean flagNetworkReady = false;

	public static boolean flagInstalling = false;

	public static String currentUrl = "";

	/** Which home screen is showing: the website home sets isUrlShowing; the others are read there. */
	public static boolean isUrlShowing = false;
	public static boolean isNewsShowing = false;
	public static boolean isAppsShowing = false;
	public static boolean isMutiSearchShowing = false;
}
