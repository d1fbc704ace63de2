/*
 * Decodes a URL-encoded value as UTF-8 and returns the input unchanged if that charset is reported
 * unsupported.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** The "icon" extra names an engine icon by its (URL-encoded) address, the image cache's key. */
public class IconUrlDecoder {
	public static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
