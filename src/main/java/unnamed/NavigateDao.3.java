package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Access to the app's SQLite database
public class NavigateDao {

	/**
	 * Static and shared by all instances; it must be set before getDatabase or the load methods
	 * run.
	 */
	static Context appContext = null;
	public final String dbKeyE;
	public final String dbKeyI;
	public final String databaseName;

	// Database connections, opened lazily
	private SQLiteDatabase readDatabase;
	private SQLiteDatabase writeDatabase;

	public final String customUrlTable;

	// Inserts or updates app resources in the appresource table
	public synchronized int saveAppResources(SQLiteDatabase database,
			List<AppResource> list, String columnId) {
		// Sums update counts and inserted row ids. Any exception rolls the whole batch back and
		// returns 0.
		int id = 0;
		if (list != null) {
			Cursor cursor = null;
			database.beginTransaction();
			try {
				for (Iterator<AppResource> i = list.iterator(); i.hasNext();) {
					AppResource app = i.next();
					cursor = database.query("appresource",
							new String[] { "resourceId" }, "appPackName = ? ",
							new String[] { app.appPackName }, null, null, null);
					// Done before either branch, but only the insert branch stores currentSize; an
					// update keeps the stored size.
					if (app.appStatus == 5) {
						app.downloadState = app.fileMaxSize;
					}

					// For a known package only status and column are rewritten; name, urls and
					// sizes keep their stored values.
					if (cursor != null && cursor.getCount() > 0) {
						ContentValues value = new ContentValues();
						value.put("appStatus", app.appStatus);
						value.put("appColumnId", columnId);
						id += database.update("appresource", value,
								"appPackName = ? ",
								new String[] { app.appPackName });
					} else {
						ContentValues value = new ContentValues();
						value.put("resourceId", app.resourceId);
						value.put("appName", app.appName);
						value.put("appPackName", app.appPackName);
						value.put("appColumnId", columnId);
						value.put("appIconUrl", app.iconUrl);
						value.put("appDownloadUrl", app.appDownloadUrl);
						value.put("appFileSize", app.appFileSize);
						value.put("appStatus", app.appStatus);
						value.put("currentSize", app.downloadState);
						value.put("maxSize", app.fileMaxSize);

						id += (int) database
								.insert("appresource", null, value);
					}
					cursor.close();
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				id = 0;
				e.printStackTrace();
			} finally {
				database.endTransaction();
				if (cursor != null) {
					cursor.close();
				}
				// Runs even on failure, so the caller's list is always empty afterwards.
				list.clear();
			}
		}
		return id;
	}

	// Records home screen recommended apps into the necess_resource table
	public synchronized int saveNecessaryResources(SQLiteDatabase database,
			Map nameMap, Map resourceMap, String md5) {
		int result = 0;
		if (resourceMap == null) {
			return result;
		}
		SQLiteDatabase sqLiteDatabase = database;
		if (sqLiteDatabase == null) {
			return result;
		}
		// Every row is deleted first, outside any transaction. An exception later leaves only the
		// rows inserted so far, and the method returns 0.
		database.execSQL("delete from " + "necess_resource");
		int insertId1 = 0, insertId = 0;
		try {
			// Keys must be Integer and values List<AppResource>, with nameMap keyed by the same
			// Integers. A wrong type throws ClassCastException, which is caught below.
			Iterator it = resourceMap.keySet().iterator();
			while (it.hasNext()) {
				int column = (Integer) it.next();
				List<AppResource> lst = (List) resourceMap.get(column);
				for (AppResource appResource : lst) {
					ContentValues value = new ContentValues();
					value.put("resourceId", appResource.resourceId);
					value.put("appName", appResource.appName);
					value.put("appPackName", appResource.appPackName);
					// Several fields are stored under other column names: packageLabel in
					// appColumnId, description in appColumnName, pageSize in star, appMd5 in
					// detailUrl and maxFileSize in downCount. Readers of necess_resource must use
					// the same mapping.
					value.put("appColumnId", appResource.packageLabel);
					value.put("appIconUrl", appResource.iconUrl);
					value.put("appDownloadUrl", appResource.appDownloadUrl);
					value.put("appFileSize", appResource.appFileSize);
					value.put("appColumnName", appResource.description);
					value.put("star", appResource.pageSize);
					value.put("detailUrl", appResource.appMd5);
					value.put("downCount", appResource.maxFileSize);
					value.put("tabname", "necessary");
					value.put("className", (String) nameMap.get(column));
					insertId += (int) database.insert("necess_resource",
							null, value);
				}
				// One header row per column follows that column's app rows.
				ContentValues values2 = new ContentValues();
				values2.put("grandparentName", "nece");
				values2.put("parentName", (String) nameMap.get(column));
				values2.put("parentId", column);
				insertId1 += (int) database.insert("necess_resource",
						null, values2);
			}
			// The md5 row is not counted in the result
			ContentValues value = new ContentValues();
			value.put("grandparentName", "necemd5");
			value.put("md5", md5);
			database.insert("necess_resource", null, value);
			// Only the app rows count; the header rows and the md5 row do not. The sum adds row
			// ids, not row counts, and a failed insert adds -1: app rows with ids 1, 2 and 4 give
			// 7.
			result = insertId;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// Insert the news item into news_image_cache
	public int insertNewsItem(SQLiteDatabase database, NewsItem newsItem) {
		int id = 0;
		if (newsItem != null) {
			database.beginTransaction();
			try {
				// Called inside the transaction, before the insert. An exception anywhere skips
				// setTransactionSuccessful and returns 0.
				clearNewsImageCache(database);
				ContentValues value = new ContentValues();
				value.put("nid", newsItem.nid);
				value.put("ts", newsItem.ts);
				value.put("title", newsItem.title);
				value.put("site", newsItem.site);
				value.put("category", newsItem.category);
				value.put("sourcets", newsItem.sourceTs);
				value.put("url", newsItem.url);
				// Without an image the three image columns are left out of the row.
				if (newsItem.image != null) {
					value.put("image_url", newsItem.image.url);
					value.put("image_height", newsItem.image.height);
					value.put("image_width", newsItem.image.width);
				}
				value.put("contents", newsItem.contents);
				// insert returns the new row id, or -1 when it fails without throwing.
				id += (int) database.insert("news_image_cache", null, value);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				id = 0;
				e.printStackTrace();
			} finally {
				database.endTransaction();
			}
		}
		return id;
	}

	// Opens the database lazily: 1 for reading, 0 for writing; any other flag throws
	public synchronized SQLiteDatabase getDatabase(int flag) {
		// Each handle is created once from its own helper and then reused. The lock keeps two
		// threads from both creating one.
		if (flag == 1) {
			if (readDatabase == null) {
				readDatabase = new NavigateDatabaseHelper(this,
						appContext)
						.getReadableDatabase();
			}

			return readDatabase;
		} else if (flag == 0) {
			if (writeDatabase == null) {
				writeDatabase = new NavigateDatabaseHelper(this,
						appContext)
						.getWritableDatabase();
			}

			return writeDatabase;
		} else {
			throw new RuntimeException("错误的读写标记");
		}
	}

	/*
	 * Loads the apps of a column, keyed by package name. Column ids 100-103
	 * are mapped to 1, 3, 7 and 11.
	 */
	public HashMap loadResourcesByColumnId(SQLiteDatabase database, int columnId) {
		Cursor cursor = null;
		HashMap appResourceMap = null;
		// Any other id is queried unchanged.
		if (columnId == 100) {
			columnId = 1;
		} else if (columnId == 101) {
			columnId = 3;
		} else if (columnId == 102) {
			columnId = 7;
		} else if (columnId == 103) {
			columnId = 11;
		}
		Log.e("id---------------", String.valueOf(columnId));
		try {
			cursor = database
					.rawQuery("select * from " + "appresource"
							+ " where appColumnId=? order by appStatus desc",
							new String[] { new StringBuilder(String
									.valueOf(columnId)).toString() });
			appResourceMap = new HashMap();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Starts true and is only turned false for a status 6 row whose package name
					// equals its resourceId. Such rows, and rows ending with status 0, are left
					// out of the map.
					boolean initializeDatabase = true;
					String packName = cursor.getString(cursor
							.getColumnIndex("appPackName"));
					String columnID = cursor.getString(cursor
							.getColumnIndex("appColumnId"));
					String resourceId = cursor.getString(cursor
							.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor
							.getColumnIndex("appName"));
					String appFileSize = cursor.getString(cursor
							.getColumnIndex("appFileSize"));
					String iconUrl = cursor.getString(cursor
							.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor
							.getColumnIndex("appDownloadUrl"));
					String app_act = cursor.getString(cursor
							.getColumnIndex("appActName"));
					int appStatus = cursor.getInt(cursor
							.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor
							.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor
							.getColumnIndex("maxSize"));
					int versionCode = cursor.getInt(cursor
							.getColumnIndex("newVersionCode"));
					// A row is skipped when the hash of its package name is a cache key, so
					// another package with the same String hash is skipped too.
					if (AppResourceHelper.resourceCache != null) {
						if (AppResourceHelper.resourceCache.containsKey(packName
								.hashCode())) {
							continue;
						}
					}
					AppResource appResource = new AppResource();
					appResource.resourceId = resourceId;
					appResource.appName = appName;
					appResource.appPackName = packName;
					appResource.appFileSize = appFileSize;
					appResource.packageLabel = columnID;
					appResource.iconUrl = iconUrl;
					appResource.appDownloadUrl = appDownloadUrl;
					appResource.sortOrder = versionCode;
					// An installed package is always reported as status 6, whatever is stored, and
					// the file checks below are skipped for it. paused is set when the stored
					// newVersionCode is above the installed one, e.g. stored 12 against installed
					// 10.
					if (AppResourceHelper.isInstalled(appContext, packName)) {
						appStatus = 6;
						try {
							appResource.versionCode = AppResourceHelper
									.getPackageVersionCode(appContext,
											packName);
							if (versionCode > appResource.versionCode) {
								appResource.paused = true;
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					} else if (appStatus == 0) {
						try {
							File file = new File(AppStorageDirs
									.getDownloadDir()
									+ "/"
									+ appResource.appPackName
									+ ".apk");
							if (file.exists()) {
								appStatus = 5;
								appResource.appIcon = AppResourceHelper.getArchiveIcon(
										appContext
												.getApplicationContext(), file
												.getAbsolutePath());
							} else {
								initializeDatabase = true;
							}
						} catch (Exception e) {
							// A failed file check leaves the stored status in place.
							e.printStackTrace();
						}
					} else if (appStatus == 5) {
						try {
							File file = new File(AppStorageDirs
									.getDownloadDir()
									+ "/"
									+ appResource.appPackName
									+ ".apk");
							if (false == file.exists()) {
								initializeDatabase = true;
								appStatus = 0;
							} else {
								appResource.appIcon = AppResourceHelper
										.getArchiveIcon(
												appContext
														.getApplicationContext(),
												file.getAbsolutePath());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (appStatus == 6) {
						try {
							if (appResource.appPackName
									.equals(appResource.resourceId)) {
								initializeDatabase = false;
							} else {
								File file = new File(AppStorageDirs
										.getDownloadDir()
										+ "/"
										+ appResource.appPackName
										+ ".apk");
								if (file.exists()) {
									appStatus = 5;
									appResource.appIcon = AppResourceHelper
											.getArchiveIcon(
													appContext
															.getApplicationContext(),
													file.getAbsolutePath());
								} else {
									appStatus = 0;
									initializeDatabase = true;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (appStatus == 4) {
						try {
							File file = new File(AppStorageDirs
									.getPendingDownloadDir()
									+ "/"
									+ appResource.appPackName
									+ ".apk");
							if (false == file.exists()) {
								initializeDatabase = true;
								appStatus = 0;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The adjusted status goes only to the returned object; the table row is not
					// updated. Statuses not handled above pass through as stored.
					appResource.appStatus = appStatus;
					appResource.downloadState = currentSize;
					appResource.fileMaxSize = maxSize;
					appResource.hidden = true;
					appResource.tag = app_act;
					if (initializeDatabase && appStatus != 0) {
						appResourceMap.put(appResource.appPackName, appResource);
					}
				}
				return appResourceMap;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return appResourceMap;
	}

	public HashMap loadResourcesByColumnIdFiltered(SQLiteDatabase database,
			int columnId, int flag) {
		Cursor cursor = null;
		HashMap appResourceMap = null;
		try {
			cursor = database.rawQuery("select * from " + "appresource"
					+ " where appColumnId=?",
					new String[] { new StringBuilder(String.valueOf(columnId))
							.toString() });
			appResourceMap = new HashMap();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String packName = cursor.getString(cursor
							.getColumnIndex("appPackName"));
					String columnID = cursor.getString(cursor
							.getColumnIndex("appColumnId"));
					String resourceId = cursor.getString(cursor
							.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor
							.getColumnIndex("appName"));
					String appFileSize = cursor.getString(cursor
							.getColumnIndex("appFileSize"));
					String iconUrl = cursor.getString(cursor
							.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor
							.getColumnIndex("appDownloadUrl"));
					String app_act = cursor.getString(cursor
							.getColumnIndex("appActName"));
					int appStatus = cursor.getInt(cursor
							.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor
							.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor
							.getColumnIndex("maxSize"));
					int versionCode = cursor.getInt(cursor
							.getColumnIndex("newVersionCode"));
					if (AppResourceHelper.resourceCache != null) {
						if (AppResourceHelper.resourceCache.containsKey(packName
								.hashCode())) {
							continue;
						}
					}
					// Status 7 rows are kept as stored with no install check. Every other row is
					// kept only if the package is installed, and then reported as 6. No apk files
					// are checked here.
					if (appStatus == 7) {
						AppResource appResource = new AppResource();
						appResource.resourceId = resourceId;
						appResource.appName = appName;
						appResource.appPackName = packName;
						appResource.appFileSize = appFileSize;
						appResource.packageLabel = columnID;
						appResource.iconUrl = iconUrl;
						appResource.appDownloadUrl = appDownloadUrl;
						appResource.sortOrder = versionCode;
						appResource.appStatus = appStatus;
						appResource.downloadState = currentSize;
						appResource.fileMaxSize = maxSize;
						appResource.hidden = true;
						appResource.tag = app_act;
						appResourceMap.put(appResource.appPackName,
								appResource);
					} else {
						if (AppResourceHelper.isInstalled(appContext, packName)) {
							AppResource appResource = new AppResource();
							try {
								appResource.versionCode = AppResourceHelper
										.getPackageVersionCode(appContext,
												packName);
								if (versionCode > appResource.versionCode) {
									appResource.paused = true;
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							appResource.resourceId = resourceId;
							appResource.appName = appName;
							appResource.appPackName = packName;
							appResource.appFileSize = appFileSize;
							appResource.packageLabel = columnID;
							appResource.iconUrl = iconUrl;
							appResource.appDownloadUrl = appDownloadUrl;
							appResource.sortOrder = versionCode;
							appResource.appStatus = 6;
							appResource.downloadState = currentSize;
							appResource.fileMaxSize = maxSize;
							appResource.hidden = true;
							appResource.tag = app_act;
							appResourceMap.put(appResource.appPackName,
									appResource);
						}
					}
				}
				return appResourceMap;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return appResourceMap;
	}

	public HashMap loadResourcesByTwoColumnIds(SQLiteDatabase database,
			int columnId1, int columnId2, int limit) {
		Cursor cursor = null;
		HashMap appResourceMap = null;
		try {
			// The limit applies to the query, before cache and install filtering, so the map can
			// hold fewer entries than limit. In SQLite a negative limit means no bound.
			cursor = database.rawQuery("select * from appresource"
					+ " where appColumnId=? or appColumnId=? limit " + limit,
					new String[] {
							new StringBuilder(String.valueOf(columnId1))
									.toString(),
							new StringBuilder(String.valueOf(columnId2))
									.toString() });
			appResourceMap = new HashMap();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String packName = cursor.getString(cursor
							.getColumnIndex("appPackName"));
					String columnId = cursor.getString(cursor
							.getColumnIndex("appColumnId"));
					String resourceId = cursor.getString(cursor
							.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor
							.getColumnIndex("appName"));
					String appFileSize = cursor.getString(cursor
							.getColumnIndex("appFileSize"));
					String iconUrl = cursor.getString(cursor
							.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor
							.getColumnIndex("appDownloadUrl"));
					String app_act = cursor.getString(cursor
							.getColumnIndex("appActName"));
					int appStatus = cursor.getInt(cursor
							.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor
							.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor
							.getColumnIndex("maxSize"));
					int versionCode = cursor.getInt(cursor
							.getColumnIndex("newVersionCode"));
					if (AppResourceHelper.resourceCache != null) {
						if (AppResourceHelper.resourceCache.containsKey(packName
								.hashCode())) {
							continue;
						}
					}
					if (appStatus == 7) {
						AppResource appResource = new AppResource();
						appResource.resourceId = resourceId;
						appResource.appName = appName;
						appResource.appPackName = packName;
						appResource.appFileSize = appFileSize;
						appResource.packageLabel = columnId;
						appResource.iconUrl = iconUrl;
						appResource.appDownloadUrl = appDownloadUrl;
						appResource.sortOrder = versionCode;
						appResource.appStatus = appStatus;
						appResource.downloadState = currentSize;
						appResource.fileMaxSize = maxSize;
						appResource.hidden = true;
						appResource.tag = app_act;
						// A package present in both columns keeps only the last row read.
						appResourceMap.put(appResource.appPackName, appResource);
					} else {
						if (AppResourceHelper.isInstalled(appContext, packName)) {
							AppResource appResource = new AppResource();
							try {
								appResource.versionCode = AppResourceHelper
										.getPackageVersionCode(appContext,
												packName);
								if (versionCode > appResource.versionCode) {
									appResource.paused = true;
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							appResource.resourceId = resourceId;
							appResource.appName = appName;
							appResource.appPackName = packName;
							appResource.appFileSize = appFileSize;
							appResource.packageLabel = columnId;
							appResource.iconUrl = iconUrl;
							appResource.appDownloadUrl = appDownloadUrl;
							appResource.sortOrder = versionCode;
							appResource.appStatus = 6;
							appResource.downloadState = currentSize;
							appResource.fileMaxSize = maxSize;
							appResource.hidden = true;
							appResource.tag = app_act;
							appResourceMap.put(appResource.appPackName,
									appResource);
						}
					}
				}
				return appResourceMap;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return appResourceMap;
	}

	// Lists the apps with status 5 whose apk file is still present
	public List loadApkCachedResources(SQLiteDatabase database) {
		Cursor cursor = null;
		List list = null;
		try {
			// Reads every column and ignores resourceCache and installed state; only status 5 rows
			// with an existing apk are listed.
			cursor = database.query("appresource", null, null, null, null,
					null, null);
			list = new ArrayList();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String packName = cursor.getString(cursor
							.getColumnIndex("appPackName"));
					String columnId = cursor.getString(cursor
							.getColumnIndex("appColumnId"));
					String resourceId = cursor.getString(cursor
							.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor
							.getColumnIndex("appName"));
					String appFileSize = cursor.getString(cursor
							.getColumnIndex("appFileSize"));
					String iconUrl = cursor.getString(cursor
							.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor
							.getColumnIndex("appDownloadUrl"));
					cursor.getString(cursor.getColumnIndex("appActName"));
					int appStatus = cursor.getInt(cursor
							.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor
							.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor
							.getColumnIndex("maxSize"));
					int versionCode = cursor.getInt(cursor
							.getColumnIndex("newVersionCode"));
					AppResource appResource = new AppResource();
					appResource.resourceId = resourceId;
					appResource.appName = appName;
					appResource.appPackName = packName;
					appResource.appFileSize = appFileSize;
					appResource.packageLabel = columnId;
					appResource.iconUrl = iconUrl;
					appResource.appDownloadUrl = appDownloadUrl;
					appResource.sortOrder = versionCode;
					if (appStatus == 5) {
						try {
							File file = new File(AppStorageDirs
									.getDownloadDir()
									+ "/"
									+ appResource.appPackName
									+ ".apk");
							if (file.exists()) {
								appResource.appIcon = AppResourceHelper
										.getArchiveIcon(
												appContext
														.getApplicationContext(),
												file.getAbsolutePath());
								appResource.versionName = AppResourceHelper
										.getArchiveVersionName(appContext,
												file);
								appResource.appStatus = appStatus;
								appResource.downloadState = currentSize;
								appResource.fileMaxSize = maxSize;
								appResource.hidden = true;
								list.add(appResource);
							}
						} catch (Exception e) {
							// An exception while reading the archive drops only that row.
							e.printStackTrace();
						}
					}
				}
				return list;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public synchronized void deleteUpdateRecord(SQLiteDatabase database,
			String packageName) {
		try {
			// Errors are printed and swallowed. A package with no record deletes nothing.
			database.delete("app_update", "appPackName=?",
					new String[] { packageName });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Replaces the download record of one thread of a resource
	public synchronized void saveDownloadRecord(SQLiteDatabase database,
			String resourceId, int threadid, int downloadedlen, long filesize) {
		// The query runs outside the try, so a failure here reaches the caller.
		Cursor cursor = database.query("downloadrecord",
				new String[] { "id" }, "resourceId=? and threadid=?",
				new String[] { resourceId, String.valueOf(threadid) },
				null, null, null);
		try {
			// Every existing row for this resourceId and threadid is removed, so only the new one
			// remains. The deletes and the insert run without a transaction.
			while (cursor.moveToNext()) {
				int itemId = cursor.getInt(0);
				database.delete("downloadrecord", "id = ?",
						new String[] { String.valueOf(itemId) });
			}

			ContentValues values = new ContentValues();
			values.put("resourceId", resourceId);
			values.put("threadid", threadid);
			values.put("downloadedlen", downloadedlen);
			values.put("filesize", filesize);
			database.insert("downloadrecord", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}
}
