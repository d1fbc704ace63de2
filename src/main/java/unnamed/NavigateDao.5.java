package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Reads and writes the navigation, app resource, update, bookmark and news cache tables. The
 * caller always supplies the open database. Install checks go through the static appContext, which
 * must be set before the app resource or update methods are called.
 */
public class NavigateDao {
	static Context appContext = null;
	public final String dbKeyE;
	public final String dbKeyI;
	public final String cacheKey;
	public final String newsClassTable;

	public HashMap getAppResourcesByColumn(SQLiteDatabase database, int columnId, int limit) {
		Cursor cursor = null;
		HashMap map;
		try {
			// The limit is appended as text. SQLite treats a negative limit as no upper bound.
			cursor = database.rawQuery("select * from appresource where appColumnId=? limit " + limit, new String[]{String.valueOf(columnId)});
			map = new HashMap();
			if(cursor != null) {
				while(cursor.moveToNext()) {
					String packageName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String appColumnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
					String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String fileSize = cursor.getString(cursor.getColumnIndex("appFileSize"));
					String iconUrl = cursor.getString(cursor.getColumnIndex("appIconUrl"));
					String downloadUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));
					String activityName = cursor.getString(cursor.getColumnIndex("appActName"));
					int status = cursor.getInt(cursor.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor.getColumnIndex("maxSize"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));
					// Rows whose package hash is already in AppResourceHelper.resourceCache are
					// skipped entirely. The key is packageName.hashCode(), so the cache must be
					// keyed by that same int.
					if(AppResourceHelper.resourceCache != null && AppResourceHelper.resourceCache.containsKey(packageName.hashCode())) {
						continue;
					}
					AppResource resource = new AppResource();
					resource.resourceId = resourceId;
					resource.appName = appName;
					resource.packageName = packageName;
					resource.fileSize = fileSize;
					resource.columnId = appColumnId;
					resource.iconUrl = iconUrl;
					resource.downloadUrl = downloadUrl;
					resource.newVersionCode = newVersionCode;
					// Status 7 is kept as stored. Every other status is re-derived from the
					// installed state and the apk file below.
					if(status != 7) {
						// Installed packages get status 6; a status of 5 or 6 is checked against the downloaded apk
						if(AppResourceHelper.isInstalled(appContext, packageName)) {
							status = 6;

							try {
								resource.versionCode = AppResourceHelper.getPackageVersionCode(appContext, packageName);
								if(newVersionCode > resource.versionCode) {
									resource.hasUpdate = true;
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						} else if(status == 5) {
							try {
								if(!(new File(AppStorageDirs.getApkDir() + "/" + resource.packageName + ".apk")).exists()) {
									status = 0;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								// A status 6 row whose package is no longer installed keeps 6 only
								// when packageName equals resourceId. Otherwise it becomes 5 if
								// the apk exists (with its icon loaded) or 0 if it does not.
								if(status == 6 && !resource.packageName.equals(resource.resourceId)) {
									File apkFile = new File(AppStorageDirs.getApkDir() + "/" + resource.packageName + ".apk");
									if(apkFile.exists()) {
										status = 5;
										resource.archiveIcon = AppResourceHelper.getArchiveIcon(appContext.getApplicationContext(), apkFile.getAbsolutePath());
									} else {
										status = 0;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					resource.status = status;
					resource.currentSize = currentSize;
					resource.maxSize = maxSize;
					resource.fromDatabase = true;
					resource.activityName = activityName;
					// Only rows ending with status 6 or 7 are returned. The map is keyed by
					// package name, so a later row for the same package replaces an earlier one.
					if(status == 6 || status == 7) {
						map.put(resource.packageName, resource);
					}
				}
				return map;
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		// Reached only when rawQuery returned null, which yields an empty map.
		return map;
	}

	public List getAppUpdates(SQLiteDatabase database) {
		Cursor cursor = null;
		// Reset here and then summed from newVersionSize of each listed update. For example, two
		// non-ignored updates of 1200 and 800 leave 2000.
		MenuConfig.failedCount = 0;
		List list;
		try {
			cursor = database.rawQuery("select * from " + "app_update", new String[0]);
			list = new ArrayList();
			if(cursor != null) {
				while(cursor.moveToNext()) {
					String packageName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String downloadUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));
					String newVersionName = cursor.getString(cursor.getColumnIndex("newVersion"));
					String createTime = cursor.getString(cursor.getColumnIndex("creatTime"));
					String updateDescription = cursor.getString(cursor.getColumnIndex("updateDescrip"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));
					int newVersionSize = cursor.getInt(cursor.getColumnIndex("newVersionSize"));
					int ignored = cursor.getInt(cursor.getColumnIndex("Ignored"));
					if(AppResourceHelper.isInstalled(appContext, packageName)) {
						AppResource resource = new AppResource();
						resource.resourceId = resourceId;
						resource.appName = appName;
						resource.packageName = packageName;
						resource.downloadUrl = downloadUrl;
						resource.newVersionSize = newVersionSize;
						resource.newVersionName = newVersionName;
						resource.updateDescription = updateDescription;
						resource.newVersionCode = newVersionCode;
						resource.createTime = createTime;
						resource.fromDatabase = true;

						try {
							resource.versionCode = AppResourceHelper.getPackageVersionCode(appContext, packageName);
							if(newVersionCode > resource.versionCode) {
								// Drop a downloaded apk that is older than the offered update
								File apkFile = new File(AppStorageDirs.getUpdateApkDir() + "/" + resource.appName + ".apk");
								// The file is deleted only when it is non-empty and its archive
								// version is below the offered newVersionCode. An equal or newer
								// apk is kept.
								if(apkFile.exists() && apkFile.length() > 0L && newVersionCode > AppResourceHelper.getArchiveVersionCode(appContext, apkFile)) {
									apkFile.delete();
								}

								resource.hasUpdate = true;
								// Rows flagged Ignored = 1 still get hasUpdate set but are left
								// out of the list and the size total.
								if(1 != ignored) {
									list.add(resource);
									MenuConfig.failedCount += resource.newVersionSize;
								}
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				return list;
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * A limit of 0 returns every row.
	 */
	public synchronized List getCustomUrls(SQLiteDatabase database, int limit) {
		Cursor cursor = null;
		List list = new ArrayList();
		try {
			if(limit != 0) {
				cursor = database.rawQuery("select * from custom_url_from_service limit " + limit, null);
			} else {
				cursor = database.rawQuery("select * from " + "custom_url_from_service", null);
			}
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					NavigateItem item = new NavigateItem();
					// The row id doubles as the sort order.
					item.sortOrder = cursor.getInt(cursor.getColumnIndex("id"));
					item.className = cursor.getString(cursor.getColumnIndex("className"));
					item.classId = cursor.getString(cursor.getColumnIndex("classId"));
					item.name = cursor.getString(cursor.getColumnIndex("name"));
					item.url = cursor.getString(cursor.getColumnIndex("url"));
					item.img = cursor.getString(cursor.getColumnIndex("img"));
					item.position = cursor.getInt(cursor.getColumnIndex("position"));
					item.hidden = false;
					item.selected = true;
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	public NewsItem getNewsImageEntry(SQLiteDatabase database, String nid, String category) {
		Cursor cursor = null;
		try {
			cursor = database.query("news_image_cache", null, "nid=? and category=?", new String[]{nid, category}, null, null, null);
			NewsItem item;
			// Only the first matching row is read. Null is returned when there is no match or any
			// error occurs.
			if(cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
				item = new NewsItem();
				item.nid = cursor.getString(cursor.getColumnIndex("nid"));
				item.ts = cursor.getString(cursor.getColumnIndex("ts"));
				item.title = cursor.getString(cursor.getColumnIndex("title"));
				item.site = cursor.getString(cursor.getColumnIndex("site"));
				item.category = cursor.getString(cursor.getColumnIndex("category"));
				item.sourceTs = cursor.getString(cursor.getColumnIndex("sourcets"));
				item.url = cursor.getString(cursor.getColumnIndex("url"));
				NewsImage image = new NewsImage();
				image.url = cursor.getString(cursor.getColumnIndex("image_url"));
				image.height = cursor.getString(cursor.getColumnIndex("image_height"));
				image.width = cursor.getString(cursor.getColumnIndex("image_width"));
				item.image = image;
				item.contents = cursor.getString(cursor.getColumnIndex("contents"));
			} else {
				item = null;
			}
			return item;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Failures are swallowed, so a missing record gives no signal to the caller.
	 */
	public synchronized void insertDeleteRecord(SQLiteDatabase database, AppResource resource) {
		try {
			ContentValues values = new ContentValues();
			// Stored by package name hash, which must match the key built in deleteDeleteRecord
			// and read back by getDeleteRecords.
			values.put("hashcode", Integer.valueOf(resource.packageName.hashCode()));
			values.put("appColumnId", resource.columnId);
			database.insert("app_delete_record", null, values);
		} catch (Exception e) {
		}
	}

	public synchronized void deleteDownloadRecord(SQLiteDatabase database, String resourceId) {
		try {
			database.execSQL("delete from downloadrecord where resourceId=?", new String[]{resourceId});
		} catch (Exception e) {
		}
	}

	public int deleteCustomUrl2(SQLiteDatabase database, int id) {
		int count = 0;
		// An id of -1 deletes nothing and returns 0.
		if(id != -1) {
			try {
				count = database.delete("custom_url_from_service", "id = ?", new String[]{String.valueOf(id)});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return count;
	}

	public synchronized int insertCustomUrl2(SQLiteDatabase database, NavigateItem item) {
		int rowId = 0;
		database.beginTransaction();

		try {
			ContentValues values = new ContentValues();
			values.put("className", item.className);
			values.put("classId", item.classId);
			values.put("name", item.name);
			values.put("url", item.url);
			values.put("img", item.img);
			values.put("position", Integer.valueOf(item.position));
			// Items that are not hidden return 0 without inserting. The transaction then ends
			// unmarked, so nothing is committed.
			if(!item.hidden) {
				return rowId;
			}
			values.put("isCustom", Boolean.valueOf(item.hidden));
			// insert returns -1 on failure, which passes through as -1.
			rowId = (int)(0L + database.insert("ms_custom_query", null, values));
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			database.endTransaction();
		}

		return rowId;
	}

	public int insertBookmark(SQLiteDatabase database, Url url) {
		database.beginTransaction();
		Cursor cursor = null;
		try {
			// The query and insert share one transaction so the duplicate check and the insert are
			// applied together.
			cursor = database.query("bookmark", null, "url=?", new String[]{url.getLinkUrl()}, null, null, null);
			int rowId;
			// An already bookmarked url is not inserted again
			if(cursor != null && cursor.getCount() > 0) {
				rowId = 0;
			} else {
				ContentValues values = new ContentValues();
				values.put("title", url.getThumbUrl());
				values.put("url", url.getLinkUrl());
				values.put("iconFile", url.getDescription());
				values.put("isBookmark", String.valueOf(url.isVisible()));
				values.put("time", url.getTitle());
				// A failed insert yields -1. An existing url or an exception yields 0.
				rowId = (int)(database.insert("bookmark", null, values) + 0L);
			}
			database.setTransactionSuccessful();
			return rowId;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			database.endTransaction();
		}
	}

	/**
	 * Always returns 0, and a null category deletes nothing.
	 */
	public int deleteNewsListByCategory(SQLiteDatabase database, String category) {
		if(category != null) {
			try {
				database.execSQL("delete from " + "news_list_cache" + " where category=?", new String[]{category});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;
	}

	public synchronized int updateIgnoredFlags(SQLiteDatabase database, List list) {
		if(list == null) {
			return 0;
		}

		// A null list returns 0 without opening a transaction. Any exception rolls back every
		// update in the batch and returns 0.
		database.beginTransaction();
		Cursor cursor = null;
		try {
			Iterator iterator = list.iterator();
			int count = 0;
			while(iterator.hasNext()) {
				AppResource resource = (AppResource) iterator.next();
				cursor = database.query("app_update", new String[]{"resourceId"}, "appPackName =? ", new String[]{resource.packageName}, null, null, null);
				if(cursor != null && cursor.getCount() > 0) {
					ContentValues values = new ContentValues();
					while(cursor.moveToNext()) {
						values.put("Ignored", Integer.valueOf(resource.ignored));
						// The update runs once per matching row, and the count adds the rows
						// changed by each run.
						count += database.update("app_update", values, "appPackName = ?", new String[]{resource.packageName});
					}
				}
			}
			database.setTransactionSuccessful();
			return count;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			database.endTransaction();
		}
	}

	/**
	 * Maps package hash to column id for records in either column. If a hash appears under both
	 * ids, the later row wins.
	 */
	public HashMap getDeleteRecords(SQLiteDatabase database, String columnId, String otherColumnId) {
		Cursor cursor = null;
		HashMap map = new HashMap();
		try {
			cursor = database.rawQuery("select * from " + "app_delete_record" + " where appColumnId=? or appColumnId=?", new String[]{columnId, otherColumnId});
			if(cursor != null) {
				while(cursor.moveToNext()) {
					int hashCode = cursor.getInt(cursor.getColumnIndex("hashcode"));
					String appColumnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
					map.put(Integer.valueOf(hashCode), appColumnId);
				}
				return map;
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return map;
	}

	/**
	 * Same row handling as getAppUpdates, but keeps only updates flagged Ignored = 1. Unlike
	 * getAppUpdates, any exception makes it return null, so callers must handle null.
	 */
	public List getIgnoredUpdates(SQLiteDatabase database) {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + "app_update", new String[0]);
			List list = new ArrayList();
			if(cursor != null) {
				while(cursor.moveToNext()) {
					String packageName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String downloadUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));
					String newVersionName = cursor.getString(cursor.getColumnIndex("newVersion"));
					String createTime = cursor.getString(cursor.getColumnIndex("creatTime"));
					String updateDescription = cursor.getString(cursor.getColumnIndex("updateDescrip"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));
					int newVersionSize = cursor.getInt(cursor.getColumnIndex("newVersionSize"));
					int ignored = cursor.getInt(cursor.getColumnIndex("Ignored"));
					if(AppResourceHelper.isInstalled(appContext, packageName)) {
						AppResource resource = new AppResource();
						resource.resourceId = resourceId;
						resource.appName = appName;
						resource.packageName = packageName;
						resource.downloadUrl = downloadUrl;
						resource.newVersionSize = newVersionSize;
						resource.newVersionName = newVersionName;
						resource.updateDescription = updateDescription;
						resource.newVersionCode = newVersionCode;
						resource.createTime = createTime;
						resource.fromDatabase = true;

						try {
							resource.versionCode = AppResourceHelper.getPackageVersionCode(appContext, packageName);
							if(newVersionCode > resource.versionCode) {
								resource.hasUpdate = true;
								if(1 == ignored) {
									list.add(resource);
								}
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized List getFamousUrls(SQLiteDatabase database, String classId, int limit) {
		// The limit is passed along with the order-by clause
		String orderBy = "homeFamousData".equals(classId) ? "id limit " + limit : null;
		List list = new ArrayList();
		// A null classId returns an empty list without querying.
		if(classId != null) {
			Cursor cursor = null;
			try {
				cursor = database.query("famous_url", null, "classId=?", new String[]{classId}, null, null, orderBy);
				if(cursor != null && cursor.getCount() > 0) {
					while(cursor.moveToNext()) {
						NavigateItem item = new NavigateItem();
						item.className = cursor.getString(cursor.getColumnIndex("className"));
						item.classId = cursor.getString(cursor.getColumnIndex("classId"));
						item.name = cursor.getString(cursor.getColumnIndex("name"));
						item.url = cursor.getString(cursor.getColumnIndex("url"));
						item.surl = cursor.getString(cursor.getColumnIndex("surl"));
						item.img = cursor.getString(cursor.getColumnIndex("img"));
						item.subClassId = cursor.getString(cursor.getColumnIndex("subclassId"));
						list.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}

		return list;
	}

	public synchronized void deleteDeleteRecord(SQLiteDatabase database, AppResource resource) {
		try {
			database.delete("app_delete_record", "hashcode=? and appColumnId = ?", new String[]{String.valueOf(resource.packageName.hashCode()), resource.columnId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int clearNewsImageCache(SQLiteDatabase database) {
		try {
			// Clears the whole image cache. Always returns 0, even when the delete fails.
			database.execSQL("delete from " + "news_image_cache" + ";");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	public int deleteCustomUrlsByClass(SQLiteDatabase database, int classId) {
		int count = 0;
		// A classId of -1 deletes nothing and returns 0.
		if(classId != -1) {
			try {
				count = database.delete("custom_url_from_service", "classId = ?", new String[]{String.valueOf(classId)});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return count;
	}
}
