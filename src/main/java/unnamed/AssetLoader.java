/*
 * Picks one bundled asset file by type number and reads all of it into a UTF-8 string. Any failure
 * to open or read prints the stack trace and returns null, so callers must check for null before
 * parsing.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the navigation data bundled in the app's assets, for the first run before the server has
 * been asked: type 2 is the home data (famous sites, more classes, query links, site categories),
 * type 4 the service's custom sites, type 5 the multi-search screen's query sites. Returns the file's text, or null when it can't be read.
 */
public class AssetLoader {

	public static String loadData(Context context, int type) {
		// Any type other than 4 or 5 falls through to the home data file, so type 2 and an unknown
		// type such as 7 both read navigate_data.json.
		String name = type == 4 ? "custom_url.json" : type == 5 ? "mutisearch_url.json" : "navigate_data.json";
		try {
			InputStream in = context.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
