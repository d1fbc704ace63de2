package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.Url;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data access for the navigation, app-resource, history, news-cache and download-record tables.
 * Every method works on the database handle passed in, and the synchronized methods lock only this
 * instance.
 */
public class NavigateDao {

	/** 删除一条自定义导航数据 */
	public int deleteCustomUrl(SQLiteDatabase dbWrite, int id) {
		int result = 0;
		// An id of -1 skips the delete and returns 0. Otherwise this returns the number of rows
		// deleted.
		if (id != -1) {
			try {
				result = dbWrite.delete("custom_url", "id = ?", new String[] {String.valueOf(id)});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/** 插入一条自定义导航数据，只有自定义的数据才会插入 */
	public synchronized int insertCustomUrl(SQLiteDatabase dbWrite, NavigateItem item){
		int result = 0;
		dbWrite.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("className", item.className);
			cv.put("classId", item.classId);
			cv.put("name",item.name);
			cv.put("url", item.url);
			cv.put("img", item.img);
			cv.put("position", item.position);
			// Only items with hidden set are inserted. Other items leave the transaction unmarked
			// and return 0.
			if (item.hidden) {
				cv.put("isCustom", item.hidden);
				// The result is the new row id from insert, not a count of rows.
				result += dbWrite.insert("custom_url", null, cv);
				dbWrite.setTransactionSuccessful();
			} 
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		} finally {
			dbWrite.endTransaction();
		}
		return result;
	}

	/**
	 * Static, so every instance shares one context. The install checks below read it.
	 */
	static Context appContext = null;
	public final String firstSql;
	public final String secondSql;
	public final String thirdSql;
	public final String fourthSql;
	public final String fifthSql;

	/**
	 * 描述：保存应用资源，已存在相同包名则更新，否则插入
	 */
	public synchronized int saveAppResource2(SQLiteDatabase dbWrite, AppResource appResource) {
		int result = 0;
		ContentValues cv = new ContentValues();			
		// Used only to check whether the package already has a row.
		Cursor cursor = dbWrite.query("appresource", new String[]{"resourceId"},
				"appPackName = ?", new String[]{appResource.appPackName}, null, null, null);
		// Upsert keyed by package name. The update path leaves appPackName and appColumnId
		// unchanged.
		if (cursor !=null &&cursor.getCount() > 0) {
			cv.put("resourceId", appResource.resourceId);
			cv.put("appName", appResource.appName);
			cv.put("appIconUrl", appResource.appIconUrl);
			cv.put("appDownloadUrl", appResource.appDownloadUrl);
			cv.put("appFileSize", appResource.appFileSize);
			cv.put("appStatus", appResource.appStatus);
			result += dbWrite.update("appresource", cv,
					"appPackName = ?", new String[]{appResource.appPackName});
		}
		else {
			cv.put("resourceId", appResource.resourceId);
			cv.put("appName", appResource.appName);
			cv.put("appPackName", appResource.appPackName);
			cv.put("appColumnId", appResource.appColumnId);
			cv.put("appIconUrl", appResource.appIconUrl);
			cv.put("appDownloadUrl", appResource.appDownloadUrl);
			cv.put("appFileSize", appResource.appFileSize);
			cv.put("appStatus", appResource.appStatus);
			result += dbWrite.insert("appresource", null, cv);	
		}		
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}
	/**
	 * 功能: 删除指定包名和栏目id的应用资源
	 */
	public  void deleteByPackageAndColumn(SQLiteDatabase dbWrite, String appPackageName, String columnId) {
		try {
			// Errors are printed and swallowed, so the caller cannot tell a failure from a missing
			// row.
			dbWrite.delete("appresource","appPackName = ? and appColumnId = ?"
					, new String[] {appPackageName, columnId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/** 更新历史导航数据 */
	public int updateHistoryUrl(SQLiteDatabase dbWrite, Url info) {
		int result = 0;
		Cursor cursor = null;
		dbWrite.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("title", info.getTitle());
			cv.put("url", info.getUrl());
			cv.put("iconFile",info.getIconFile());
			// Stored as the string "true" or "false".
			cv.put("isBookmark", String.valueOf(info.isBookmark()));
			cv.put("time", info.getTime());
			// Rows are matched by id here. Use updateHistoryUrlByUrl to match by address instead.
			dbWrite.update("historyyurl", cv, "id = ?", new String[] {String.valueOf(info.getId())});
			dbWrite.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		} finally {
			dbWrite.endTransaction();
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	/** 保存新资源更新信息 ,如果已存在相同包名,则覆盖更新*/
	public synchronized int updateNewVersionInfo(SQLiteDatabase dbWrite, List<AppResource> list){
		int result = 0;
		Cursor cursor = null;
		if (list!=null) {
			dbWrite.beginTransaction();
			try {
				for (com.jalvaza.navigate.model.AppResource resource: list) {
					cursor = dbWrite.query("appresource", new String[]{"resourceId"},
							"appPackName =? ",new String[]{resource.appPackName},null, null, null);
					// Packages with no row yet are skipped. This method never inserts.
					if (cursor != null && cursor.getCount() > 0) {
						ContentValues cv = new ContentValues();
						// The update runs once per matching row and adds up the affected rows each
						// time. For example, two rows with the same package give two updates of 2
						// rows, so the result grows by 4.
						while (cursor.moveToNext()) {
							cv.put("newVersionCode", resource.newVersionCode);
							cv.put("appDownloadUrl", resource.appDownloadUrl);
							cv.put("newVersion", resource.newVersion);
							result += dbWrite.update("appresource", cv,
									"appPackName = ?", new String[]{resource.appPackName});
						}
					}
					cursor.close();
				}
				// Reached only if no exception was thrown. Any failure in the loop rolls back
				// every update in the list and returns 0.
				dbWrite.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				result = 0;
			}
			finally{
				if (cursor !=null) {
					cursor.close();
				}
				dbWrite.endTransaction();
			}
		}
		return result;
	}
	
	/**
	 * 保存精品资源
	 */
	public synchronized int replaceMostBestResources(SQLiteDatabase dbWrite,
			List<AppResource> list, String MD5) {
		int result = 0;
		if (list != null) {
			if (dbWrite != null) {
				// Clears all rows, including the md5 row, before the new rows go in. This runs
				// outside any transaction, so an error part-way through leaves the rows inserted
				// so far.
				dbWrite.execSQL("delete from "+"mostbest_resource");
				try {
					ContentValues cv;
					for (com.jalvaza.navigate.model.AppResource resource : list) {
						cv = new ContentValues();
						cv.put("resourceId",resource.resourceId);
						cv.put("appName", resource.appName);
						cv.put("appPackName", resource.appPackName);
						cv.put("appColumnId", resource.appColumnId);
						cv.put("appIconUrl", resource.appIconUrl);
						cv.put("appDownloadUrl", resource.appDownloadUrl);
						cv.put("appFileSize", resource.appFileSize);
						cv.put("appColumnName", resource.appColumnName);
						cv.put("star", resource.star);
						cv.put("downCount", resource.downCount);
						cv.put("tabname", "best");
						result += dbWrite.insert("mostbest_resource", null,
								cv);
					}
					cv = new ContentValues();
					// 单独一行保存精品资源的md5，不计入返回值
					cv.put("grandparentName", "bestmd5");
					cv.put("md5", MD5);
					dbWrite.insert("mostbest_resource", null, cv);
				} catch (Exception e) {
					e.printStackTrace();
					result = 0;
				}
				// Empties the caller's list after saving, even if an insert failed. It stays
				// untouched only when the list or the handle is null.
				list.clear();
			}
		}
		return result;
	}

	/** 描述：获取栏目1和栏目2中所有已安装的资源 */
	public ArrayList<AppResource> getInstalledResources(SQLiteDatabase dbRead) {
		ArrayList<AppResource> list = new ArrayList<AppResource>();
		Cursor cursor = null;
		try {
			cursor = dbRead.rawQuery("select * from "
					+ "appresource" + " where appColumnId=?"
					+ " or appColumnId=?" + " order by appStatus desc",
					new String[]{new StringBuilder(String.valueOf(1)).toString(), new StringBuilder(String.valueOf(2)).toString()});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String resourceId = cursor.getString(cursor.getColumnIndex("resourceId")); 
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String appFileSize = cursor.getString(cursor.getColumnIndex("appFileSize"));
					String appColumnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
					String appIconUrl = cursor.getString(cursor.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));
					String appActName = cursor.getString(cursor.getColumnIndex("appActName"));
					cursor.getInt(cursor.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor.getColumnIndex("maxSize"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));
					// Only installed packages are returned, all with status 6, in descending order
					// of their stored appStatus.
					if (AppResourceHelper.isInstalled(appContext, appPackName)) {
						com.jalvaza.navigate.model.AppResource p = new com.jalvaza.navigate.model.AppResource();
						try {
							p.installedVersionCode = AppResourceHelper.getPackageVersionCode(appContext, appPackName);
							// Set only when the stored version code is higher than the installed
							// one. If the package lookup fails, installedVersionCode keeps its
							// default and hasNewVersion stays false.
							if (newVersionCode > p.installedVersionCode) {
								p.hasNewVersion = true;
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						p.resourceId=resourceId;
						p.appName=appName;
						p.appPackName=appPackName;
						p.appFileSize=appFileSize;
						p.appColumnId=appColumnId;
						p.appIconUrl=appIconUrl;
						p.appDownloadUrl=appDownloadUrl;
						p.appStatus=6;
						p.currentSize=currentSize;
						p.maxSize=maxSize;
						p.fromDatabase=true;
						p.appActName=appActName;
						// One fixed package name is never added to the result.
						if(!p.appPackName.equals("com.jalvaza.lewan"))list.add(p);
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return list;
	}
	/** 描述：获取两个栏目下的资源，以包名为键 */
	public HashMap<String, AppResource> getResourcesByColumns
	(SQLiteDatabase dbRead,int ColumnId,int ColumnId2) {
		HashMap<String, com.jalvaza.navigate.model.AppResource> resMaps 
		= new HashMap<String, com.jalvaza.navigate.model.AppResource>();
		Cursor cursor = null;
		try {
			cursor = dbRead.rawQuery("select * from "
					+ "appresource" + " where appColumnId=?"
					+ " or appColumnId=?" ,
					new String[]{new StringBuilder(String.valueOf(ColumnId)).toString(), 
					new StringBuilder(String.valueOf(ColumnId2)).toString()});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));
					String appColumnId = cursor.getString(cursor.getColumnIndex("appColumnId"));
					String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));                           	
					String appFileSize = cursor.getString(cursor.getColumnIndex("appFileSize"));
					String appIconUrl = cursor.getString(cursor.getColumnIndex("appIconUrl"));
					String appDownloadUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));
					String appActName = cursor.getString(cursor.getColumnIndex("appActName"));
					int newVersionCode = cursor.getInt(cursor.getColumnIndex("newVersionCode"));
					int status = cursor.getInt(cursor.getColumnIndex("appStatus"));
					int currentSize = cursor.getInt(cursor.getColumnIndex("currentSize"));
					int maxSize = cursor.getInt(cursor.getColumnIndex("maxSize"));
					// The cache is keyed by the package name's hashCode, not by the name itself.
					if (AppResourceHelper.resourceCache != null
							&& AppResourceHelper.resourceCache.containsKey(appPackName
									.hashCode()))
					{
						// 包名在 resourceCache 中的资源跳过
						continue;
					}else if (status == 7) {
						// 状态为7的资源不检查是否已安装，直接保留原状态加入
						com.jalvaza.navigate.model.AppResource p = new com.jalvaza.navigate.model.AppResource();
						p.resourceId=resourceId;
						p.appName=appName;
						p.appPackName=appPackName;
						p.appFileSize=appFileSize;
						p.appColumnId=appColumnId;
						p.appIconUrl=appIconUrl;
						p.appDownloadUrl=appDownloadUrl;
						p.newVersionCode=newVersionCode;
						p.appStatus=status;
						p.currentSize=currentSize;
						p.maxSize=maxSize;
						p.fromDatabase=true;
						p.appActName=appActName;					
						// Keyed by package name, so a later row for the same package replaces an
						// earlier one.
						resMaps.put(p.appPackName,p);
					}else {
						// 其他状态只加入已安装的资源
						if (AppResourceHelper.isInstalled(appContext, appPackName)) {
							com.jalvaza.navigate.model.AppResource p =new com.jalvaza.navigate.model.AppResource();
							try {
								p.installedVersionCode = AppResourceHelper.getPackageVersionCode(appContext, appPackName);
								if (newVersionCode > p.installedVersionCode) {
									p.hasNewVersion = true;
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							p.resourceId=resourceId;
							p.appName=appName;
							p.appPackName=appPackName;
							p.appFileSize=appFileSize;
							p.appColumnId=appColumnId;							
							p.appIconUrl=appIconUrl;
							p.appDownloadUrl=appDownloadUrl;
							p.newVersionCode=newVersionCode;
							// Rows that are not status 7 reach the map only when the package is
							// installed, and then always with status 6.
							p.appStatus=6;
							p.currentSize=currentSize;
							p.maxSize=maxSize;
							p.fromDatabase=true;
							p.appActName=appActName;				
							resMaps.put(p.appPackName,p);
						}
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return resMaps;
	}
	/**
	 * 获取缓存的新闻列表
	 * @param dbRead 
	 * @param nid 新闻id
	 * @param category 新闻类页id
	 * @return NewsItem
	 */
	public NewsItem getNewsListCache(SQLiteDatabase dbRead, String nid, String category) {
		Cursor cursor = null;
		NewsItem nItem = null;
		// A null nid returns null without querying.
		if (nid != null) {
			try {
				cursor = dbRead.query("news_list_cache", null, 
							"nid=? and category=?", new String[]{nid, category}, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					nItem = new NewsItem();
					// Only the first matching row is read. No match or any error gives null.
					if (cursor.moveToNext()) {
						nItem.newsId = cursor.getString(cursor.getColumnIndex("nid"));
						nItem.timestamp = cursor.getString(cursor.getColumnIndex("ts"));
						nItem.title = cursor.getString(cursor.getColumnIndex("title"));
						nItem.site = cursor.getString(cursor.getColumnIndex("site"));
						nItem.columnId = cursor.getString(cursor.getColumnIndex("category"));
						nItem.sourceTimestamp = cursor.getString(cursor.getColumnIndex("sourcets"));
						nItem.url = cursor.getString(cursor.getColumnIndex("url"));
						NewsImage nImage = new NewsImage();
						nImage.url = cursor.getString(cursor.getColumnIndex("image_url"));
						nImage.height = cursor.getString(cursor.getColumnIndex("image_height"));
						nImage.width = cursor.getString(cursor.getColumnIndex("image_width"));
						nItem.image = nImage;
						nItem.contents = cursor.getString(cursor.getColumnIndex("contents"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				nItem = null;
			}
			finally {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}
		}
		return nItem;
	}
	/**
	 * 功能：根据包名删除资源
	 * @param packName
	 */
	public void deleteResourcesByPackage(SQLiteDatabase dbWrite, String packName) {
		Cursor cursor = null;
		try {
			cursor = dbWrite.query("appresource", new String[]{"appColumnId"},
					"appPackName = ?",new String[]{packName}, null, null, null);
			if (cursor !=null) {
				while (cursor.moveToNext()) {
					// The first pass deletes every row for the package, so later passes delete
					// nothing.
					dbWrite.delete("appresource", 
							"appPackName = ?",new String[]{packName});
					// The in-memory entry is removed only when the map is non-empty. It stays if
					// the package has no stored row.
					if (DataRegistry.resourceMap != null && DataRegistry.resourceMap.size() > 0) {
						DataRegistry.resourceMap.remove(packName);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if (cursor !=null) {
				cursor.close();
			}
		}
	}	
	/** 描述：更新单个资源下载大小*/
	public synchronized void updateDownloadedLength(SQLiteDatabase dbWrite, String resourceId,
			int fileSize) {
		dbWrite.beginTransaction();
		try {
			// Updates every thread's row for this resource, not one thread.
			dbWrite.execSQL("update downloadrecord " + "set downloadedlen=? where resourceId=?",
					new Object[]{fileSize,resourceId});
			dbWrite.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			dbWrite.endTransaction();
		}
	}
	/** 更新一条自定义数据 */
	public int updateCustomUrl2(SQLiteDatabase dbWrite, NavigateItem item) {
		int result = 0;
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", item.name);
			cv.put("url", item.url);
			// The row is matched by id against item.sortOrder.
			dbWrite.update("custom_url", cv, "id = ?", new String[] {String.valueOf(item.sortOrder)});
		} catch (Exception e) {
			// Returns 0 whether or not a row matched, and -1 only when an exception was thrown.
			result = -1;
			e.printStackTrace();
		}
		return result;
	}
	/** 按url更新历史导航数据 */
	public int updateHistoryUrlByUrl(SQLiteDatabase dbWrite, Url info) {
		int result = 0;
		Cursor cursor = null;
		dbWrite.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("title", info.getTitle());
			cv.put("iconFile",info.getIconFile());
			cv.put("isBookmark", String.valueOf(info.isBookmark()));
			cv.put("time", info.getTime());
			// Matched by address, so the url column itself is not rewritten.
			dbWrite.update("historyyurl", cv, "url = ?", new String[] {info.getUrl()});
			dbWrite.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		} finally {
			dbWrite.endTransaction();
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/** 查询某资源某下载线程记录的文件大小 */
	public int getDownloadedSize(SQLiteDatabase dbRead, String resourceId, int threadId) {
		Cursor cursor = null;
		int size=0;
		try {
			cursor = dbRead.rawQuery("select filesize from downloadrecord where resourceId=?" +
					" and threadid =?", new String[]{resourceId, String.valueOf(threadId)});
			// With no matching row, or on any error, the size stays 0. Only the first row is read.
			if (cursor.moveToFirst()) {
				size = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return size;
	}
	/** 保存软件更新资源信息 ,如果已存在相同包名,则覆盖更新*/
	public synchronized int saveAppUpdates(SQLiteDatabase dbWrite, List<AppResource> list){
		int result = 0;
		Cursor cursor = null;
		if (list!=null) {
			dbWrite.beginTransaction();
			try {
				for (com.jalvaza.navigate.model.AppResource resource: list) {
					cursor = dbWrite.query("app_update", new String[]{"resourceId"},
							"appPackName =? ",new String[]{resource.appPackName},null, null, null);
					// Upsert by package name. Inserted rows are not counted in the result, only
					// updated rows are.
					if (cursor != null && cursor.getCount() > 0) {
						ContentValues cv = new ContentValues();
						while (cursor.moveToNext()) {
							cv.put("newVersionCode", resource.newVersionCode);
							cv.put("appDownloadUrl", resource.appDownloadUrl);
							cv.put("newVersion", resource.newVersion);
							cv.put("newVersionSize", resource.newVersionSize);
							cv.put("creatTime", resource.createTime);
							cv.put("updateDescrip", resource.updateDescription);
							result += dbWrite.update("app_update", cv,"appPackName = ?", new String[]{resource.appPackName});
						}
					}else {
						ContentValues cv = new ContentValues();
						cv.put("resourceId", resource.resourceId);
						cv.put("appName", resource.appName);
						cv.put("appPackName", resource.appPackName);
						cv.put("newVersionSize", resource.newVersionSize);
						cv.put("newVersionCode", resource.newVersionCode);
						cv.put("appDownloadUrl", resource.appDownloadUrl);
						cv.put("newVersion", resource.newVersion);
						cv.put("creatTime", resource.createTime);
						cv.put("updateDescrip", resource.updateDescription);
						dbWrite.insert("app_update", null, cv);
					}
					cursor.close();
				}
				// Any exception rolls back the whole list and returns 0.
				dbWrite.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				result = 0;
			}
			finally{
				if (cursor !=null) {
					cursor.close();
				}
				dbWrite.endTransaction();
			}
		}
		return result;
	}
}
