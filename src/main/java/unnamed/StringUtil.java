/*
 * All three text checks come down to isEmpty.
 */
package unnamed;

/**
 * Checks on text typed into the search boxes.
 */
public class StringUtil {

	/** True for null, empty or blank text. */
	public static boolean isEmpty(String s) {
		// trim drops spaces and control characters, so "  " counts as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isSearchText(String s) {
		return isEmpty(s);
	}

	public static boolean isSearchKeyword(String s) {
		return isEmpty(s);
	}
}
