/*
 * Accepts only file names with the disk cache's "cache_" prefix.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File _dir, String filename) {
		return filename.startsWith("cache_");
	}

}
