package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.Url;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 数据库读写操作
 */
public class NavigateDao {

    public final String databaseName;

    public final String gameUrlTable;
    public final String customUrlTable;

    public final String firstKey;
    public final String secondKey;

    // 读取所有classId，以逗号拼接
    public String getClassIds(SQLiteDatabase sqLiteDatabase) {
        StringBuffer buffer = new StringBuffer();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query("custom_url_from_service_mutisearch", new String[]{"classId"}, null, null,
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String classId = cursor.getString(cursor.getColumnIndex("classId"));
                    // 跳过classId=2677
                    if (classId != null && !classId.equals("2677") && !classId.equals("") && !classId.equals("null")) {
                        buffer.append(",").append(classId);
                    }
                }
            }
        } catch (Exception e) {
            // A failure part way through still returns the ids gathered so far.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return buffer.toString();
    }

    /**
     * 修改自定义栏目在数据库中分类ID
     *
     * @param appInfo
     */
    public synchronized int updateCustomUrl(SQLiteDatabase sqLiteDatabase,
                                            CustomUrl appInfo) {
        sqLiteDatabase.beginTransaction();
        int reult = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("classId", appInfo.classId);
            values.put("img", appInfo.img);
            // When hidden is false this returns 0 before any update. The finally block ends the
            // transaction without marking it successful, so nothing is written, and isCustom is
            // only ever stored as true.
            if (!appInfo.hidden) {
                return reult;
            }
            values.put("isCustom", appInfo.hidden);
            reult += sqLiteDatabase.update("custom_url", values, " name=? and url=?",
                    new String[]{(appInfo.name), appInfo.url});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return reult;
    }

    /**
     * 保存应用的资源信息
     *
     * @param resource 应用的资源信息
     */
    public synchronized int saveAppResource(SQLiteDatabase sqLiteDatabase, AppResource resource) {
        int reult = 0;
        ContentValues values = new ContentValues();
        Cursor cursor = sqLiteDatabase.query("appresource", new String[]{"resourceId"},
                "appPackName = ?", new String[]{resource.appPackName}, null, null, null);
        // An existing package only has its appStatus refreshed; the other columns keep their first
        // saved values.
        if (cursor != null && cursor.getCount() > 0) {// 之前已经存进去的，只要要处理appStatus了
            values.put("appStatus", resource.appStatus);
            reult += sqLiteDatabase.update("appresource", values, "appPackName = ?",
                    new String[]{resource.appPackName});
        } else {// 如果之前没有存进去，那就要存了
            values.put("resourceId", resource.resourceId);
            values.put("appName", resource.appName);
            values.put("appPackName", resource.appPackName);
            // appColumnId takes packageLabel and appActName takes tag.
            values.put("appColumnId", resource.packageLabel);
            values.put("appStatus", resource.appStatus);
            values.put("appActName", resource.tag);
            // insert returns the new row id, or -1 on failure, so this result is a row id rather
            // than a row count.
            reult += sqLiteDatabase.insert("appresource", null, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return reult;
    }

    // 保存历史链接，已存在的不重复保存
    public int saveHistoryUrl(SQLiteDatabase sqLiteDatabase, Url url) {
        sqLiteDatabase.beginTransaction();
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = sqLiteDatabase.query("historyyurl", null, "url=?", new String[]{url.getLinkUrl()}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                // Columns are filled from getters with other names: title from getThumbUrl,
                // iconFile from getDescription, time from getTitle. Keep this mapping in step with
                // the readers of historyyurl.
                values.put("title", url.getThumbUrl());//标题
                values.put("url", url.getLinkUrl());//url地址
                values.put("iconFile", url.getDescription());//url图标
                // Stored as the text "true" or "false", not as 0 or 1.
                values.put("isBookmark", String.valueOf(url.isVisible()));
                values.put("time", url.getTitle());//时间
                result += sqLiteDatabase.insert("historyyurl", null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips setTransactionSuccessful, so endTransaction in finally rolls
            // back the insert.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.endTransaction();
        }
        return result;
    }

    /**
     * 获取downloadrecord表中已下载的长度
     *
     * @param downloadURL
     * @param threadid
     */
    public synchronized int getDownloadedLength(SQLiteDatabase sqLiteDatabase,
                                                String downloadURL, int threadid) {
        Cursor cursor = null;
        int downloadlen = 0;
        try {
            // The downloadURL argument is matched against the resourceId column, and threadid is
            // bound as text.
            cursor = sqLiteDatabase.rawQuery(
                    "select downloadedlen from downloadrecord where resourceId=? and threadid =?",
                    new String[]{downloadURL, String.valueOf(threadid)});
            if (cursor.moveToFirst()) {
                downloadlen = cursor.getInt(0);
            }
        } catch (Exception e) {
            // No row and any failure both give 0, so a download with no record starts from the
            // beginning.
            return downloadlen;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadlen;
    }

    /**
     * 保存搜索历史到app_search_history表中
     *
     * @param history
     */
    public synchronized int saveSearchHistory(SQLiteDatabase sqLiteDatabase, String history,
                                              long time) {
        int result = 0;
        sqLiteDatabase.beginTransaction();
        try {
            Cursor cursor = sqLiteDatabase.query("app_search_history", new String[]{"time"},
                    "history=?", new String[]{history}, null, null, null);
            ContentValues values = null;
            // One row per history text; repeating a search only moves its time forward.
            if (cursor != null && cursor.getCount() > 0) {
                values = new ContentValues();
                values.put("time", time);
                result += sqLiteDatabase.update("app_search_history", values, "history = ?",
                        new String[]{history});
            } else {
                values = new ContentValues();
                values.put("history", history);
                values.put("time", time);
                result += sqLiteDatabase.insert("app_search_history", null, values);
            }
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return result;
    }

    /**
     * 应用的点击量自增1
     *
     * @param appName 应用名称
     * @param appPackName 应用的包名
     * @param vt
     */
    public synchronized int incrementAppClick(SQLiteDatabase sqLiteDatabase, String appName,
                                              String appPackName, String vt) {
        ContentValues values = new ContentValues();
        int reult = 0;
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query("app_click", new String[]{"clickCount"},
                    "appPackName=? and vt = ?", new String[]{appPackName, vt}, null, null, null);
            // Rows are keyed by package name and vt together, so one app can hold a separate count
            // for each vt.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // This read and the later write are not in a transaction; synchronized only orders
                // calls made on this same instance.
                int clickCount = cursor.getInt(cursor.getColumnIndex("clickCount"));
                values.put("clickCount", ++clickCount);
                reult += sqLiteDatabase.update("app_click", values, "appPackName=? and vt = ?",
                        new String[]{appPackName, vt});
            } else {
                values.put("appName", appName);
                values.put("appPackName", appPackName);
                values.put("clickCount", 1);
                values.put("vt", vt);
                // Only a new row gets saveTime; later clicks leave it unchanged.
                values.put("saveTime", ApiUrls.lastUpdateTime);
                reult += sqLiteDatabase.insert("app_click", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return reult;
    }


    /**
     * Not synchronized; each call relies on its own transaction to group the writes for the list.
     */
    public int incrementDiscOftenApps(SQLiteDatabase database, ArrayList mUserMobileApps) {
        Cursor cursor = null;
        int reSult = 0;
        database.beginTransaction();
        try {
            for (Object object : mUserMobileApps) {
                // Every element must be an AppInfo; the row is keyed by getCategory(), not by a
                // name field.
                AppInfo app = (AppInfo) object;
                cursor = database.query("disc_often_app", null, "package_name=?", new String[]{app.getCategory()}, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToNext()) {
                            String s = cursor.getString(cursor.getColumnIndex("use"));
                            ContentValues values = new ContentValues();
                            // The use column is kept as text and parsed; a non-numeric value
                            // throws, and the whole list is then rolled back. reSult still counts
                            // the writes made before the failure.
                            values.put("use", (Integer.parseInt(s) + 1) + "");
                            reSult += database.update("disc_often_app", values, "package_name=?", new String[]{app.getCategory()});
                        }
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("package_name", app.getCategory());
                        // A new package starts at "0" and each later sighting adds 1, so after
                        // three calls for one package use reads "2".
                        values.put("use", "0");
                        reSult += database.insert("disc_often_app", null, values);
                    }
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return reSult;
    }


    /**
     * 保存栏目的名称和图标到app_cat_title表中
     *
     * @param catTitles 栏目列表
     */
    public synchronized int saveCatalogTitles(SQLiteDatabase sqLiteDatabase, LinkedList catTitles) {
        int reult = 0;
        // A null list returns 0 without opening a transaction.
        if (catTitles != null) {
            sqLiteDatabase.beginTransaction();
            try {
                // Each element must be a CategoryInfo; a cast failure is caught, the transaction
                // is rolled back and 0 is returned.
                for (CategoryInfo catalogTitle : (LinkedList<CategoryInfo>) catTitles) {
                    Cursor cursor = sqLiteDatabase.query("app_cat_title", new String[]{"catalog_id"},
                            "catalog_id = ?", new String[]{String.valueOf(catalogTitle.id)}, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        ContentValues values = new ContentValues();
                        values.put("name", catalogTitle.name);
                        values.put("iconUrl", catalogTitle.iconUrl);
                        reult += sqLiteDatabase.update("app_cat_title", values, "catalog_id = ?",
                                new String[]{String.valueOf(catalogTitle.id)});
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("catalog_id", catalogTitle.id);
                        values.put("name", catalogTitle.name);
                        values.put("iconUrl", catalogTitle.iconUrl);
                        reult += sqLiteDatabase.insert("app_cat_title", null, values);
                    }
                    cursor.close();
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
        return reult;
    }

    /**
     * 批量保存荐应用的数据到tuijian_resource表中
     *
     * @param appResources 要被保存的应用的资源信息
     * @param categoryId 应用的类别
     */
    public synchronized int saveTuijianResources(SQLiteDatabase sqLiteDatabase,
                                                 LinkedList appResources, String categoryId) {
        if (appResources == null) {
            return 0;
        }
        if (sqLiteDatabase == null) {
            return 0;
        }
        Cursor cursor = null;
        int reuslt = 0;
        // There is no transaction here, so each row is committed on its own; if a later row
        // throws, earlier rows stay written while the method returns 0.
        try {
            for (Object object : appResources) {
                AppResource resource = (AppResource) object;
                cursor = sqLiteDatabase
                        .query("tuijian_resource",
                                new String[]{"resourceId"},
                                "appPackName = ? and appColumnId =?",
                                new String[]{resource.appPackName, categoryId},
                                null, null, null);
                // The key is package name plus the categoryId argument, so the same app can be
                // listed under several categories.
                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("resourceId", resource.resourceId);
                    values.put("appName", resource.appName);
                    values.put("appIconUrl", resource.iconUrl);
                    values.put("appDownloadUrl", resource.appDownloadUrl);
                    values.put("appFileSize", resource.appFileSize);
                    // detailUrl is filled from appMd5.
                    values.put("detailUrl", resource.appMd5);
                    reuslt += sqLiteDatabase.update("tuijian_resource", values,
                            "appPackName = ? and appColumnId = ?",
                            new String[]{resource.appPackName, categoryId});

                } else {
                    ContentValues values = new ContentValues();
                    values.put("resourceId", resource.resourceId);
                    values.put("appName", resource.appName);
                    values.put("appPackName", resource.appPackName);
                    values.put("appColumnId", categoryId);
                    values.put("appIconUrl", resource.iconUrl);
                    values.put("appDownloadUrl", resource.appDownloadUrl);
                    values.put("appFileSize", resource.appFileSize);
                    values.put("detailUrl", resource.appMd5);
                    reuslt += sqLiteDatabase.insert("tuijian_resource", null, values);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The caller's list is always emptied here, whether the loop finished or failed, so
            // callers must not reuse it afterwards.
            appResources.clear();
        }
        return reuslt;
    }

    public synchronized int saveAppResources(SQLiteDatabase sqLiteDatabase, List appResources) {
        int result = 0;
        if (null == appResources) {
            return result;
        }
        Cursor cursor = null;
        sqLiteDatabase.beginTransaction();
        try {
            for (Object object : appResources) {
                AppResource resource = (AppResource) object;
                cursor = sqLiteDatabase
                        .query("appresource",
                                new String[]{"resourceId"},
                                "appPackName = ? and appColumnId = ?",
                                new String[]{resource.appPackName, resource.packageLabel},
                                null, null, null);
                // Status 5 makes currentSize equal maxSize; this writes into the caller's
                // AppResource before the row is saved, so the object keeps the change.
                if (resource.appStatus == 5) {
                    resource.downloadState = resource.fileMaxSize;
                }
                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("appStatus", resource.appStatus);
                    values.put("currentSize", resource.downloadState);
                    values.put("maxSize", resource.fileMaxSize);
                    // This rewrites appColumnId with the same value the where clause matched, so
                    // the key never changes.
                    values.put("appColumnId", resource.packageLabel);
                    // newVersionCode is filled from sortOrder.
                    values.put("newVersionCode", resource.sortOrder);
                    result += sqLiteDatabase.update("appresource", values,
                            "appPackName = ? and appColumnId = ?",
                            new String[]{resource.appPackName, resource.packageLabel});
                } else {
                    ContentValues values = new ContentValues();
                    values.put("resourceId", resource.resourceId);
                    values.put("appName", resource.appName);
                    values.put("appPackName", resource.appPackName);
                    values.put("appColumnId", resource.packageLabel);
                    values.put("appIconUrl", resource.iconUrl);
                    values.put("appDownloadUrl", resource.appDownloadUrl);
                    values.put("newVersionCode", resource.sortOrder);
                    values.put("appFileSize", resource.appFileSize);
                    values.put("appStatus", resource.appStatus);
                    values.put("currentSize", resource.downloadState);
                    values.put("maxSize", resource.fileMaxSize);
                    result += sqLiteDatabase.insert("appresource", null, values);
                }
                cursor.close();
            }
            // Only reached when every row succeeded; any exception rolls back the whole list and
            // returns 0.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            sqLiteDatabase.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public synchronized int saveAppResourcesWithStatus(SQLiteDatabase sqLiteDatabase,
                                                       List appResources,
                                                       int appStatus) {
        int reuslt = 0;
        if (null == appResources) {
            return reuslt;
        }
        Cursor cursor = null;
        sqLiteDatabase.beginTransaction();
        try {
            for (Object object : appResources) {
                AppResource resource = (AppResource) object;
                cursor = sqLiteDatabase
                        .query("appresource",
                                new String[]{"resourceId"},
                                "appPackName = ? and appColumnId = ?",
                                new String[]{resource.appPackName, resource.packageLabel},
                                null, null, null);
                // The test reads the resource's own appStatus, but the stored status is always the
                // appStatus argument, so the two can differ.
                if (resource.appStatus == 5) {
                    resource.downloadState = resource.fileMaxSize;
                }
                // Unlike saveAppResources, the update leaves newVersionCode and appColumnId
                // untouched, and the insert never sets newVersionCode.
                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("appStatus", appStatus);
                    values.put("currentSize", resource.downloadState);
                    values.put("maxSize", resource.fileMaxSize);
                    reuslt += sqLiteDatabase.update("appresource", values,
                            "appPackName = ? and appColumnId = ?",
                            new String[]{resource.appPackName, resource.packageLabel});

                } else {
                    ContentValues values = new ContentValues();
                    values.put("resourceId", resource.resourceId);
                    values.put("appName", resource.appName);
                    values.put("appPackName", resource.appPackName);
                    values.put("appColumnId", resource.packageLabel);
                    values.put("appIconUrl", resource.iconUrl);
                    values.put("appDownloadUrl", resource.appDownloadUrl);
                    values.put("appFileSize", resource.appFileSize);
                    values.put("appStatus", appStatus);
                    values.put("currentSize", resource.downloadState);
                    values.put("maxSize", resource.fileMaxSize);
                    reuslt += sqLiteDatabase.insert("appresource", null, values);
                }
                cursor.close();
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            sqLiteDatabase.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return reuslt;
    }
}
