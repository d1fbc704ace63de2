/*
 * The calls AppDownloadManager uses to control one download; only start declares a checked
 * exception.
 */
package unnamed;

/**
 * The download of one app that AppDownloadManager drives through AppResource.installInfo;
 * DownloadTask is the implementation.
 */
public interface InstallInfo {

	void start() throws Exception;

	void pause();

	void stop();

	void reset();

	/** Ends the download and removes its files; status tells what the resource goes back to. */
	void remove(int status);
}
