/*
 * Shared layout values. getGridSpacing reads AppConfig's screen width and height but returns 8 for
 * every size.
 */
package unnamed;

public class ScreenLayout {

	public static int defaultSpacing = 0;

	/** Page of the recommended-apps pager shown (SpiritNavigateActivity). */
	public static int netPage = 0;

	public static int getGridSpacing() {
		if (AppConfig.screenWidth != 540 && AppConfig.screenWidth < 720) {
			if (AppConfig.screenWidth != 320 && AppConfig.screenWidth != 640 && AppConfig.screenWidth == 480) {
			}
		} else {
			if (AppConfig.screenHeight == 960) {
			}
			if (AppConfig.screenHeight != 1920 && AppConfig.screenHeight == 1280) {
			}
			if (AppConfig.screenHeight != 888 && AppConfig.screenHeight == 1184) {
			}
		}
		return 8;
	}
}
