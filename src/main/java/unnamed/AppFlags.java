package unnamed;

/**
 * Shared mutable flags with no locking or volatile; currentUrl starts empty.
 */
public class AppFlags {
	public static boolean flagInstalled = false;

	public static boolean flagNetworkReady = false;

	public static boolean flagInstalling = false;

	public static String currentUrl = "";
}
