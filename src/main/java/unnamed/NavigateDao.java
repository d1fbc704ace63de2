/*
 * A singleton data-access layer over one SQLite database. Each method takes an open
 * SQLiteDatabase, usually from getDatabase (1 gives the cached read handle, 0 the write handle),
 * and reads or writes one group of tables: navigation links and their class trees, search and
 * browsing history, bookmarks, app resources with download records and update offers, news caches,
 * and single-row click counters with their period start times. Readers copy cursor rows into model
 * objects and close the cursor in finally. Most writers look for an existing row and then update
 * or insert, often inside one transaction so a failure rolls the whole batch back. Many methods
 * catch exceptions, print them, and return 0, -1, null or a partial result instead of throwing.
 * Several readers recompute the stored app status from the package manager and the apk files on
 * disk, and skip packages found in AppResourceHelper.resourceCache.
 */
package unnamed;

import com.jalvaza.navigate.model.response.UrlRootClassifyInfo;

import com.jalvaza.navigate.model.response.SortUrlNavigateInfo;

import com.jalvaza.navigate.model.response.DefaultUrlNavigate;

import com.jalvaza.navigate.model.response.OftenUrlNavigateInfo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.jalvaza.navigate.model.Url;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import android.content.ContentValues;
import com.jalvaza.navigate.model.AppResource;
import android.content.pm.PackageManager;
import android.util.Log;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.jalvaza.navigate.model.request.AppClickInfo;
import com.jalvaza.navigate.model.ClassClickInfo;
import com.jalvaza.navigate.model.request.ClassMoreClick;

/**
 * Only getInstance creates this object. The private constructor leaves both database handles null
 * until getDatabase opens them. Methods marked synchronized share the singleton's lock; unmarked
 * ones run without it.
 */
public class NavigateDao {
    /**
     * Created by the first getInstance call and never reset by any code in this class.
     */
    private static NavigateDao instance = null;
    /**
     * These constants name the tables, but many queries below spell the table name as a literal
     * instead. Changing a constant therefore does not redirect those queries.
     */
    public final String databaseName = "navigate.db";
    public final String urlNavigateTable = "url_navigate";
    public final String recommendResourceTable = "tuijian_resource";
    public final String navigateUrlSortTable = "navigate_url_sort";
    private final int tableVersion = 19;

    public final String customUrlMultiSearchTable = "custom_url_mutisearch";
    public final String customUrlFromServiceMultiSearchTable = "custom_url_from_service_mutisearch";

    public final String necessResourceTable = "necess_resource";
    public final String mostBestResourceTable = "mostbest_resource";
    public final String localResourceTable = "local_resource";
    public final String customUrlFromServiceTable = "custom_url_from_service";

    public final String otherLinksUrlTable = "other_links_url";
    public final String urlAdsTable = "URL_ADS";
    public final String appResourceTable = "appresource";
    public final String downloadRecordTable = "downloadrecord";
    public final String classfyUpdateTable = "classfy_update";
    public final String msHisDataTable = "ms_hisdata";
    public final String gameHisDataTable = "game_hisdata";
    public final String msCustomQueryTable = "ms_custom_query";
    public final String msCustomQueryFromServiceTable = "ms_custom_query_from_service";
    public final String appSearchHistoryTable = "app_search_history";
    /** app删除记录表 */
    public final String appDeleteRecordTable = "app_delete_record";
    /** 磁盘常用app 记录表 **/
    public final String discOftenAppTable = "disc_often_app";
    /** 应用分类表 */
    public final String appCatTitleTable = "app_cat_title";
    public final String newsClassTable = "newsclass";
    public final String newsListCacheTable = "news_list_cache";
    public final String newsImageCacheTable = "news_image_cache";
    public final String newsClickCountTable = "newsclickcount";
    public final String famousUrlTable = "famous_url";// 名站导航
    public final String tabClickRecordTable = "tab_click_record"; // 标签页点击
    public final String fileClickRecordTable = "file_click_record"; // 文件点击
    public final String gameHallAdTable = "game_hall_ad";
    public final String gameHallMyGameTable = "game_hall_my_game";
    public final String gameHallMyGameStatTable = "game_hall_my_game_tongji";
    public final String mainIconClickRecordTable = "mainicon_click_record";
    public final String SpiritClickRecordTable = "spirit_click_record";
    public final String customUrlTable = "custom_url";// 自定义网址
    public final String classMoreClickCountTable = "class_more_clickcount";
    public final String twoCodeClickRecordTable = "towcode_click_record";
    public final String gameFindTable = "game_find";
    public final String gameFindCatTable = "game_find_cat";
    public final String gameFindSpecialTable = "game_find_special";
    public final String gameFindSpecialDetailTable = "game_find_special_detail";
    public final String pageCacheTable = "page_cache";
    public final String appClickTable = "app_click";
    public final String appUpdateTable = "app_update";
    public final String gameUrlTable = "game_url";
    public final String gameServerUrlTable = "game_server_url";
    public final String gameDeletedUrlTable = "game_deleted_url";
    public final String gameInfoTable = "game_info";
    public final String websiteDeletedUrlTable = "website_deleted_url";
    public final String newsDetailTable = "newsdetail";
    public final String delAppRecordTable = "delapprecore";
    /**
     * Every getInstance call replaces this, so the most recent caller's Context is the one used by
     * getDatabase's helper and by the install and apk checks in the loaders.
     */
    static Context appContext = null;
    /**
     * Opened on the first getDatabase(0) call and reused after that; no method in this class
     * closes it.
     */
    private SQLiteDatabase writeDatabase;
    /**
     * Opened on the first getDatabase(1) call and kept separate from the write handle.
     */
    private SQLiteDatabase readDatabase;

    private NavigateDao() {
    }

    /**
     * Stores the given Context even when the singleton already exists, and creates the instance
     * only on the first call. The class-level lock of this static synchronized method covers the
     * null check, so two threads cannot each build an instance.
     */
    public static synchronized NavigateDao getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new NavigateDao();
        }
        return instance;
    }

    /**
     * Reads every row of custom_url_mutisearch, in table order, into a NavigateItem. Each item is
     * marked hidden, the flag that saveCustomUrl and updateCustomUrl3 require before they write.
     * If an error occurs, the items read so far are returned.
     */
    public synchronized List getCustomUrlMultiSearch(SQLiteDatabase database) {
        Cursor cursor = null;
        List list = new ArrayList();

        try {
            cursor = database.query(customUrlMultiSearchTable, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    NavigateItem navigateItem = new NavigateItem();
                    // The row id is kept in sortOrder, which is the value deleteCustomUrl3 takes
                    // to remove that row.
                    navigateItem.sortOrder = cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_ID));
                    navigateItem.className = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_NAME));
                    navigateItem.classId = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_ID));
                    navigateItem.name = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_NAME));
                    navigateItem.url = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_URL));
                    navigateItem.img = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_IMG));
                    navigateItem.position = cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_POSITION));
                    navigateItem.hidden = true;
                    list.add(navigateItem);
                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Joins the usable classIds of custom_url_mutisearch with those of
     * custom_url_from_service_mutisearch into one comma list; duplicates are kept. Every id is
     * written with a comma in front, so the text starts with one extra comma, which the delete
     * removes. For example, local ids 3 and 5 plus service id 7 build ",3,5,7" and return "3,5,7".
     * With no ids at all, the result is an empty string.
     */
    public String getCustomUrlMultiSearchClassIds(SQLiteDatabase database) {
        StringBuffer stringBuffer = new StringBuffer();
        Cursor cursor = null;
        try {
            cursor = database.query(customUrlMultiSearchTable, new String[]{Key.DATABASE_ITEM_CLASS_ID}, null, null,
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String classId = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_ID));
                    // Blank ids and the text "null" are skipped so they never produce an empty
                    // entry such as "3,,5".
                    if (classId != null && !classId.equals("") && !classId.equals("null")) {
                        stringBuffer.append(",").append(classId);
                    }
                }
            }
            // getClassIds returns its ids already led by a comma, or nothing, so the two parts
            // join here without a separator.
            stringBuffer.append(getClassIds(database));
            // drop the leading comma
            stringBuffer.delete(0, 1);
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Empties custom_url_from_service_mutisearch. The return is a status, 0 on success and -1 when
     * delete throws, not the number of rows removed.
     */
    public synchronized int deleteCustomUrlFromServiceMultiSearch(SQLiteDatabase database) {
        int mCode = 0;
        try {
            database.delete(customUrlFromServiceMultiSearchTable, null, null);
        } catch (Exception exception) {
            mCode = -1;
            exception.printStackTrace();
        }
        return mCode;
    }

    /**
     * Removes every ad row with raw SQL. Errors are printed and otherwise ignored, so the caller
     * cannot tell whether the table was actually cleared.
     */
    public synchronized void clearUrlAds(SQLiteDatabase database) {
        try {
            database.execSQL("delete from " + urlAdsTable + ";");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads URL_ADS in table order into ItemInfo objects, mapping id to index, title to name and
     * link to url. These are the same columns insertAds writes, so an ad list read back keeps the
     * indexes it was stored with.
     */
    public List getUrlAds(SQLiteDatabase database) {
        List adsList = new ArrayList<ItemInfo>();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery("select * from " + urlAdsTable, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.setIndex(cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_ID)));
                    itemInfo.setName(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_TITLE)));
                    itemInfo.setUrl(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_LINK)));

                    adsList.add(itemInfo);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adsList;
    }

    /**
     * Returns every ms_hisdata string in table order. Duplicates are included, because
     * addMsHisData inserts without checking for an existing entry.
     */
    public synchronized List getMsHisData(SQLiteDatabase database) {
        List historyData = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query(msHisDataTable, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String data = new String();
                    data = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_DATA));
                    historyData.add(data);
                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return historyData;
    }

    /**
     * Empties ms_hisdata. Returns 0 on success and -1 when delete throws; the count of removed
     * rows is not reported.
     */
    public synchronized int deleteMsHisData(SQLiteDatabase database) {
        int mCode = 0;
        try {
            database.delete(msHisDataTable, null, null);
        } catch (Exception exception) {
            mCode = -1;
            exception.printStackTrace();
        }
        return mCode;
    }

    /**
     * Lists the history strings newest first, ordered by the time column that saveSearchHistory
     * refreshes whenever a term is searched again. Reading stops as soon as ten entries are
     * collected, so older rows never reach the caller.
     */
    public synchronized ArrayList getSearchHistory(SQLiteDatabase database) {
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        try {
            cursor = database.rawQuery(
                    "select * from " + appSearchHistoryTable + " order by " + Key.DATABASE_ITEM_TIME + " desc",
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String history = new String();
                    history = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_HISTORY));
                    list.add(history);
                    // at most the 10 latest entries
                    if (list.size() >= 10) {
                        break;
                    }
                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Empties app_search_history entirely. Removing a single term is done by the overload that
     * takes the search key.
     */
    public synchronized int deleteSearchHistory(SQLiteDatabase database) {
        int mCode = 0;
        try {
            database.delete(appSearchHistoryTable, null, null);
        } catch (Exception exception) {
            mCode = -1;
            exception.printStackTrace();
        }
        return mCode;
    }

    /**
     * Empties ms_custom_query. Returns 0 on success or -1 on error, never a row count.
     */
    public synchronized int deleteMsCustomQuery(SQLiteDatabase database) {
        int mCode = 0;
        try {
            database.delete(msCustomQueryTable, null, null);
        } catch (Exception exception) {
            mCode = -1;
            exception.printStackTrace();
        }
        return mCode;
    }

    /**
     * Reads the user's search options from ms_custom_query with the row id in sortOrder. Every
     * item comes back hidden, the flag insertCustomQueries and insertCustomUrl2 check, so a list
     * read here can be written back unchanged.
     */
    public synchronized List getMsCustomQueries(SQLiteDatabase database) {
        Cursor cursor = null;
        List queries = new ArrayList();
        NavigateItem navigateItem = null;
        try {
            cursor = database.query(msCustomQueryTable, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    navigateItem = new NavigateItem();
                    navigateItem.sortOrder = cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_ID));
                    navigateItem.className = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_NAME));
                    navigateItem.classId = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_ID));
                    navigateItem.name = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_NAME));
                    navigateItem.url = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_URL));
                    navigateItem.img = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_IMG));
                    navigateItem.position = cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_POSITION));
                    navigateItem.hidden = true;
                    queries.add(navigateItem);
                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return queries;
    }

    /**
     * Same comma join as getCustomUrlMultiSearchClassIds, but over ms_custom_query alone. For
     * example, rows with classIds 4 and 9 build ",4,9", and removing the first comma returns
     * "4,9".
     */
    public String getMsCustomQueryClassIds(SQLiteDatabase database) {

        StringBuffer stringBuffer = new StringBuffer();
        Cursor cursor = null;
        try {
            cursor = database.query(msCustomQueryTable, new String[]{Key.DATABASE_ITEM_CLASS_ID}, null, null, null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String classId = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_ID));
                    if (classId != null && !classId.equals("") && !classId.equals("null")) {
                        stringBuffer.append(",").append(classId);
                    }
                }
            }
            // drop the leading comma
            stringBuffer.delete(0, 1);
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Loads app_cat_title rows in table order as CategoryInfo objects, reading the catalog_id,
     * name and iconUrl columns that saveCatalogTitles writes. This method is not synchronized, and
     * an error leaves a partial list.
     */
    public LinkedList getAppCategories(SQLiteDatabase database) {
        Cursor cursor = null;
        LinkedList list = new LinkedList();
        try {
            cursor = database.query(appCatTitleTable, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    CategoryInfo categoryInfo = new CategoryInfo();
                    categoryInfo.id = cursor.getInt(cursor.getColumnIndex(Key.DATABASE_CATEGORY_ID));
                    categoryInfo.name = cursor.getString(cursor.getColumnIndex(Key.DATABASE_CATEGORY_NAME));
                    categoryInfo.iconUrl = cursor.getString(cursor.getColumnIndex(Key.DATABASE_CATEGORY_ICONURL));
                    list.add(categoryInfo);

                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the links recorded by saveDeletedUrl, with the row id in sortOrder. hidden is set to
     * true on each item whatever isCustom value was stored.
     */
    public synchronized List getWebsiteDeletedUrls(SQLiteDatabase database) {
        Cursor cursor = null;
        List list = new ArrayList();
        try {
            cursor = database.query(websiteDeletedUrlTable, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    NavigateItem navigateItem = new NavigateItem();
                    navigateItem.sortOrder = cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_ID));
                    navigateItem.className = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_NAME));
                    navigateItem.classId = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_ID));
                    navigateItem.name = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_NAME));
                    navigateItem.url = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_URL));
                    navigateItem.img = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_IMG));
                    navigateItem.position = cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_POSITION));
                    navigateItem.hidden = true;
                    list.add(navigateItem);
                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Collects the classIds of custom_url_from_service as ",a,b", keeping the leading comma.
     * getCustomUrlClassIds appends this text to its own list and strips one comma from the front
     * of the whole string. Rows with classId 2677, a blank id or "null" are left out.
     */
    public String getCustomUrlFromServiceClassIds(SQLiteDatabase database) {

        StringBuffer stringBuffer = new StringBuffer();
        Cursor cursor = null;
        try {
            cursor = database.query(customUrlFromServiceTable, new String[]{Key.DATABASE_ITEM_CLASS_ID}, null,
                    null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String classId = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_ID));
                    if (classId != null && !classId.equals("2677") && !classId.equals("") && !classId.equals("null")) {
                        stringBuffer.append(",").append(classId);
                    }
                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Reads the browsing history newest first by the time column. There is no catch, so a failing
     * query reaches the caller.
     */
    public List getHistoryUrls(SQLiteDatabase database) {
        List urlList = new ArrayList<Url>();
        Cursor cursor = database.query(Key.DATABASE_BROWSER_HISTORY, null, null, null, null,
                null, "time desc");
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Url url = new Url();
                url.setId(cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_ID)));
                // The title column is passed to setThumbUrl. The text column isBookmark, written
                // as "true" or "false" by the writers, is parsed back with Boolean.parseBoolean,
                // so any other text reads as false.
                url.setThumbUrl(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_TITLE)));
                url.setUrl(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_URL)));
                url.setIconFile(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_ICONFILE)));
                url.setTime(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_TIME)));
                url.setBookmark(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isBookmark"))));
                urlList.add(url);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return urlList;
    }

    /**
     * Deletes every history row. The result is always 0, whatever delete reports, and a delete
     * error is not caught.
     */
    public int clearHistoryUrls(SQLiteDatabase database) {
        int mCode = 0;
        database.delete(Key.DATABASE_BROWSER_HISTORY, null, null);
        return mCode;
    }

    /**
     * Same mapping as getHistoryUrls, applied to the bookmark table that insertBookmark fills,
     * with the newest time first.
     */
    public List getBookmarks(SQLiteDatabase database) {
        List urlList = new ArrayList<Url>();
        Cursor cursor = database.query(Key.DATABASE_BROWSER_BOOKMARK, null, null, null, null, null,
                "time desc");
        if (null != cursor && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                Url url = new Url();
                url.setId(cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_ID)));
                url.setThumbUrl(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_TITLE)));
                url.setUrl(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_URL)));
                url.setIconFile(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_ICONFILE)));
                url.setTime(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_TIME)));
                url.setBookmark(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isBookmark"))));
                urlList.add(url);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return urlList;
    }

    /** Table and column names used in the queries above. */
    private interface Key {
        /** integer */
        public static final String DATABASE_ITEM_ID = "id";
        public static final String DATABASE_BROWSER_HISTORY = "historyyurl";
        public static final String DATABASE_BROWSER_BOOKMARK = "bookmark";
        /** varchar */
        public static final String DATABASE_ITEM_TITLE = "title";
        /** varchar */
        public static final String DATABASE_ITEM_URL = "url";
        /** varchar */
        public static final String DATABASE_ITEM_ICONFILE = "iconFile";
        /** varchar */
        public static final String DATABASE_ITEM_TIME = "time";
        public static final String DATABASE_ITEM_CLASS_NAME = "className";
        /** varchar */
        public static final String DATABASE_ITEM_NAME = "name";
        public static final String DATABASE_ITEM_POSITION = "position";
        /** varchar */
        public static final String DATABASE_ITEM_LINK = "link";
        /** varchar */
        public static final String DATABASE_ITEM_CLASS_ID = "classId";
        /** varchar */
        public static final String DATABASE_ITEM_DATA = "data";
        /** varchar */
        public static final String DATABASE_ITEM_IMG = "img";
        /** varchar */
        public static final String DATABASE_ITEM_HISTORY = "history";

        /** integer */
        public static final String DATABASE_CATEGORY_ID = "catalog_id";
        /**
         * Has the same value "name" as DATABASE_ITEM_NAME; it is kept separate because
         * getAppCategories reads it from app_cat_title.
         */
        public static final String DATABASE_CATEGORY_NAME = "name";
        public static final String DATABASE_CATEGORY_ICONURL = "iconUrl";
    }

    // 读取所有classId，以逗号拼接
    public String getClassIds(SQLiteDatabase sqLiteDatabase) {
        // Reads custom_url_from_service_mutisearch directly. Each kept classId is returned led by
        // a comma, as in ",7,8", or the result is empty. getCustomUrlMultiSearchClassIds relies on
        // that leading comma and removes only the first character of the combined text.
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
                                            NavigateItem appInfo) {
        // Updates classId, img and isCustom of the custom_url rows matching both name and url. The
        // result is the number of rows updated, or 0 on error. updateOftenUrl reaches this method
        // through customItem.
        sqLiteDatabase.beginTransaction();
        int reult = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("classId", appInfo.classId);
            values.put("img", appInfo.img);
            // An item that is not hidden returns 0 before any write. The finally still ends the
            // transaction, which was never marked successful, so nothing is committed.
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
        if (cursor != null && cursor.getCount() > 0) {// 之前已经存进去的，只要要处理appStatus了
            values.put("appStatus", resource.appStatus);
            reult += sqLiteDatabase.update("appresource", values, "appPackName = ?",
                    new String[]{resource.appPackName});
        } else {// 如果之前没有存进去，那就要存了
            values.put("resourceId", resource.resourceId);
            values.put("appName", resource.appName);
            values.put("appPackName", resource.appPackName);
            values.put("appColumnId", resource.packageLabel);
            values.put("appStatus", resource.appStatus);
            values.put("appActName", resource.tag);
            reult += sqLiteDatabase.insert("appresource", null, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return reult;
    }

    // 保存历史链接，已存在的不重复保存
    public int saveHistoryUrl(SQLiteDatabase sqLiteDatabase, Url url) {
        // The lookup and the insert share one transaction on this handle. The Url getters fill the
        // columns: getLinkUrl is the url key, getThumbUrl the title, getDescription the iconFile,
        // isVisible the isBookmark text and getTitle the time. Returns the new row id, or 0 when
        // the url is already stored or an error occurs.
        sqLiteDatabase.beginTransaction();
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = sqLiteDatabase.query("historyyurl", null, "url=?", new String[]{url.getLinkUrl()}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put("title", url.getThumbUrl());//标题
                values.put("url", url.getLinkUrl());//url地址
                values.put("iconFile", url.getDescription());//url图标
                values.put("isBookmark", String.valueOf(url.isVisible()));
                values.put("time", url.getTitle());//时间
                result += sqLiteDatabase.insert("historyyurl", null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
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
        // Reads downloadedlen for one resource and thread, matching the resourceId column against
        // the downloadURL argument. Only the first matching row is read. A missing row or any
        // error gives 0; saveDownloadRecord replaces earlier rows for the same pair.
        Cursor cursor = null;
        int downloadlen = 0;
        try {
            cursor = sqLiteDatabase.rawQuery(
                    "select downloadedlen from downloadrecord where resourceId=? and threadid =?",
                    new String[]{downloadURL, String.valueOf(threadid)});
            if (cursor.moveToFirst()) {
                downloadlen = cursor.getInt(0);
            }
        } catch (Exception e) {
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
        // Upserts one search term inside a transaction. Returns the update count or the new row
        // id, or 0 after a rollback.
        int result = 0;
        sqLiteDatabase.beginTransaction();
        try {
            Cursor cursor = sqLiteDatabase.query("app_search_history", new String[]{"time"},
                    "history=?", new String[]{history}, null, null, null);
            ContentValues values = null;
            // A term already stored only gets its time replaced, which moves it to the front of
            // getSearchHistory instead of adding a second row.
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
        // Counts clicks per package and vt in app_click. The read and the write are not in a
        // transaction; only the method lock orders callers that go through this singleton. Returns
        // the update count or the new row id, or 0 on error.
        ContentValues values = new ContentValues();
        int reult = 0;
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query("app_click", new String[]{"clickCount"},
                    "appPackName=? and vt = ?", new String[]{appPackName, vt}, null, null, null);
            // A known pair has its count read and written back plus one, so 4 becomes 5. An unseen
            // pair is inserted with count 1 and stamped with ApiUrls.lastUpdateTime as saveTime,
            // which queryNavigateStatTime reads later.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int clickCount = cursor.getInt(cursor.getColumnIndex("clickCount"));
                values.put("clickCount", ++clickCount);
                reult += sqLiteDatabase.update("app_click", values, "appPackName=? and vt = ?",
                        new String[]{appPackName, vt});
            } else {
                values.put("appName", appName);
                values.put("appPackName", appPackName);
                values.put("clickCount", 1);
                values.put("vt", vt);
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
     * For each app, keyed by the value of getCategory stored as package_name, raises the text
     * counter "use" by one, or inserts an unseen key with "use" set to "0". An app therefore
     * reports 0 after its first pass and 1 after its second. All rows share one transaction, so an
     * exception such as a non-numeric "use" value rolls back the whole batch.
     */
    public int incrementDiscOftenApps(SQLiteDatabase database, ArrayList mUserMobileApps) {
        Cursor cursor = null;
        int reSult = 0;
        database.beginTransaction();
        try {
            for (Object object : mUserMobileApps) {
                // The list is raw, so every element must be an AppInfo; any other element makes
                // the cast throw and the batch roll back.
                AppInfo app = (AppInfo) object;
                cursor = database.query("disc_often_app", null, "package_name=?", new String[]{app.getCategory()}, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToNext()) {
                            String s = cursor.getString(cursor.getColumnIndex("use"));
                            ContentValues values = new ContentValues();
                            // The counter is stored as text, so it is parsed, incremented and
                            // written back as a string; for example "2" becomes "3".
                            values.put("use", (Integer.parseInt(s) + 1) + "");
                            reSult += database.update("disc_often_app", values, "package_name=?", new String[]{app.getCategory()});
                        }
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("package_name", app.getCategory());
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
        // Upserts each category by catalog_id in one transaction: known ids get a new name and
        // iconUrl, new ids are inserted. A null list returns 0 without touching the table.
        // Categories missing from the list keep their old rows, and any failure rolls back and
        // returns 0.
        int reult = 0;
        if (catTitles != null) {
            sqLiteDatabase.beginTransaction();
            try {
                for (CategoryInfo catalogTitle : (LinkedList<CategoryInfo>) catTitles) {
                    Cursor cursor = sqLiteDatabase.query("app_cat_title", new String[]{"catalog_id"},
                            "catalog_id = ?", new String[]{String.valueOf(catalogTitle.id)}, null, null, null);
                    // The lookup selects only catalog_id; it is used just to decide between update
                    // and insert.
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
        // Upserts recommendations keyed by package and the given categoryId. There is no
        // transaction, so each row commits on its own, and a failure midway keeps the earlier rows
        // while returning 0. The result is the sum of update counts and new row ids.
        if (appResources == null) {
            return 0;
        }
        if (sqLiteDatabase == null) {
            return 0;
        }
        Cursor cursor = null;
        int reuslt = 0;
        try {
            for (Object object : appResources) {
                AppResource resource = (AppResource) object;
                cursor = sqLiteDatabase
                        .query("tuijian_resource",
                                new String[]{"resourceId"},
                                "appPackName = ? and appColumnId =?",
                                new String[]{resource.appPackName, categoryId},
                                null, null, null);
                // An existing row keeps its package and column and gets every other field from the
                // resource.
                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("resourceId", resource.resourceId);
                    values.put("appName", resource.appName);
                    values.put("appIconUrl", resource.iconUrl);
                    values.put("appDownloadUrl", resource.appDownloadUrl);
                    values.put("appFileSize", resource.appFileSize);
                    // The detailUrl column receives appMd5, and loadRecommendResources returns
                    // that value as detailUrl.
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
            // Once both null checks pass, this empties the caller's list whether the save
            // succeeded or not.
            appResources.clear();
        }
        return reuslt;
    }

    /**
     * Upserts each resource keyed by package and packageLabel (stored as appColumnId) in one
     * transaction, so one package can hold a separate row per column. Returns the sum of update
     * counts and new row ids, or 0 after a rollback. A null list returns 0 before the transaction
     * starts.
     */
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
                // For a resource with status 5, downloadState is set to fileMaxSize on the
                // caller's own object, so the stored currentSize equals maxSize; for example,
                // maxSize 2048 stores currentSize 2048.
                if (resource.appStatus == 5) {
                    resource.downloadState = resource.fileMaxSize;
                }
                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("appStatus", resource.appStatus);
                    values.put("currentSize", resource.downloadState);
                    values.put("maxSize", resource.fileMaxSize);
                    values.put("appColumnId", resource.packageLabel);
                    // sortOrder is stored as newVersionCode, and the loaders read newVersionCode
                    // back into sortOrder, so the value survives the round trip.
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

    /**
     * Same upsert as saveAppResources, except that every row gets the appStatus argument instead
     * of the resource's own status. Updates leave appColumnId and newVersionCode untouched, and
     * inserts store no newVersionCode.
     */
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
                // This check uses the resource's own status, not the appStatus argument, so a
                // resource marked 5 still gets currentSize equal to maxSize whatever status is
                // stored.
                if (resource.appStatus == 5) {
                    resource.downloadState = resource.fileMaxSize;
                }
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

	// Inserts or updates app resources in the appresource table
	public synchronized int saveAppResources(SQLiteDatabase database,
			List<AppResource> list, String columnId) {
		// Keyed by package alone. An existing package has appStatus and appColumnId replaced on
		// every one of its rows, which moves it to columnId; a new package is inserted under
		// columnId. Runs in one transaction, returns 0 after a rollback, and empties the caller's
		// list whenever the list is non-null.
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
					if (app.appStatus == 5) {
						app.downloadState = app.fileMaxSize;
					}

					if (cursor != null && cursor.getCount() > 0) {
						ContentValues value = new ContentValues();
						value.put("appStatus", app.appStatus);
						// Only status and column change for a known package; its sizes, urls and
						// name are kept.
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
				list.clear();
			}
		}
		return id;
	}

	// Records home screen recommended apps into the necess_resource table
	public synchronized int saveNecessaryResources(SQLiteDatabase database,
			Map nameMap, Map resourceMap, String md5) {
		// Rebuilds necess_resource from scratch. For each column key it writes one row per app,
		// tagged tabname "necessary" and given className from nameMap, followed by one header row
		// (grandparentName "nece", parentName, parentId). A single "necemd5" row holding md5 comes
		// last. loadNecessResources, loadParentNames and loadNecessMd5 each read back one of these
		// three row kinds.
		int result = 0;
		if (resourceMap == null) {
			return result;
		}
		SQLiteDatabase sqLiteDatabase = database;
		if (sqLiteDatabase == null) {
			return result;
		}
		// Every old row is deleted first, outside the try and without a transaction, so a failure
		// later leaves the table partly rebuilt, and a delete error reaches the caller.
		database.execSQL("delete from " + "necess_resource");
		int insertId1 = 0, insertId = 0;
		try {
			Iterator it = resourceMap.keySet().iterator();
			while (it.hasNext()) {
				// Keys must be Integer objects. Any other key type throws here; the catch prints
				// it, and rows already inserted stay.
				int column = (Integer) it.next();
				List<AppResource> lst = (List) resourceMap.get(column);
				for (AppResource appResource : lst) {
					ContentValues value = new ContentValues();
					value.put("resourceId", appResource.resourceId);
					value.put("appName", appResource.appName);
					value.put("appPackName", appResource.appPackName);
					value.put("appColumnId", appResource.packageLabel);
					value.put("appIconUrl", appResource.iconUrl);
					value.put("appDownloadUrl", appResource.appDownloadUrl);
					value.put("appFileSize", appResource.appFileSize);
					value.put("appColumnName", appResource.description);
					// Fields go into differently named columns: pageSize into star, maxFileSize
					// into downCount, description into appColumnName, appMd5 into detailUrl.
					// loadNecessResources reads them back into star, downCount, appColumnName and
					// detailUrl.
					value.put("star", appResource.pageSize);
					value.put("detailUrl", appResource.appMd5);
					value.put("downCount", appResource.maxFileSize);
					value.put("tabname", "necessary");
					// className repeats the column's name on each app row, and that name is what
					// loadNecessResources selects on.
					value.put("className", (String) nameMap.get(column));
					insertId += (int) database.insert("necess_resource",
							null, value);
				}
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
			// The result sums the row ids of app rows only; the header and md5 rows are not
			// counted. For example, apps written as rows 10 and 11 give 21.
			result = insertId;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// Insert the news item into news_image_cache
	public int insertNewsItem(SQLiteDatabase database, NewsItem newsItem) {
		// Keeps one entry in news_image_cache by clearing the table and inserting the new item in
		// the same transaction. If anything throws before the commit, the rollback keeps the old
		// row. A null item returns 0 and leaves the table alone.
		int id = 0;
		if (newsItem != null) {
			database.beginTransaction();
			try {
				clearNewsImageCache(database);
				ContentValues value = new ContentValues();
				value.put("nid", newsItem.newsId);
				value.put("ts", newsItem.timestamp);
				value.put("title", newsItem.title);
				value.put("site", newsItem.site);
				value.put("category", newsItem.columnId);
				value.put("sourcets", newsItem.sourceTimestamp);
				value.put("url", newsItem.url);
				// Image columns are written only when the item has an image; otherwise they stay
				// null, and getNewsImage builds an image whose fields are null.
				if (newsItem.image != null) {
					value.put("image_url", newsItem.image.url);
					value.put("image_height", newsItem.image.height);
					value.put("image_width", newsItem.image.width);
				}
				value.put("contents", newsItem.contents);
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
		// Each handle is built by its own NavigateDatabaseHelper from the current appContext on
		// first use and then cached, so later calls return the same object. getInstance must have
		// supplied a Context before the first call.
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
		// Rows come highest appStatus first, and each is checked against the device before it is
		// kept. The stored status is replaced by what the package manager and the apk files show.
		// The result maps package name to AppResource. A query error reaches the caller, while
		// file and package-lookup errors are printed.
		Cursor cursor = null;
		HashMap appResourceMap = null;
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
					// This flag stays true on every path except a status-6 row whose package
					// equals its resourceId. Together with a non-zero status, it decides whether
					// the row is kept.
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
					// resourceCache is looked up by the package name's hashCode; a package found
					// there is left out without any status check.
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
					// An installed package is reported as status 6 whatever was stored. paused is
					// set when the stored newVersionCode is above the installed version, for
					// example stored 30 against installed 28.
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
									.getTempDir()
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
					appResource.appStatus = appStatus;
					appResource.downloadState = currentSize;
					appResource.fileMaxSize = maxSize;
					appResource.hidden = true;
					appResource.tag = app_act;
					// For example, stored 5, not installed and apk deleted becomes 0 and is not
					// added; stored 0, not installed and apk present becomes 5 and is added with
					// the apk's icon.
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
		// Takes the column id as given, without the 100 to 103 mapping that
		// loadResourcesByColumnId applies. The result maps package name to AppResource, and a
		// query error reaches the caller.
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
					// Rows with status 7 are kept exactly as stored, with no install or file
					// check.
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
						// Every other row is kept only if its package is installed, and is then
						// reported as status 6, with paused set when newVersionCode exceeds the
						// installed version. Uninstalled rows are dropped whatever their status.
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
		// Same filtering as loadResourcesByColumnIdFiltered, over rows of either of two columns. A
		// package stored in both columns ends up once in the map, holding the later row.
		Cursor cursor = null;
		HashMap appResourceMap = null;
		try {
			// The limit is concatenated into the SQL and applies to rows fetched before the skips
			// and install checks, so a limit of 10 can yield fewer than 10 entries.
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
		// Scans the whole appresource table across all columns. A row with status 5 whose apk is
		// missing is skipped without changing the stored row.
		Cursor cursor = null;
		List list = null;
		try {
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
					// For each kept row, the apk file supplies the icon and the version name; a
					// failing file read skips just that row.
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

	/**
	 * Removes the app_update offer of one package, so getAppUpdates and getIgnoredUpdates stop
	 * listing it; errors are printed.
	 */
	public synchronized void deleteUpdateRecord(SQLiteDatabase database,
			String packageName) {
		try {
			database.delete("app_update", "appPackName=?",
					new String[] { packageName });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Replaces the download record of one thread of a resource
	public synchronized void saveDownloadRecord(SQLiteDatabase database,
			String resourceId, int threadid, int downloadedlen, long filesize) {
		// Leaves a single record for this resource and thread: every existing row is deleted by
		// its id, then one row with the new downloadedlen and filesize is inserted. There is no
		// transaction, and the first query sits outside the try, so a query error reaches the
		// caller.
		Cursor cursor = database.query("downloadrecord",
				new String[] { "id" }, "resourceId=? and threadid=?",
				new String[] { resourceId, String.valueOf(threadid) },
				null, null, null);
		try {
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

	/** 删除一条自定义导航数据 */
	public int deleteCustomUrl(SQLiteDatabase dbWrite, int id) {
		// Deletes one custom_url row by id. An id of -1 means no row and returns 0 without a
		// query, as does a delete error. Otherwise returns the number of rows removed.
		int result = 0;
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
		// Writes only items whose hidden flag is true, storing that flag as isCustom; for other
		// items the transaction ends unmarked and 0 is returned. Returns the new row id, or 0 on
		// error.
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
			// insertOftenUrl reaches this method with an OftenUrlNavigateInfo's isCustom copied
			// into hidden, so only entries marked isCustom are stored.
			if (item.hidden) {
				cv.put("isCustom", item.hidden);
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
	 * 描述：保存应用资源，已存在相同包名则更新，否则插入
	 */
	public synchronized int saveAppResource2(SQLiteDatabase dbWrite, AppResource appResource) {
		// Upsert by package name alone, outside any transaction; errors are not caught. The update
		// branch leaves appColumnId as it was, while the insert branch stores
		// appResource.appColumnId, not the packageLabel that saveAppResource uses.
		int result = 0;
		ContentValues cv = new ContentValues();			
		Cursor cursor = dbWrite.query("appresource", new String[]{"resourceId"},
				"appPackName = ?", new String[]{appResource.appPackName}, null, null, null);
		if (cursor !=null &&cursor.getCount() > 0) {
			cv.put("resourceId", appResource.resourceId);
			cv.put("appName", appResource.appName);
			cv.put("appIconUrl", appResource.iconUrl);
			cv.put("appDownloadUrl", appResource.appDownloadUrl);
			cv.put("appFileSize", appResource.appFileSize);
			cv.put("appStatus", appResource.appStatus);
			// The update matches every row of the package, so all of its columns get the same id,
			// name, urls, size and status.
			result += dbWrite.update("appresource", cv,
					"appPackName = ?", new String[]{appResource.appPackName});
		}
		else {
			cv.put("resourceId", appResource.resourceId);
			cv.put("appName", appResource.appName);
			cv.put("appPackName", appResource.appPackName);
			cv.put("appColumnId", appResource.appColumnId);
			cv.put("appIconUrl", appResource.iconUrl);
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
		// Removes the package's row in one column only; its rows under other columns stay. Errors
		// are printed.
		try {
			dbWrite.delete("appresource","appPackName = ? and appColumnId = ?"
					, new String[] {appPackageName, columnId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/** 更新历史导航数据 */
	public int updateHistoryUrl(SQLiteDatabase dbWrite, Url info) {
		// Rewrites a history row found by its id, including its url. The result stays 0 whether or
		// not a row matched, so the caller gets no count.
		int result = 0;
		Cursor cursor = null;
		dbWrite.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("title", info.getThumbUrl());
			cv.put("url", info.getUrl());
			cv.put("iconFile",info.getIconFile());
			// This method reads the Url through getUrl, getIconFile, isBookmark and getTime, the
			// counterparts of the setters getHistoryUrls uses. saveHistoryUrl reads the same
			// object through getLinkUrl, getDescription, isVisible and getTitle.
			cv.put("isBookmark", String.valueOf(info.isBookmark()));
			cv.put("time", info.getTime());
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
		// For each listed package already in appresource, sets newVersionCode, appDownloadUrl and
		// newVersion on all of its rows. Packages not in the table are skipped, and nothing is
		// inserted. Runs in one transaction, which rolls back and returns 0 on error.
		int result = 0;
		Cursor cursor = null;
		if (list!=null) {
			dbWrite.beginTransaction();
			try {
				for (com.jalvaza.navigate.model.AppResource resource: list) {
					cursor = dbWrite.query("appresource", new String[]{"resourceId"},
							"appPackName =? ",new String[]{resource.appPackName},null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						ContentValues cv = new ContentValues();
						// The update runs once per matching row, and each run touches every row of
						// the package; a package with two rows therefore adds 2 twice, 4 in all.
						while (cursor.moveToNext()) {
							cv.put("newVersionCode", resource.newVersionCode);
							cv.put("appDownloadUrl", resource.appDownloadUrl);
							cv.put("newVersion", resource.newVersionName);
							result += dbWrite.update("appresource", cv,
									"appPackName = ?", new String[]{resource.appPackName});
						}
					}
					cursor.close();
				}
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
		// Replaces mostbest_resource: deletes every row, inserts each resource tagged tabname
		// "best", then adds one "bestmd5" row carrying the MD5. No transaction surrounds these
		// writes, so an error midway leaves the table partly filled while the result is set to 0.
		int result = 0;
		if (list != null) {
			if (dbWrite != null) {
				// The delete runs before the try, so a delete error reaches the caller without
				// clearing the list.
				dbWrite.execSQL("delete from "+"mostbest_resource");
				try {
					ContentValues cv;
					for (com.jalvaza.navigate.model.AppResource resource : list) {
						cv = new ContentValues();
						cv.put("resourceId",resource.resourceId);
						cv.put("appName", resource.appName);
						cv.put("appPackName", resource.appPackName);
						cv.put("appColumnId", resource.appColumnId);
						cv.put("appIconUrl", resource.iconUrl);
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
				// Once the database is non-null, the caller's list is emptied whether or not the
				// inserts succeeded.
				list.clear();
			}
		}
		return result;
	}

	/** 描述：获取栏目1和栏目2中所有已安装的资源 */
	public ArrayList<AppResource> getInstalledResources(SQLiteDatabase dbRead) {
		// Takes the rows of columns 1 and 2, highest status first, and keeps only packages
		// installed now. A package stored in both columns appears twice in the list. Query errors
		// reach the caller.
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
					// Each kept entry is reported as status 6 with its installed version code, and
					// hasUpdate is set when newVersionCode is higher, for example 40 over 38.
					if (AppResourceHelper.isInstalled(appContext, appPackName)) {
						com.jalvaza.navigate.model.AppResource p = new com.jalvaza.navigate.model.AppResource();
						try {
							p.installedVersionCode = AppResourceHelper.getPackageVersionCode(appContext, appPackName);
							if (newVersionCode > p.installedVersionCode) {
								p.hasUpdate = true;
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						p.resourceId=resourceId;
						p.appName=appName;
						p.appPackName=appPackName;
						p.appFileSize=appFileSize;
						p.appColumnId=appColumnId;
						p.iconUrl=appIconUrl;
						p.appDownloadUrl=appDownloadUrl;
						p.appStatus=6;
						p.downloadState=currentSize;
						p.fileMaxSize=maxSize;
						p.fromDatabase=true;
						p.appActName=appActName;
						// One fixed package name is never added to the list.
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
		// Keyed by package name, so a package stored under both columns keeps whichever row comes
		// last. Unlike getInstalledResources, no package is excluded by name, and newVersionCode
		// is copied onto each result. Query errors reach the caller.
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
						p.iconUrl=appIconUrl;
						p.appDownloadUrl=appDownloadUrl;
						p.newVersionCode=newVersionCode;
						p.appStatus=status;
						p.downloadState=currentSize;
						p.fileMaxSize=maxSize;
						p.fromDatabase=true;
						p.appActName=appActName;					
						resMaps.put(p.appPackName,p);
					}else {
						// 其他状态只加入已安装的资源
						if (AppResourceHelper.isInstalled(appContext, appPackName)) {
							com.jalvaza.navigate.model.AppResource p =new com.jalvaza.navigate.model.AppResource();
							try {
								p.installedVersionCode = AppResourceHelper.getPackageVersionCode(appContext, appPackName);
								if (newVersionCode > p.installedVersionCode) {
									p.hasUpdate = true;
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							p.resourceId=resourceId;
							p.appName=appName;
							p.appPackName=appPackName;
							p.appFileSize=appFileSize;
							p.appColumnId=appColumnId;							
							p.iconUrl=appIconUrl;
							p.appDownloadUrl=appDownloadUrl;
							p.newVersionCode=newVersionCode;
							p.appStatus=6;
							p.downloadState=currentSize;
							p.fileMaxSize=maxSize;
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
		// Returns the first news_list_cache row with the given nid and category. Returns null when
		// nid is null, nothing matches or the read fails.
		Cursor cursor = null;
		NewsItem nItem = null;
		if (nid != null) {
			try {
				cursor = dbRead.query("news_list_cache", null, 
							"nid=? and category=?", new String[]{nid, category}, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					nItem = new NewsItem();
					// An image object is attached to every item, with null fields when the row has
					// no image.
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
		// Deletes every appresource row of the package, in all columns, and drops the package from
		// DataRegistry.resourceMap. A package with no rows is left in the registry.
		Cursor cursor = null;
		try {
			cursor = dbWrite.query("appresource", new String[]{"appColumnId"},
					"appPackName = ?",new String[]{packName}, null, null, null);
			if (cursor !=null) {
				while (cursor.moveToNext()) {
					// The first pass already deletes all the package's rows; later passes repeat
					// the same delete and registry removal without effect.
					dbWrite.delete("appresource", 
							"appPackName = ?",new String[]{packName});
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
		// Sets downloadedlen on every thread row of the resource to the same value, inside a
		// transaction. Errors are printed and leave the rows unchanged.
		dbWrite.beginTransaction();
		try {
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
		// Renames one custom_url row found by id, taken from item.sortOrder, which getCustomUrls
		// fills with the row id. Returns 0 even when no row matched, and -1 only when update
		// throws.
		int result = 0;
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", item.name);
			cv.put("url", item.url);
			dbWrite.update("custom_url", cv, "id = ?", new String[] {String.valueOf(item.sortOrder)});
		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		}
		return result;
	}
	/** 按url更新历史导航数据 */
	public int updateHistoryUrlByUrl(SQLiteDatabase dbWrite, Url info) {
		// Like updateHistoryUrl, but matches on the url column, so every history row with that url
		// is rewritten; the result stays 0.
		int result = 0;
		Cursor cursor = null;
		dbWrite.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("title", info.getThumbUrl());
			cv.put("iconFile",info.getIconFile());
			cv.put("isBookmark", String.valueOf(info.isBookmark()));
			cv.put("time", info.getTime());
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
		// Reads the filesize that saveDownloadRecord stored for the resource and thread. Returns 0
		// when no row exists or the query fails.
		Cursor cursor = null;
		int size=0;
		try {
			cursor = dbRead.rawQuery("select filesize from downloadrecord where resourceId=?" +
					" and threadid =?", new String[]{resourceId, String.valueOf(threadId)});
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
		// Upserts update offers into app_update by package in one transaction; an error rolls back
		// and returns 0. Only updates add to the result, so a list made up only of new packages
		// returns 0 even on success.
		int result = 0;
		Cursor cursor = null;
		if (list!=null) {
			dbWrite.beginTransaction();
			try {
				for (com.jalvaza.navigate.model.AppResource resource: list) {
					cursor = dbWrite.query("app_update", new String[]{"resourceId"},
							"appPackName =? ",new String[]{resource.appPackName},null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						ContentValues cv = new ContentValues();
						// The Ignored column is not written here, so an existing offer keeps its
						// ignore flag when its version data changes.
						while (cursor.moveToNext()) {
							cv.put("newVersionCode", resource.newVersionCode);
							cv.put("appDownloadUrl", resource.appDownloadUrl);
							cv.put("newVersion", resource.newVersionName);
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
						cv.put("newVersion", resource.newVersionName);
						cv.put("creatTime", resource.createTime);
						cv.put("updateDescrip", resource.updateDescription);
						dbWrite.insert("app_update", null, cv);
					}
					cursor.close();
				}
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
	 * Returns, by package name, only the entries that end with status 6 or 7. Status 7 rows pass
	 * untouched. Installed packages become 6, with hasUpdate set when newVersionCode is higher. A
	 * status-6 row whose package is not installed but equals its resourceId is kept as 6. Rows
	 * ending at 0, 5 or any other status are left out.
	 */
	public HashMap getAppResourcesByColumn(SQLiteDatabase database, int columnId, int limit) {
		Cursor cursor = null;
		HashMap map;
		try {
			// The limit applies to the rows fetched, before the cache skip and the status filter.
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
					if(AppResourceHelper.resourceCache != null && AppResourceHelper.resourceCache.containsKey(packageName.hashCode())) {
						continue;
					}
					AppResource resource = new AppResource();
					resource.resourceId = resourceId;
					resource.appName = appName;
					resource.appPackName = packageName;
					resource.appFileSize = fileSize;
					resource.appColumnId = appColumnId;
					resource.iconUrl = iconUrl;
					resource.appDownloadUrl = downloadUrl;
					resource.newVersionCode = newVersionCode;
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
								// Files are looked up in AppStorageDirs.getApkDir, not the
								// download directory that loadResourcesByColumnId uses.
								if(!(new File(AppStorageDirs.getApkDir() + "/" + resource.appPackName + ".apk")).exists()) {
									status = 0;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								// An uninstalled status-6 row whose package equals its resourceId
								// skips the file check and keeps status 6.
								if(status == 6 && !resource.appPackName.equals(resource.resourceId)) {
									File apkFile = new File(AppStorageDirs.getApkDir() + "/" + resource.appPackName + ".apk");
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

					resource.appStatus = status;
					resource.downloadState = currentSize;
					resource.fileMaxSize = maxSize;
					resource.fromDatabase = true;
					resource.appActName = activityName;
					// A row that became 5 because its apk exists is still left out, since only 6
					// and 7 are kept.
					if(status == 6 || status == 7) {
						map.put(resource.appPackName, resource);
					}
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

	public List getAppUpdates(SQLiteDatabase database) {
		Cursor cursor = null;
		// Resets MenuConfig.failedCount to 0 and adds each listed offer's newVersionSize to it, so
		// afterwards it holds the total size of the pending, non-ignored updates; offers of 300
		// and 500 leave 800. On a query error the counter stays 0 and the exception reaches the
		// caller.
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
					// Only installed packages are considered, and only when the offered
					// newVersionCode is above the installed one.
					if(AppResourceHelper.isInstalled(appContext, packageName)) {
						AppResource resource = new AppResource();
						resource.resourceId = resourceId;
						resource.appName = appName;
						resource.appPackName = packageName;
						resource.appDownloadUrl = downloadUrl;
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
								// The apk is looked up in the update directory by appName, not by
								// package, and is deleted only when it is non-empty and its own
								// version code is below the offer.
								if(apkFile.exists() && apkFile.length() > 0L && newVersionCode > AppResourceHelper.getArchiveVersionCode(appContext, apkFile)) {
									apkFile.delete();
								}

								resource.hasUpdate = true;
								// An offer with Ignored equal to 1 still gets hasUpdate but is
								// neither listed nor counted; getIgnoredUpdates returns exactly
								// these offers.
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
	 * Reads custom_url_from_service, the first limit rows or all of them when limit is 0, with the
	 * row id in sortOrder.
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
					item.sortOrder = cursor.getInt(cursor.getColumnIndex("id"));
					item.className = cursor.getString(cursor.getColumnIndex("className"));
					item.classId = cursor.getString(cursor.getColumnIndex("classId"));
					item.name = cursor.getString(cursor.getColumnIndex("name"));
					item.url = cursor.getString(cursor.getColumnIndex("url"));
					item.img = cursor.getString(cursor.getColumnIndex("img"));
					item.position = cursor.getInt(cursor.getColumnIndex("position"));
					// These items are marked not hidden and selected, unlike the custom_url items
					// of getCustomUrls(db), which come back hidden.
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

	/**
	 * Returns the first news_image_cache entry for nid and category, or null when none matches or
	 * the read fails.
	 */
	public NewsItem getNewsImageEntry(SQLiteDatabase database, String nid, String category) {
		Cursor cursor = null;
		try {
			cursor = database.query("news_image_cache", null, "nid=? and category=?", new String[]{nid, category}, null, null, null);
			NewsItem item;
			if(cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
				item = new NewsItem();
				item.newsId = cursor.getString(cursor.getColumnIndex("nid"));
				item.timestamp = cursor.getString(cursor.getColumnIndex("ts"));
				item.title = cursor.getString(cursor.getColumnIndex("title"));
				item.site = cursor.getString(cursor.getColumnIndex("site"));
				item.columnId = cursor.getString(cursor.getColumnIndex("category"));
				item.sourceTimestamp = cursor.getString(cursor.getColumnIndex("sourcets"));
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
	 * Records a removed app as its package name's hashCode plus packageLabel as the column; any
	 * error is dropped without printing. No check for an existing record is made, so recording the
	 * same app twice leaves two rows.
	 */
	public synchronized void insertDeleteRecord(SQLiteDatabase database, AppResource resource) {
		try {
			ContentValues values = new ContentValues();
			// getDeleteRecords and loadDeletedHashes return these rows as hash-to-column maps, and
			// deleteDeleteRecord removes a row by the same hash and column.
			values.put("hashcode", Integer.valueOf(resource.appPackName.hashCode()));
			values.put("appColumnId", resource.packageLabel);
			database.insert("app_delete_record", null, values);
		} catch (Exception e) {
		}
	}

	/**
	 * Removes every thread record of the resource; errors are ignored without printing.
	 */
	public synchronized void deleteDownloadRecord(SQLiteDatabase database, String resourceId) {
		try {
			database.execSQL("delete from downloadrecord where resourceId=?", new String[]{resourceId});
		} catch (Exception e) {
		}
	}

	/**
	 * Same as deleteCustomUrl, but on custom_url_from_service: -1 returns 0, otherwise returns the
	 * number of rows removed.
	 */
	public int deleteCustomUrl2(SQLiteDatabase database, int id) {
		int count = 0;
		if(id != -1) {
			try {
				count = database.delete("custom_url_from_service", "id = ?", new String[]{String.valueOf(id)});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return count;
	}

	/**
	 * Writes one item into ms_custom_query, not custom_url, and only when hidden is true; other
	 * items end the transaction unmarked and return 0. Returns the new row id, or 0 on error.
	 */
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
			if(!item.hidden) {
				return rowId;
			}
			values.put("isCustom", Boolean.valueOf(item.hidden));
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

	/**
	 * Adds a bookmark, with the same Url-to-column mapping as saveHistoryUrl. Returns the new row
	 * id, or 0 for a duplicate or an error; the transaction is committed for both an insert and a
	 * duplicate.
	 */
	public int insertBookmark(SQLiteDatabase database, Url url) {
		database.beginTransaction();
		Cursor cursor = null;
		try {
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
	 * Deletes the cached list of one category; a null category does nothing. Always returns 0 and
	 * prints errors. replaceNewsList calls it inside its own transaction.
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

	/**
	 * Copies each resource's ignored value into the Ignored column of its app_update rows, in one
	 * transaction; packages with no offer are skipped. getAppUpdates and getIgnoredUpdates treat 1
	 * as ignored. A null list returns 0 before the transaction starts.
	 */
	public synchronized int updateIgnoredFlags(SQLiteDatabase database, List list) {
		if(list == null) {
			return 0;
		}

		database.beginTransaction();
		Cursor cursor = null;
		try {
			Iterator iterator = list.iterator();
			int count = 0;
			while(iterator.hasNext()) {
				AppResource resource = (AppResource) iterator.next();
				// The previous package's cursor is closed before the next query replaces it; the
				// finally closes the last one.
				if(cursor != null) {
					cursor.close();
				}
				cursor = database.query("app_update", new String[]{"resourceId"}, "appPackName =? ", new String[]{resource.appPackName}, null, null, null);
				if(cursor != null && cursor.getCount() > 0) {
					ContentValues values = new ContentValues();
					while(cursor.moveToNext()) {
						values.put("Ignored", Integer.valueOf(resource.ignored));
						count += database.update("app_update", values, "appPackName = ?", new String[]{resource.appPackName});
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
	 * Builds a map from package hashCode to column id out of app_delete_record rows for either
	 * column id. A hash recorded under both columns keeps the column of the later row. Errors
	 * reach the caller.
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
	 * Returns the offers getAppUpdates leaves out: installed packages whose newer offer has
	 * Ignored equal to 1. It touches neither MenuConfig.failedCount nor any apk file, and returns
	 * null when anything other than a package lookup fails.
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
						resource.appPackName = packageName;
						resource.appDownloadUrl = downloadUrl;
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

	/**
	 * Reads the famous_url rows of one data set. Only the set named "homeFamousData" is ordered by
	 * id and cut to limit; any other classId returns all its rows in table order and ignores
	 * limit. A null classId returns an empty list. Items carry surl and subclassId, but no id or
	 * position.
	 */
	public synchronized List getFamousUrls(SQLiteDatabase database, String classId, int limit) {
		// The limit is passed along with the order-by clause
		String orderBy = "homeFamousData".equals(classId) ? "id limit " + limit : null;
		List list = new ArrayList();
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

	/**
	 * Removes the delete record matching the package's hashCode and packageLabel, undoing
	 * insertDeleteRecord for that one column.
	 */
	public synchronized void deleteDeleteRecord(SQLiteDatabase database, AppResource resource) {
		try {
			database.delete("app_delete_record", "hashcode=? and appColumnId = ?", new String[]{String.valueOf(resource.appPackName.hashCode()), resource.packageLabel});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties news_image_cache; always returns 0 and prints errors. insertNewsItem calls it before
	 * writing its single new entry.
	 */
	public int clearNewsImageCache(SQLiteDatabase database) {
		try {
			database.execSQL("delete from " + "news_image_cache" + ";");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Deletes every custom_url_from_service row of one class; the int id is compared as text. An
	 * id of -1 skips the delete and returns 0.
	 */
	public int deleteCustomUrlsByClass(SQLiteDatabase database, int classId) {
		int count = 0;
		if(classId != -1) {
			try {
				count = database.delete("custom_url_from_service", "classId = ?", new String[]{String.valueOf(classId)});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return count;
	}

    /**
     * Records a removed link in website_deleted_url whatever its hidden flag, which is stored as
     * isCustom. Returns the new row id, or 0 on error. getWebsiteDeletedUrls lists these rows.
     */
    public synchronized int saveDeletedUrl(SQLiteDatabase db, NavigateItem article) {
        int i = 0;
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("className", article.className);
            cv.put("classId", article.classId);
            cv.put("name", article.name);
            cv.put("url", article.url);
            cv.put("img", article.img);
            cv.put("position", article.position);
            cv.put("isCustom", article.hidden);
            int i2 = (int) (((long) 0) + db.insert("website_deleted_url", null, cv));
            db.setTransactionSuccessful();
            i = i2;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return i;
    }

    /**
     * Upserts the current page of one column in page_cache; getCurrentPage reads it back. The
     * parameter i is reused to hold the result: the new row id or the update count, or 0 on error.
     */
    public synchronized int savePageIndex(SQLiteDatabase db, String article, int i) {
        int i2;
        Cursor cursor = null;
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            StringBuilder sb = new StringBuilder();
            sb.append("select ").append("*").append(" from ").append("page_cache");
            sb.append(" where column=?");
            cursor = db.rawQuery(sb.toString(), new String[]{article});
            // A column not stored yet is inserted with its page; a known column only has curpage
            // replaced.
            if (cursor == null || cursor.getCount() <= 0) {
                cv.put("column", article);
                cv.put("curpage", Integer.valueOf(i));
                i = (int) (((long) 0) + db.insert("page_cache", null, cv));
            } else {
                cv.put("curpage", Integer.valueOf(i));
                i = db.update("page_cache", cv, "column=?", new String[]{article}) + 0;
            }
            db.setTransactionSuccessful();
            i2 = i;
        } catch (Exception e) {
            e.printStackTrace();
            i2 = 0;
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return i2;
    }

    /**
     * Counts clicks per tabId and vt in file_click_record. A first click inserts type "tab" with
     * clickCount 1; later clicks write the old count plus one. Returns the new row id or the
     * update count, or 0 on error. Both catch blocks close the cursor, and the normal path closes
     * it after the try.
     */
    public synchronized int incrementTabClickCount(SQLiteDatabase db, String tabId,
            String vt) {
        int i;
        Cursor cursor = null;
        ContentValues cv = new ContentValues();
        try {
            cursor = db.query("file_click_record", new String[]{"clickCount"}, "tabId=? and vt=?", new String[]{tabId, vt}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                cv.put("type", "tab");
                cv.put("tabId", tabId);
                cv.put("vt", vt);
                cv.put("clickCount", Integer.valueOf(1));
                i = (int) (((long) 0) + db.insert("file_click_record", null, cv));
            } else {
                cursor.moveToFirst();
                int exClickCount = cursor.getInt(cursor.getColumnIndex("clickCount"));
                cv.put("clickCount", Integer.valueOf(exClickCount + 1));
                i = db.update("file_click_record", cv, "tabId=? and vt = ?", new String[]{ tabId, vt}) + 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return i;
    }

    /**
     * Inserts packages not yet in appresource with their full data, in one transaction. Returns 0
     * after a rollback, and always empties the caller's list when it is non-null.
     */
    public synchronized int saveAppResources2(SQLiteDatabase db,
            List<AppResource> articles) {
        int i = 0;
        Cursor cursor = null;
        if (articles != null) {
            db.beginTransaction();
            try {
                for (AppResource item : articles) {
                    cursor = db.query("appresource", new String[]{"resourceId"}, "appPackName = ? ", new String[]{item.appPackName}, null, null, null);

                    // a finished download keeps its full size as the current size
                    if (item.appStatus == 5) {
                        item.downloadState = item.fileMaxSize;
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        ContentValues cv = new ContentValues();
                        // A known package only has every one of its rows moved to packageLabel as
                        // its column; status and sizes are left as they are.
                        cv.put("appColumnId", item.packageLabel);
                        i = db.update("appresource", cv, "appPackName = ? ", new String[]{item.appPackName}) + i;
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("resourceId", item.resourceId);
                        cv.put("appName", item.appName);
                        cv.put("appPackName", item.appPackName);
                        cv.put("appColumnId", item.packageLabel);
                        cv.put("appIconUrl", item.iconUrl);
                        cv.put("appDownloadUrl", item.appDownloadUrl);
                        cv.put("appFileSize", item.appFileSize);
                        cv.put("appStatus", Integer.valueOf(item.appStatus));
                        cv.put("currentSize", Integer.valueOf(item.downloadState));
                        cv.put("maxSize", Integer.valueOf(item.fileMaxSize));
                        i = (int) (((long) i) + db.insert("appresource", null, cv));
                    }
                    cursor.close();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                i = 0;
            } finally {
                db.endTransaction();
                if (cursor != null) {
                    cursor.close();
                }
                articles.clear();
            }
        }
        return i;
    }

    /**
     * Lists the cached news of one category, newest first by ts. Returns null for a null category,
     * for a category with no rows and on error, never an empty list. Items carry image data but no
     * url, sourcets or contents; getNewsListCache loads a full item.
     */
    public List<NewsItem> getNewsByCategory(SQLiteDatabase db,
            String category) {
        if (category == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("news_list_cache", null, "category=?", new String[]{category}, null, null, "ts desc");
            LinkedList items = null;
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    items = new LinkedList();
                    while (cursor.moveToNext()) {
                        NewsItem item = new NewsItem();
                        item.newsId = cursor.getString(cursor.getColumnIndex("nid"));
                        item.timestamp = cursor.getString(cursor.getColumnIndex("ts"));
                        item.title = cursor.getString(cursor.getColumnIndex("title"));
                        item.site = cursor.getString(cursor.getColumnIndex("site"));
                        item.columnId = cursor.getString(cursor.getColumnIndex("category"));
                        NewsImage newsImage = new NewsImage();
                        newsImage.url = cursor.getString(cursor.getColumnIndex("image_url"));
                        newsImage.height = cursor.getString(cursor.getColumnIndex("image_height"));
                        newsImage.width = cursor.getString(cursor.getColumnIndex("image_width"));
                        item.image = newsImage;
                        items.addLast(item);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes one bookmark by id; -1 returns 0 without a query. Delete errors are not caught.
     */
    public int deleteBookmark(SQLiteDatabase db, int i) {
        if (i != -1) {
            return db.delete("bookmark", "id = ?", new String[]{String.valueOf(i)});
        }
        return 0;
    }

    /**
     * Same as updateCustomUrl but on custom_url_mutisearch: only hidden items update classId, img
     * and isCustom of the rows matching name and url.
     */
    public synchronized int updateCustomUrl3(SQLiteDatabase db, NavigateItem article) {
        int i = 0;
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("classId", article.classId);
            cv.put("img", article.img);
            if (!article.hidden) {
                return i;
            }
            cv.put("isCustom", article.hidden);
            i = db.update("custom_url_mutisearch", cv, " name=? and url=?", new String[]{article.name, article.url}) + 0;
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
        }
        return i;
    }

    /**
     * Replaces one category's cached list in a single transaction. An empty or null list does
     * nothing and returns 0. Otherwise the result is the sum of new row ids, or 0 after a
     * rollback.
     */
    public int replaceNewsList(SQLiteDatabase db,
            List<NewsItem> article) {
        int i = 0;
        if (article != null) {
            if (article.size() > 0) {
                db.beginTransaction();
                try {
                    // Only the first item's category is cleared; items of other categories are
                    // added without removing their older rows.
                    deleteNewsListByCategory(db, article.get(0).columnId);
                    for (NewsItem item : article) {
                        ContentValues cv = new ContentValues();
                        cv.put("nid", item.newsId);
                        cv.put("ts", item.timestamp);
                        cv.put("title", item.title);
                        cv.put("site", item.site);
                        cv.put("category", item.columnId);
                        cv.put("sourcets", item.sourceTimestamp);
                        cv.put("url", item.url);
                        if (item.image != null) {
                            cv.put("image_url", item.image.url);
                            cv.put("image_height", item.image.height);
                            cv.put("image_width", item.image.width);
                        }
                        cv.put("contents", item.contents);
                        i = (int) (((long) i) + db.insert("news_list_cache", null, cv));
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    i = 0;
                } finally {
                    db.endTransaction();
                }
            }
        }
        return i;
    }

    /**
     * Reads the subclass rows that saveNavigateUrlSorts stored with the group's name in their
     * classId column, so className here is a group name, not an id. A null className returns an
     * empty list.
     */
    public synchronized List<NavigateSubClass> getNavigateUrlSorts(SQLiteDatabase db, String className) {
        List<NavigateSubClass> navigateSubClasses;

        navigateSubClasses = new ArrayList<>();

        if (className != null) {
             Cursor cursor = null;
            try {
                try {
                    cursor = db.query("navigate_url_sort", null, "classId=?", new String[]{className}, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        NavigateSubClass subClass;
                        while (cursor.moveToNext()) {
                            subClass = new NavigateSubClass();
                            subClass.parentClassName = cursor.getString(cursor.getColumnIndex("parentClassName"));
                            subClass.className = cursor.getString(cursor.getColumnIndex("childClassName"));
                            subClass.classId = cursor.getString(cursor.getColumnIndex("classId"));
                            // childClassId is loaded into subClassName, the mirror of
                            // saveNavigateUrlSorts, which stores subClassName as childClassId.
                            subClass.subClassName = cursor.getString(cursor.getColumnIndex("childClassId"));
                            subClass.name = cursor.getString(cursor.getColumnIndex("name"));
                            subClass.url = cursor.getString(cursor.getColumnIndex("url"));
                            // Each subclass gets its links from queryUrlsByClassName using its
                            // childClassName. That call takes the same singleton lock, which Java
                            // lets the current holder re-enter.
                            subClass.links = queryUrlsByClassName(db, subClass.className);
                            navigateSubClasses.add(subClass);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return navigateSubClasses;
    }

    /**
     * Returns the first news_image_cache row with only its id, title and image, or null when the
     * table is empty or the read fails. insertNewsItem leaves a single row there each time it
     * writes.
     */
    public NewsItem getNewsImage(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.query("news_image_cache", null, null, null, null, null, null);
            NewsItem item = null;
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToNext()) {
                    item = new NewsItem();
                    item.newsId = cursor.getString(cursor.getColumnIndex("nid"));
                    item.title = cursor.getString(cursor.getColumnIndex("title"));
                    NewsImage newsImage = new NewsImage();
                    newsImage.url = cursor.getString(cursor.getColumnIndex("image_url"));
                    newsImage.height = cursor.getString(cursor.getColumnIndex("image_height"));
                    newsImage.width = cursor.getString(cursor.getColumnIndex("image_width"));
                    item.image = newsImage;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return item;
        } catch (Exception e) {
            e.printStackTrace();

            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Deletes one custom_url_mutisearch row by id, the sortOrder of getCustomUrlMultiSearch items;
     * -1 returns 0.
     */
    public int deleteCustomUrl3(SQLiteDatabase db, int i) {
        int delete = 0;
        if (i != -1) {
            try {
                delete = db.delete("custom_url_mutisearch", "id = ?", new String[]{String.valueOf(i)});
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return delete;
    }

    /**
     * Inserts a hidden item into custom_url_mutisearch and returns its row id. An item that is not
     * hidden returns 0 with nothing written.
     */
    public synchronized int saveCustomUrl(SQLiteDatabase db, NavigateItem article) {
        int i = 0;
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("className", article.className);
            cv.put("classId", article.classId);
            cv.put("name", article.name);
            cv.put("url", article.url);
            cv.put("img", article.img);
            cv.put("position", Integer.valueOf(article.position));
            if (!article.hidden) {
                return i;
            }
            cv.put("isCustom", article.hidden);
            i = (int) (((long) 0) + db.insert("custom_url_mutisearch", null, cv));
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
        }
        return i;
    }

    /**
     * Appends items to news_list_cache without removing older rows, unlike replaceNewsList.
     * Repeated nids therefore accumulate, and getNewsListCache returns the first of them.
     */
    public int saveNewsList(SQLiteDatabase db,
            List<NewsItem> article) {
        int i = 0;
        if (article != null) {
            if (article.size() > 0) {
                db.beginTransaction();
                try {
                    for (NewsItem item : article) {
                        ContentValues cv = new ContentValues();
                        cv.put("nid", item.newsId);
                        cv.put("ts", item.timestamp);
                        cv.put("title", item.title);
                        cv.put("site", item.site);
                        cv.put("category", item.columnId);
                        cv.put("sourcets", item.sourceTimestamp);
                        cv.put("url", item.url);
                        if (item.image != null) {
                            cv.put("image_url", item.image.url);
                            cv.put("image_height", item.image.height);
                            cv.put("image_width", item.image.width);
                        }
                        cv.put("contents", item.contents);
                        i = (int) (((long) i) + db.insert("news_list_cache", null, cv));
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    i = 0;
                } finally {
                    db.endTransaction();
                }
            }
        }
        return i;
    }

    /**
     * Empties newsclickcount; errors are printed.
     */
    public synchronized void clearNewsClickCounts(SQLiteDatabase db) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("delete from ").append("newsclickcount").append(";");
            db.execSQL(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null str empties app_click for every vt; otherwise only the rows of that vt are removed.
     */
    public synchronized void clearAppClicks(SQLiteDatabase db, String str) {
        try {
            if (str == null) {
                db.execSQL("delete from app_click;");
            } else {
                db.delete("app_click", "vt = ?", new String[]{str});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one custom_url_from_service_mutisearch row by id; -1 returns 0.
     */
    public int deleteServiceUrl(SQLiteDatabase db, int i) {
        int delete = 0;
        if (i != -1) {
            try {
                delete = db.delete("custom_url_from_service_mutisearch", "id = ?", new String[]{String.valueOf(i)});
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return delete;
    }

    /**
     * Writes the rows of one group's subclasses: a subclass row, then one row per link with the
     * subclass name in className, which queryUrlsByClassName matches. It opens no transaction of
     * its own; insertUrlSorts calls it inside its transaction. Returns the sum of row ids, or 0 on
     * error.
     */
    public synchronized int saveNavigateUrlSorts(SQLiteDatabase db,
            List<NavigateSubClass> article) {
        int i = 0;
        if (article != null && article.size() > 0) {
            int size = article.size();
            try {
                    for (int i2 = 0; i2 < size; i2++) {
                        NavigateSubClass navigateSubClass = article.get(i2);
                        ContentValues cv = new ContentValues();
                        cv.put("parentClassName", navigateSubClass.parentClassName);
                        cv.put("childClassName", navigateSubClass.className);
                        cv.put("childClassId", navigateSubClass.subClassName);
                        // classId holds parentClassName, not an id; getNavigateUrlSorts is called
                        // with the group's name and selects on this column.
                        cv.put("classId", navigateSubClass.parentClassName);
                        cv.put("name", navigateSubClass.name);
                        cv.put("url", navigateSubClass.url);
                        i = (int) (((long) i) + db.insert("navigate_url_sort", null, cv));
                        List<NavigateItem> links = navigateSubClass.links;
                        // links must be non-null. A null list throws here, and the catch sets i to
                        // 0 without rethrowing, so the caller's transaction still commits the rows
                        // inserted before it.
                        int size2 = links.size();
                        for (int i3 = 0; i3 < size2; i3++) {
                            NavigateItem customurl = links.get(i3);
                            ContentValues cv2 = new ContentValues();
                            cv2.put("classId", customurl.classId);
                            cv2.put("className", navigateSubClass.className);
                            cv2.put("name", customurl.name);
                            cv2.put("url", customurl.url);
                            cv2.put("surl", customurl.surl);
                            i = (int) (((long) i) + db.insert("navigate_url_sort", null, cv2));
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
                i = 0;
            }
        }
        return i;
    }

    /**
     * Lists the app_click rows for one vt as AppClickInfo objects built from the name, the package
     * and the click count read as text. An error leaves a partial list.
     */
    public ArrayList<AppClickInfo> getAppClicks(SQLiteDatabase db, String str) {
        ArrayList<AppClickInfo> LstUserClickArticle=new ArrayList<AppClickInfo>();
         Cursor cursor=null;

        try {
            cursor = db.rawQuery("select * from app_click where vt = ?", new String[] { str });

            if (null!=cursor&&(cursor.getCount()>0)) {

                while (cursor.moveToNext()) {
                    String strName = cursor.getString(cursor.getColumnIndex("appName"));
                    String strType = cursor.getString(cursor.getColumnIndex("appPackName"));
                    String strTime = cursor.getString(cursor.getColumnIndex("clickCount"));

                    AppClickInfo userclick=new AppClickInfo(strName,strType,strTime);

                    LstUserClickArticle.add(userclick);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();


        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return LstUserClickArticle;
    }

    /**
     * Empties local_resource; errors are printed.
     */
    public synchronized void clearLocalResources(SQLiteDatabase db) {
        try {
            db.execSQL("delete from local_resource;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends items to custom_url_from_service in one transaction, storing hidden as isCustom for
     * every item. Existing rows are kept, so stored links repeat unless the table is cleared
     * first.
     */
    public synchronized int saveServiceUrls(SQLiteDatabase db,
            List<NavigateItem> article) {
        int i = 0;
        if (article != null) {
            if (article.size() > 0) {
                db.beginTransaction();
                try {
                    for (NavigateItem b : article) {
                        ContentValues cv = new ContentValues();
                        cv.put("className", b.className);
                        cv.put("classId", b.classId);
                        cv.put("name", b.name);
                        cv.put("url", b.url);
                        cv.put("img", b.img);
                        cv.put("position", Integer.valueOf(b.position));
                        cv.put("isCustom", b.hidden);
                        i = (int) (((long) i) + db.insert("custom_url_from_service", null, cv));
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    i = 0;
                } finally {
                    db.endTransaction();
                }
            }
        }
        return i;
    }

    /**
     * 最佳推荐
     * @param db
     * @return
     */
    public List loadBestResources(SQLiteDatabase db)
    {
        // Reads the resources stored by replaceMostBestResources under tabname "best", which
        // leaves out the "bestmd5" row. Every resource starts with downloadState 0, and star,
        // downCount and appColumnName come from their own columns. An error leaves a partial list.
        List listAppResource = new LinkedList();
        Cursor cursor = null;
        try{
            cursor = db.query("mostbest_resource", null,
                    "tabname=?", new String[] { "best" },
                    null, null, null);

            if(cursor!=null && cursor.getCount()>0)
            {
                AppResource appResource;
                while(cursor.moveToNext())
                {
                    String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));//业务id(app)
                    String appName = cursor.getString(cursor.getColumnIndex("appName"));//应用名称
                    String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));//应用包名
                    String filesize_resource = cursor.getString(cursor.getColumnIndex("appFileSize"));//文件大小
                    String parentId = cursor.getString(cursor.getColumnIndex("appColumnId"));//父模块应用id
                    String parentName = cursor.getString(cursor.getColumnIndex("appColumnName"));//父模块名称
                    String resourceIcon = cursor.getString(cursor.getColumnIndex("appIconUrl"));//应用图片url
                    String appDownUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));//下载路径

                    int star = cursor.getInt(cursor.getColumnIndex("star"));
                    String downCount = cursor.getString(cursor.getColumnIndex("downCount"));
                    appResource = new AppResource();
                    appResource.resourceId = resourceId;
                    appResource.appName = appName;
                    appResource.appPackName = appPackName;
                    appResource.appFileSize = filesize_resource;
                    appResource.appColumnId = parentId;
                    appResource.iconUrl = resourceIcon;
                    appResource.appDownloadUrl = appDownUrl;
                    appResource.downloadState = 0;
                    appResource.appColumnName = parentName;
                    appResource.star = star;
                    appResource.downCount = downCount;
                    appResource.downloadState = 0;
                    listAppResource.add(appResource);
                }
                cursor.close();
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor!= null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return listAppResource;
    }

    /**
     * 自定义搜索
     * @param db
     * @param accountId
     * @return
     */
    public synchronized List loadCustomUrls(SQLiteDatabase db, int accountId) {
        // accountId serves as the row limit: 0 reads all rows, 5 reads the first five.
        List listCustomQuery = new ArrayList();
        Cursor cursor = null;
        try{
            // The limit is concatenated into the SQL text.
            if(accountId!=0) {
                cursor = db.rawQuery("select * from custom_url_from_service_mutisearch limit "+accountId,null);
            }else {
                cursor = db.rawQuery("select * from " + "custom_url_from_service_mutisearch",null);
            }
            if(cursor!=null) {
                if(cursor.getCount()>0) {
                    NavigateItem customQueryFromDb;
                    while(cursor.moveToNext()) {
                        customQueryFromDb = new NavigateItem();
                        customQueryFromDb.sortOrder = cursor.getInt(cursor.getColumnIndex("id"));
                        customQueryFromDb.className = cursor.getString(cursor.getColumnIndex("className"));
                        customQueryFromDb.classId = cursor.getString(cursor.getColumnIndex("classId"));
                        customQueryFromDb.name = cursor.getString(cursor.getColumnIndex("name"));
                        customQueryFromDb.url = cursor.getString(cursor.getColumnIndex("url"));
                        customQueryFromDb.img = cursor.getString(cursor.getColumnIndex("img"));
                        customQueryFromDb.position = cursor.getInt(cursor.getColumnIndex("position"));
                        // Items come back with the row id in sortOrder, isCustom false and
                        // fromService true.
                        customQueryFromDb.isCustom = false;
                        customQueryFromDb.fromService = true;
                        listCustomQuery.add(customQueryFromDb);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return listCustomQuery;
    }

    /**
     * 添加默认显示的网址
     * @param db
     * @param customQueryList
     * @return
     */
    public synchronized int insertFamousUrls(SQLiteDatabase db, List customQueryList) {
        // Appends links to famous_url in one transaction, with their surl and subclassId;
        // getFamousUrls reads them back by classId. Returns the sum of row ids, or 0 after a
        // rollback or for an empty list.
        int num = 0;
        if(customQueryList!=null && customQueryList.size() > 0) {
            db.beginTransaction();
            try{
                NavigateItem customUrl;
                Iterator it = customQueryList.iterator();
                while(it.hasNext()) {
                    customUrl = (NavigateItem)it.next();
                    ContentValues values = new ContentValues();
                    values.put("className",customUrl.className);
                    values.put("classId",customUrl.classId);
                    values.put("name", customUrl.name);
                    values.put("url", customUrl.url);
                    values.put("surl", customUrl.surl);
                    values.put("img", customUrl.img);
                    values.put("subclassId", customUrl.subClassId);

                    num += db.insert("famous_url", null, values);
                }

                db.setTransactionSuccessful();
            }catch (Exception e){
                e.printStackTrace();
                num = 0;
            }finally{
                db.endTransaction();
            }
        }
        return num;
    }

    /**
     * 推荐资源
     * @param db
     * @return
     */
    public LinkedList loadRecommendResources(SQLiteDatabase db,String accountId)
    {
        // Lists the tuijian_resource rows of one column as stored. Returns null for a null
        // database or on error, otherwise a list that may be empty. detailUrl comes from the
        // column saveTuijianResources fills with appMd5.
        LinkedList listAppResource = null;
        Cursor cursor = null;
        try{
            if(db!=null)
            {
                cursor = db.rawQuery("select * from " + "tuijian_resource" +
                                " where appColumnId=?",
                        new String[] {accountId});

                listAppResource = new LinkedList();
                AppResource appResource;

                if(cursor!=null)
                {
                    while(cursor.moveToNext())
                    {
                        String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));//业务id(app)
                        String appName = cursor.getString(cursor.getColumnIndex("appName"));//应用名称
                        String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));//应用包名
                        String filesize_resource = cursor.getString(cursor.getColumnIndex("appFileSize"));//文件大小
                        String parentId = cursor.getString(cursor.getColumnIndex("appColumnId"));//父模块应用id
                        String resourceIcon = cursor.getString(cursor.getColumnIndex("appIconUrl"));//应用图片url
                        String appDownUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));//下载路径
                        String detailUrl = cursor.getString(cursor.getColumnIndex("detailUrl"));//详情路径

                        appResource = new AppResource();
                        appResource.resourceId = resourceId;
                        appResource.appName = appName;
                        appResource.appPackName = appPackName;
                        appResource.appFileSize = filesize_resource;
                        appResource.appColumnId = parentId;
                        appResource.iconUrl = resourceIcon;
                        appResource.appDownloadUrl = appDownUrl;
                        appResource.detailUrl = detailUrl;
                        appResource.downloadState = 0;
                        appResource.downloadState = 0;
                        listAppResource.add(appResource);
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            listAppResource = null;
        }finally{
            if(cursor!=null)
                cursor.close();
        }
        return listAppResource;
    }

    /**
     * The cached recommendations of a class (tuijian_resource) by package name, in stored order.
     */
    public LinkedHashMap loadRecommendResourceMap(SQLiteDatabase db, int classId) {
        // A package listed twice keeps its first position in the LinkedHashMap but holds the later
        // row's object, because put replaces the value without reordering.
        LinkedHashMap map = new LinkedHashMap();
        LinkedList list = loadRecommendResources(db, String.valueOf(classId));
        if (list != null) {
            for (Object o : list) {
                map.put(((AppResource) o).appPackName, o);
            }
        }
        return map;
    }

    /**
     * The newest version code stored for the app's package in appresource (0 if none).
     */
    public int queryVersionCode(SQLiteDatabase db, AppResource resource) {
        Cursor cursor = null;
        try {
            // max gathers across all of the package's rows, so columns storing 12 and 15 give 15.
            // Query errors reach the caller.
            cursor = db.rawQuery("select max(newVersionCode) from appresource where appPackName=?",
                    new String[] {resource.appPackName});
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 获取parentId对应的parentName
     * @param db
     * @return
     */
    public Map loadParentNames(SQLiteDatabase db) {
        // Maps each header row's parentId to its parentName; saveNecessaryResources writes one
        // such "nece" row per column. An error leaves a partial map.
        Map map = new HashMap();
        Cursor cursor = null;
        try{
            cursor = db.query("necess_resource", null,"grandparentName=?",new String[]{"nece"},null,null,null);
            if(cursor!=null) {
                if(cursor.getCount()>0) {
                    while(cursor.moveToNext()) {
                        String parentName = cursor.getString(cursor.getColumnIndex("parentName"));
                        int parentId = cursor.getInt(cursor.getColumnIndex("parentId"));
                        map.put(parentId,parentName);
                    }

                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return map;
    }

    /**
     * 必要资源
     * @param db
     * @param paperId
     * @return
     */
    public List loadNecessResources(SQLiteDatabase db,String paperId) {
        // Selects by className, the column name that saveNecessaryResources copied from nameMap
        // onto each app row, so paperId is a column's name, not its id.
        List listResources = new ArrayList();
        Cursor cursor = null;
        try{
            // Header and md5 rows carry no className, so they never match this selection.
            cursor = db.query("necess_resource", null, "className=?",
                    new String[]{paperId}, null, null, null);
            if(cursor!=null)
            {
                if(cursor.getCount()>0)
                {
                    AppResource appResource;
                    while(cursor.moveToNext())
                    {
                        String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));//业务id(app)
                        String appName = cursor.getString(cursor.getColumnIndex("appName"));//应用名称
                        String appPackName = cursor.getString(cursor.getColumnIndex("appPackName"));//应用包名
                        String filesize_resource = cursor.getString(cursor.getColumnIndex("appFileSize"));//文件大小
                        String parentId = cursor.getString(cursor.getColumnIndex("appColumnId"));//父模块应用id
                        String parentName = cursor.getString(cursor.getColumnIndex("appColumnName"));//父模块名称
                        String resourceIcon = cursor.getString(cursor.getColumnIndex("appIconUrl"));//应用图片url
                        String appDownUrl = cursor.getString(cursor.getColumnIndex("appDownloadUrl"));//下载路径
                        int star = cursor.getInt(cursor.getColumnIndex("star"));//星级
                        String detailUrl = cursor.getString(cursor.getColumnIndex("detailUrl"));//详情路径
                        String downCount = cursor.getString(cursor.getColumnIndex("downCount"));

                        appResource = new AppResource();
                        appResource.resourceId = resourceId;
                        appResource.appName = appName;
                        appResource.appPackName = appPackName;
                        appResource.appFileSize = filesize_resource;
                        appResource.appColumnId = parentId;
                        appResource.iconUrl = resourceIcon;
                        appResource.appDownloadUrl = appDownUrl;
                        appResource.downloadState = 0;
                        appResource.appColumnName = parentName;
                        appResource.star = star;
                        appResource.detailUrl = detailUrl;
                        appResource.downCount = downCount;
                        appResource.downloadState = 0;
                        listResources.add(appResource);
                    }
                    cursor.close();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return listResources;
    }

    /**
     * 读取必要MD5
     * @param db
     * @return
     */
    public String loadNecessMd5(SQLiteDatabase db)
    {
        // Returns the md5 of the last "necemd5" row, or an empty string when none exists or the
        // read fails. saveNecessaryResources writes a single such row each time it runs.
        String md5 = "";
        Cursor cursor = null;
        try
        {
            cursor = db.query("necess_resource", null,"grandparentName=?",new String[]{"necemd5"},null,null,null);
            if(cursor!=null)
            {
                if(cursor.getCount()>0)
                {
                    while(cursor.moveToNext())
                    {
                        md5 = cursor.getString(cursor.getColumnIndex("md5"));
                    }

                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return md5;
    }

    /**
     * 已删除记录
     * @param db
     * @return
     */
    public HashMap loadDeletedHashes(SQLiteDatabase db,String accountId)
    {
        // Single-column form of getDeleteRecords: maps hashCode to column id for one column.
        // Errors reach the caller.
        HashMap hashResource = new HashMap();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("select * from " + "app_delete_record" +
                    " where appColumnId=?",
                    new String[] {accountId});

            if(cursor!=null)
            {
                while(cursor.moveToNext())
                {
                    int hashcode = cursor.getInt(cursor.getColumnIndex("hashcode"));
                    String appColumnIdDB = cursor.getString(cursor.getColumnIndex("appColumnId"));

                    hashResource.put(hashcode, appColumnIdDB);
                }
            }

        }finally{
            if(cursor!=null)
                cursor.close();
        }
        return hashResource;
    }

    /**
     * 保存分类
     * @param db
     * @param list
     * @return
     */
    public synchronized int insertUrlSorts(SQLiteDatabase db, List list) {
        // Writes each group as a row holding its classId, with its name in parentClassName, then
        // its subclasses and links through saveNavigateUrlSorts, all inside this one transaction.
        // Only group rows count toward num, as a sum of row ids; insertRoot sends the older models
        // through here.
        int num = 0;
        if(list!=null &&list.size() > 0) {
            db.beginTransaction();
            try{
                int size = list.size();
                for(int i=0;i<size;i++) {
                    ContentValues values = new ContentValues();
                    NavigateClassGroup classGroup = (NavigateClassGroup)list.get(i);
                    values.put("classId", classGroup.classId);
                    values.put("parentClassName", classGroup.className);
                    num += db.insert("navigate_url_sort", null, values);
                    // The count saveNavigateUrlSorts returns is not added, so subclass and link
                    // rows are not reflected in num.
                    saveNavigateUrlSorts(db, classGroup.subClasses);
                }
                db.setTransactionSuccessful();
            }catch (Exception e){
                e.printStackTrace();
                num = 0;
            }finally{
                db.endTransaction();
            }
        }
        return num;
    }

    /**
     * 分类
     * @param db
     * @param className
     * @return
     */
    public synchronized List loadUrlSorts(SQLiteDatabase db, String className) {
        // Selects group rows by their data-set classId and rebuilds each group through
        // getNavigateUrlSorts, using the group's name. A null className returns an empty list.
        List list = new ArrayList();
        if(className!=null) {
            Cursor cursor = null;
            try{
                cursor = db.query("navigate_url_sort", null,"classId=?",new String[]{className},null,null,null);
                if(cursor!=null) {
                    if(cursor.getCount()>0) {
                        NavigateClassGroup classGroup;
                        while(cursor.moveToNext()) {
                            classGroup = new NavigateClassGroup();
                            classGroup.classId = cursor.getString(cursor.getColumnIndex("classId"));
                            classGroup.className = cursor.getString(cursor.getColumnIndex("parentClassName"));
                            // Each group triggers nested queries for its subclasses and their
                            // links, so the number of queries grows with the size of the tree.
                            classGroup.subClasses = getNavigateUrlSorts(db, classGroup.className);
                            list.add(classGroup);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally{
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * 添加搜索选项
     * @param db
     * @param customQueryList
     * @return
     */
    public synchronized int insertCustomQueries(SQLiteDatabase db, List customQueryList) {
        // Appends to ms_custom_query in one transaction. Existing rows stay, so writing the same
        // list twice stores it twice unless deleteMsCustomQuery runs in between.
        int num = 0;
        if(customQueryList!=null && customQueryList.size() > 0) {
            db.beginTransaction();
            try{
                NavigateItem customUrl;
                Iterator it = customQueryList.iterator();
                while(it.hasNext()) {
                    customUrl = (NavigateItem)it.next();
                    ContentValues values = new ContentValues();
                    values.put("className", customUrl.className);
                    values.put("classId", customUrl.classId);
                    values.put("name", customUrl.name);
                    values.put("url", customUrl.url);
                    values.put("img", customUrl.img);
                    values.put("position", customUrl.position);
                    // Only the user's links (hidden, as insertCustomUrl2 and getMsCustomQueries mark
                    // them) are written, so the stored isCustom column is always true. Other entries
                    // are skipped and do not count toward num.
                    if(customUrl.hidden)
                    {
                        values.put("isCustom", customUrl.hidden);
                        num += db.insert("ms_custom_query", null, values);
                    }

                }
                db.setTransactionSuccessful();
            }catch (Exception e){
                e.printStackTrace();
                num = 0;
            }finally{
                db.endTransaction();
            }
        }
        return num;
    }

    /**
     * 添加ADS
     * @param db
     * @param listUrl
     * @return
     */
    public synchronized int insertAds(SQLiteDatabase db, List listUrl) {
        // Writes each ad without a transaction, so every row commits on its own. A null list or an
        // element that is not an ItemInfo is caught and returns 0, and rows already written stay.
        int index = 0;
        try{
            for(int i=0;i<listUrl.size();i++) {
                ItemInfo ad = (ItemInfo)listUrl.get(i);
                ContentValues values = new ContentValues();
                // The ad's index is written into the id column, which getUrlAds reads back as the
                // index.
                values.put("id", ad.getIndex());
                values.put("title", ad.getName());
                values.put("link", ad.getUrl());
                index += db.insert("URL_ADS", null, values);
            }
        }catch (Exception e){
            e.printStackTrace();
            index = 0;
        }
        return index;
    }

    /**
     * 点击次数加一,无记录时新建
     * @param db
     * @return
     */
    public synchronized int incrementClickCount(SQLiteDatabase db) {
        // Keeps one running counter in spirit_click_record. With a row present, the first row's
        // count plus one is written to every row; with none, a row starts at 1, stamped with
        // ApiUrls.spiritStatisticsTime as saveTime. For example, 7 becomes 8. Returns the update
        // count or the new row id, or 0 on error.
        int i;
        int num = 0;
        Cursor cursor = null;
        try{
            ContentValues values = new ContentValues();
            cursor = db.query("spirit_click_record", new String[] { "clickCount" }, null, null, null, null, null);
            if(cursor!=null && cursor.getCount()>0) {
                cursor.moveToFirst();
                i = cursor.getInt(cursor.getColumnIndex("clickCount"));
                values.put("clickCount", i+1);
                num += db.update("spirit_click_record", values, null, null);
            }else {
                values.put("clickCount", 1);
                values.put("saveTime", ApiUrls.spiritStatisticsTime);
                num += db.insert("spirit_click_record", null, values);
            }
        }catch(Exception e){
            e.printStackTrace();
            num = 0;
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return num;
    }


	/**
	 * 查询某个类别下的链接
	 */
	public synchronized List queryUrlsByClassName(SQLiteDatabase db,
												  String className) {
		// Reads the link rows whose className is a subclass name, as saveNavigateUrlSorts writes
		// them. Group and subclass rows do not set className, so they never match. A null
		// className returns an empty list.
		List list = new ArrayList();
		if (className != null) {
			Cursor cursor = null;
			try {
				cursor = db
						.query("navigate_url_sort", null, "className=?",
								new String[]{className}, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						NavigateItem bean = new NavigateItem();
						bean.className = cursor.getString(cursor
								.getColumnIndex("className"));
						bean.classId = cursor.getString(cursor
								.getColumnIndex("classId"));
						bean.name = cursor.getString(cursor
								.getColumnIndex("name"));
						bean.url = cursor.getString(cursor
								.getColumnIndex("url"));
						bean.surl = cursor.getString(cursor
								.getColumnIndex("surl"));
						bean.img = cursor.getString(cursor
								.getColumnIndex("img"));
						list.add(bean);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();

				}
			}
		}
		return list;
	}

	//清空 spirit_click_record 表的点击记录
	public synchronized void clearSpiritClickRecord(SQLiteDatabase db) {
		// Empties the spirit counter, so the next incrementClickCount inserts a new row at 1 with
		// a fresh saveTime.
		try {
			db.execSQL("delete from spirit_click_record;");

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Batch form of saveHistoryUrl: in one transaction, each url not yet in historyyurl is
	 * inserted, and stored urls are skipped without being updated. Returns the sum of new row ids,
	 * or 0 for an empty list or after a rollback.
	 */
	public int saveHistoryUrls(SQLiteDatabase db, List list) {

		int sum = 0;
		if (list != null && list.size() > 0) {
			db.beginTransaction();
			Cursor cursor = null;
			try {
				Url url = null;
				for (Iterator iter = list.iterator(); iter.hasNext(); ) {
					url = (Url) iter.next();
					// 关闭上一次查询的游标
					if (cursor != null) {
						cursor.close();
					}
					cursor = db.query("historyyurl", null, "url=?",
							new String[]{url.getLinkUrl()}, null, null, null);
					// A url repeated within the list is inserted only once, because the later
					// lookup sees the earlier insert of the same transaction.
					if (cursor != null && cursor.getCount() > 0) {

					} else {
						ContentValues value = new ContentValues();
						value.put("title", url.getThumbUrl());
						value.put("url", url.getLinkUrl());
						value.put("iconFile", url.getDescription());
						value.put("isBookmark", String.valueOf(url.isVisible()));
						value.put("time", url.getTitle());

						long insertValue = db.insert("historyyurl", null,
								value);
						sum += insertValue;
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				db.endTransaction();
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}

		}

		return sum;
	}

	//取出 spirit_click_record 表的点击计数
	public String getSpiritClickCount(SQLiteDatabase db) {
		// Returns the clickCount text of the last row, or null when the table is empty or the read
		// fails.
		String count = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from spirit_click_record",
							null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					count = cursor.getString(cursor
							.getColumnIndex("clickCount"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return count;
	}

	//删除某个模块的文件点击记录
	public synchronized void deleteFileClickRecord(SQLiteDatabase db, String vt) {
		// Removes every file_click_record row of one vt, whatever its type; errors are printed.
		try {
			db.delete("file_click_record", " vt = ? ", new String[] {vt});
		} catch (Exception e) {
			e.printStackTrace();

		}

	}


	/**
	 * 保存多资源搜索的链接列表
	 */
	public synchronized int saveMultiSearchUrls(SQLiteDatabase db, List list) {
		// Appends items to custom_url_from_service_mutisearch in one transaction, with hidden
		// stored as isCustom; loadCustomUrls and getClassIds read this table. Returns the sum of
		// row ids, or 0 after a rollback.
		int sum = 0;
		if (list != null && list.size() > 0) {
			db.beginTransaction();
			try {
				NavigateItem customUrl = null;
				ContentValues value = null;
				for (Iterator iter = list.iterator(); iter.hasNext(); ) {
					customUrl = (NavigateItem) iter.next();
					value = new ContentValues();
					value.put("className", customUrl.className);
					value.put("classId", customUrl.classId);
					value.put("name", customUrl.name);
					value.put("url", customUrl.url);
					value.put("img", customUrl.img);
					value.put("position", customUrl.position);
					value.put("isCustom", customUrl.hidden);
					long insertValue = db.insert(
							"custom_url_from_service_mutisearch", null, value);
					sum += insertValue;
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				db.endTransaction();
			}
		}
		return sum;
	}

	/**
	 * 获取点击过的文件类型信息
	 * @param vt 用于区分是哪个模块
     */
	public ArrayList getFileClickInfos(SQLiteDatabase db , String vt) {
		// Lists the file_click_record rows of one vt as ClassClickInfo objects built from type,
		// tabId and the click count as text; incrementTabClickCount fills these rows.
		ArrayList record = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from file_click_record where vt = ?",
							new String[] { vt });
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String type = cursor.getString(cursor
							.getColumnIndex("type"));
					String tabId = cursor.getString(cursor
							.getColumnIndex("tabId"));
					String clickCount = cursor.getString(cursor
							.getColumnIndex("clickCount"));
					ClassClickInfo info = new ClassClickInfo(type , tabId , clickCount);
					record.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return record;
	}

	/** 更多页面的类别点击数：adds the click's counts to its class's row. */
	public synchronized void saveClassMoreClick(SQLiteDatabase db, ClassMoreClick click) {
		// There is no catch: an error reaches the caller, with the cursor closed in finally.
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select clickCount, downCount from class_more_clickcount where classId=?",
					new String[] { click.getClassId() });
			ContentValues values = new ContentValues();
			// For example, a stored 3 clicks and 1 download plus a click of 2 and 0 gives 5 and 1.
			// An unseen class is inserted with the click's own counts.
			if (cursor.moveToFirst()) {
				values.put("clickCount", cursor.getInt(0) + click.getClickCount());
				values.put("downCount", cursor.getInt(1) + click.getDownCount());
				db.update("class_more_clickcount", values, "classId=?", new String[] { click.getClassId() });
			} else {
				values.put("classId", click.getClassId());
				values.put("clickCount", click.getClickCount());
				values.put("downCount", click.getDownCount());
				db.insert("class_more_clickcount", null, values);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/** 清空 更多页面的类别点击数 */
	public synchronized void clearClassMoreClickCount(SQLiteDatabase db) {
		// Empties class_more_clickcount; errors are printed.
		String table_name = "class_more_clickcount";
		try {
			db.execSQL("delete from " + table_name
					+ ";");

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * towcode_click_record 的点击数加1，并存入数据库中
	 */
	public synchronized int incrementTowcodeClickCount(SQLiteDatabase db) {
		// Same single-counter pattern as incrementClickCount, on towcode_click_record, with a new
		// row stamped with ApiUrls.twoCodeStatisticsTime as saveTime. Errors are printed and
		// return 0.
		int n = 0;
		Cursor cursor = null;
		ContentValues values = new ContentValues();
		try {
			cursor = db.query("towcode_click_record", new String[]{"clickCount"},
					null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int tempCount = cursor.getInt(cursor
						.getColumnIndex("clickCount"));
				values.put("clickCount", tempCount + 1);
				n += db.update("towcode_click_record", values, null, null);
			} else {
				values.put("clickCount", 1);
				values.put("saveTime", ApiUrls.twoCodeStatisticsTime);
				long tempCountLong = db.insert("towcode_click_record", null, values);
				n += (int) tempCountLong;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return n;
	}

	/**
	 * Appends one search string to ms_hisdata with no duplicate check. Returns the new row id, or
	 * 0 on error.
	 */
	public synchronized int addMsHisData(SQLiteDatabase db,
												String data) {

		int sum = 0;
		db.beginTransaction();
		try {

				ContentValues value = new ContentValues();
			value.put("data", data);
				long insertValue = db.insert("ms_hisdata", null,
						value);
				sum += insertValue;

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			db.endTransaction();
		}

		return sum;
	}

	/**
	 * Removes every ms_hisdata row holding exactly this text. A null argument is ignored, and the
	 * result is always 0.
	 */
	public int deleteMsHisData(SQLiteDatabase db,
											   String data) {
		if(data!=null) {
			try {
				db.execSQL("delete from " + "ms_hisdata"
						+ " where " + "data" + "=?", new String[]{data});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;
	}

	/**
	 * Empties towcode_click_record, so the next increment starts again at 1 with a new saveTime.
	 */
	public synchronized void clearTowcodeClickRecord(SQLiteDatabase db) {
		try {
			db.execSQL("delete from towcode_click_record;");

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Removes one term from app_search_history by exact text. A null key is ignored, and 0 is
	 * always returned.
	 */
	public int deleteSearchHistory(SQLiteDatabase db, String searchKey) {
		if (searchKey != null) {
			try {
				db.execSQL("delete from " + "app_search_history"
						+ " where " + "history" + "=?", new String[]{searchKey});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Returns the towcode clickCount text of the last row, or null when there is none or the read
	 * fails.
	 */
	public String getTowcodeClickCount(SQLiteDatabase db) {
		String count = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from towcode_click_record",
							null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					count = cursor.getString(cursor
							.getColumnIndex("clickCount"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return count;
	}

	/** 清空 custom_url_from_service 表的链接数据 */
	public synchronized int clearCustomUrlsFromService(SQLiteDatabase db) {
		// Empties custom_url_from_service; the result is a status, 0 on success or -1 on error.
		int sum = 0;
		try {
			db.delete("custom_url_from_service", null, null);
		} catch (Exception e) {
			sum = -1;
			e.printStackTrace();
		}
		return sum;
	}

	/**
	 * Returns the curpage that savePageIndex stored for the column, or 1 when none exists or an
	 * error occurs. With several rows, the last one wins.
	 */
	public int getCurrentPage(SQLiteDatabase db, String column) {
		int page = 1;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					"select * from " + "page_cache" + " where " + "column"
							+ "=?", new String[]{column});
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					page = cursor.getInt(cursor.getColumnIndex("curpage"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return page;
	}

	/**
	 * Deletes every bookmark with this url. A null or empty url returns 0 without a query, and
	 * delete errors are not caught.
	 */
	public int deleteBookmark(SQLiteDatabase db, String url) {
		int ret = 0;
		if (url == null || url.equals("")) {
			return ret;
		}
		ret = db.delete("bookmark", "url = ?", new String[]{url});
		return ret;
	}

	/**
	 * Reads all custom_url rows with the row id in sortOrder and hidden forced to true, which
	 * matches the hidden check updateCustomUrl applies and the id deleteCustomUrl takes.
	 */
	public synchronized List getCustomUrls(SQLiteDatabase db) {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = db.query("custom_url", null, null,
					null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					NavigateItem bean = new NavigateItem();
					bean.sortOrder = cursor.getInt(cursor
							.getColumnIndex("id"));
					bean.className = cursor.getString(cursor
							.getColumnIndex("className"));
					bean.classId = cursor.getString(cursor
							.getColumnIndex("classId"));
					bean.name = cursor.getString(cursor
							.getColumnIndex("name"));
					bean.url = cursor.getString(cursor
							.getColumnIndex("url"));
					bean.img = cursor.getString(cursor
							.getColumnIndex("img"));
					bean.position = cursor.getInt(cursor
							.getColumnIndex("position"));
					bean.hidden = true;
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

		}
		return list;
	}

	/**
	 * Builds the comma list of custom_url classIds, appends getCustomUrlFromServiceClassIds (which
	 * keeps its leading comma and drops 2677) and strips the first character. For example, local 1
	 * and service 4 build ",1,4" and return "1,4". The local ids are not filtered for 2677.
	 */
	public String getCustomUrlClassIds(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		Cursor cursor = null;
		try {
			cursor = db
					.query("custom_url",
							new String[]{"classId"}, null, null,
							null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String classId = cursor.getString(cursor
							.getColumnIndex("classId"));
					if (classId != null && !classId.equals("")
							&& !classId.equals("null"))
						sb.append(",").append(classId);
				}
			}
			String getCustomUrlFromServiceClassIds = getCustomUrlFromServiceClassIds(db);
			sb.append(getCustomUrlFromServiceClassIds);
			// 去掉开头的逗号
			sb.delete(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return sb.toString();
	}

	/** 清空 famous_url 表的链接 */
	public synchronized int clearFamousUrls(SQLiteDatabase db) {
		// Empties famous_url; the result is a status, 0 on success or -1 on error.
		int sum = 0;
		try {
			db.delete("famous_url", null, null);
		} catch (Exception e) {
			sum = -1;
			e.printStackTrace();
		}
		return sum;
	}

	/** 清空导航数据 */
	public synchronized int clearNavigateUrlSort(SQLiteDatabase db) {
		// Empties navigate_url_sort, removing group, subclass and link rows together; returns 0 or
		// -1.
		int sum = 0;
		try {
			db.delete("navigate_url_sort", null, null);
		} catch (Exception e) {
			sum = -1;
			e.printStackTrace();
		}
		return sum;
	}

	/**
	 * mainicon_click_record 的点击数加1，并存入数据库中
	 */
	public synchronized int incrementMainiconClickCount(SQLiteDatabase db) {
		// Same single-counter pattern as incrementClickCount, on mainicon_click_record, with a new
		// row stamped with ApiUrls.mainIconStatisticsTime. Errors are printed and return 0.
		int n = 0;
		Cursor cursor = null;
		ContentValues values = new ContentValues();
		try {
			cursor = db.query("mainicon_click_record", new String[]{"clickCount"},
					null, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				int tempCount = cursor.getInt(cursor
						.getColumnIndex("clickCount"));
				values.put("clickCount", tempCount + 1);
				n += db.update("mainicon_click_record", values, null, null);
			} else {
				values.put("clickCount", 1);
				values.put("saveTime", ApiUrls.mainIconStatisticsTime);
				long tempCountLong = db.insert("mainicon_click_record", null, values);
				n += (int) tempCountLong;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return n;
	}

	/**
	 * 清空 mainicon_click_record 表的点击记录
	 */
	public synchronized void clearMainiconClickRecord(SQLiteDatabase db) {
		// Empties mainicon_click_record, so the next increment starts at 1 with a new saveTime.
		try {
			db.execSQL("delete from mainicon_click_record;");

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/** 取出 mainicon_click_record 表的点击计数 */
	public String getMainiconClickCount(SQLiteDatabase db) {
		// Returns the mainicon clickCount text of the last row, or null when there is none or the
		// read fails.
		String count = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from mainicon_click_record",
							null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					count = cursor.getString(cursor
							.getColumnIndex("clickCount"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		return count;
	}

	// The launcher's websites tab (ui.UrlNavigateActivity2) keeps its bundled sites in the website
	// tables under the older site models: the user's own sites in custom_url, the imported
	// "customData" in custom_url_from_service, the famous/more/query sites in famous_url (classId
	// is the data set's name), the other links in other_links_url and the home link classes in
	// navigate_url_sort (as the website home keeps them: a row per class, per subclass, per link).

	private static OftenUrlNavigateInfo readSite(Cursor cursor) {
		// Copies the six columns that querySites reads from every site table; the position,
		// isCustom and id columns are read by querySites only when present.
		OftenUrlNavigateInfo info = new OftenUrlNavigateInfo();
		info.className = cursor.getString(cursor.getColumnIndex("className"));
		info.classId = cursor.getString(cursor.getColumnIndex("classId"));
		info.name = cursor.getString(cursor.getColumnIndex("name"));
		info.url = cursor.getString(cursor.getColumnIndex("url"));
		info.img = cursor.getString(cursor.getColumnIndex("img"));
		info.type = cursor.getString(cursor.getColumnIndex("type"));
		return info;
	}

	private static ContentValues siteValues(DefaultUrlNavigate site) {
		// Builds the shared column values of one site for any of the site tables; insertCustom
		// adds position and isCustom on top.
		ContentValues values = new ContentValues();
		values.put("className", site.className);
		values.put("classId", site.classId);
		values.put("name", site.name);
		values.put("url", site.url);
		values.put("img", site.img);
		values.put("type", site.type);
		return values;
	}

	private synchronized List querySites(SQLiteDatabase db, String table, String selection,
			String[] args, String limit) {
		// Runs one query ordered by id, with the limit passed as text (null for all rows), and
		// turns each row into an OftenUrlNavigateInfo. An error leaves the list read so far.
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = db.query(table, null, selection, args, null, null, "id", limit);
			while (cursor.moveToNext()) {
				OftenUrlNavigateInfo info = readSite(cursor);
				// Only tables with a position column also yield position, isCustom and id; a null
				// position becomes -1.
				if (cursor.getColumnIndex("position") != -1) {
					String position = cursor.getString(cursor.getColumnIndex("position"));
					info.position = position == null ? -1 : Integer.parseInt(position);
					// isCustom is true only for the stored text "1". insertCustom writes "1" or
					// "0", and Android binds the booleans put by insertCustomUrl as 1 or 0, which
					// read back as "1" or "0".
					info.isCustom = "1".equals(cursor.getString(cursor.getColumnIndex("isCustom")));
					info.id = cursor.getInt(cursor.getColumnIndex("id"));
				}
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** The user's own sites. */
	public List queryCustomList(SQLiteDatabase db) {
		// custom_url has a position column, so these items also carry position, isCustom and id.
		return querySites(db, "custom_url", null, null, null);
	}

	/** The bundled sites shown with the user's own ("customData"). */
	public List queryHomeList(SQLiteDatabase db) {
		// Reads the rows that saveServiceUrls and insertCustom write, including their position and
		// isCustom.
		return querySites(db, "custom_url_from_service", null, null, null);
	}

	/** The sites of one data set of famous_url; a limit of 0 returns them all. */
	public List queryOften(SQLiteDatabase db, String classId, int limit) {
		// A negative limit also returns all rows, since only a positive value is passed on.
		return querySites(db, "famous_url", "classId=?", new String[] { classId },
				limit > 0 ? String.valueOf(limit) : null);
	}


	// The older add-site screens keep the user's sites in custom_url as OftenUrlNavigateInfo,
	// whose isCustom stands for NavigateItem.hidden (a site of the user's own).

	private static NavigateItem customItem(OftenUrlNavigateInfo info) {
		// Copies the fields a custom_url row needs. The id is not carried over, so updateOftenUrl
		// relies on name and url to find the row.
		NavigateItem item = new NavigateItem();
		item.className = info.className;
		item.classId = info.classId;
		item.name = info.name;
		item.url = info.url;
		item.img = info.img;
		item.position = info.position;
		item.hidden = info.isCustom;
		return item;
	}

	public int insertOftenUrl(SQLiteDatabase db, OftenUrlNavigateInfo info) {
		// Stored only when isCustom is true, because insertCustomUrl skips items whose hidden flag
		// is false. Returns the row id, or 0.
		return insertCustomUrl(db, customItem(info));
	}

	public int updateOftenUrl(SQLiteDatabase db, OftenUrlNavigateInfo info) {
		// Finds the row by name and url and rewrites classId, img and isCustom, again only for
		// isCustom entries. Since name and url are the key, this cannot rename a site.
		return updateCustomUrl(db, customItem(info));
	}

	public synchronized int deleteOftenUrl(SQLiteDatabase db, String name) {
		// Removes every custom_url row with this name, whatever its url. Errors are not caught.
		return db.delete("custom_url", "name=?", new String[] { name });
	}

	/** The classes of other_links_url (the "otherLinksData" set), each with its links in order. */
	public List querySortList(SQLiteDatabase db, String classId) {
		// Groups rows into classes by runs of the same classId, in id order. The classId value
		// becomes the group's className, and the argument classId is set on each group.
		List sorts = new ArrayList();
		SortUrlNavigateInfo sort = null;
		for (Object o : querySites(db, "other_links_url", null, null, null)) {
			OftenUrlNavigateInfo site = (OftenUrlNavigateInfo) o;
			// A class whose rows are not contiguous splits: classIds A, A, B, A give groups A with
			// 2 links, B with 1, and A with 1.
			if (sort == null || !sort.className.equals(site.classId)) {
				sort = new SortUrlNavigateInfo();
				sort.classId = classId;
				sort.className = site.classId;
				sort.urlNavigateList = new ArrayList();
				sorts.add(sort);
			}
			sort.urlNavigateList.add(site);
		}
		return sorts;
	}

	/**
	 * Adds each site to custom_url_from_service, with position as text and isCustom as "1" or "0".
	 * There is no transaction and no catch.
	 */
	public synchronized int insertCustom(SQLiteDatabase db, List list) {
		int n = 0;
		for (Object o : list) {
			OftenUrlNavigateInfo site = (OftenUrlNavigateInfo) o;
			ContentValues values = siteValues(site);
			values.put("position", String.valueOf(site.position));
			values.put("isCustom", site.isCustom ? "1" : "0");
			// Counts successful inserts as 1 each, instead of summing row ids as most writers here
			// do; a failed insert returns -1 and adds nothing.
			n += db.insert("custom_url_from_service", null, values) != -1 ? 1 : 0;
		}
		return n;
	}


	/**
	 * Counts successful famous_url inserts as 1 each. Every element must be a DefaultUrlNavigate,
	 * or the cast throws to the caller.
	 */
	public synchronized int insertOften(SQLiteDatabase db, List list) {
		int n = 0;
		for (Object o : list) {
			n += db.insert("famous_url", null, siteValues((DefaultUrlNavigate) o)) != -1 ? 1 : 0;
		}
		return n;
	}

	/**
	 * Returns the number of other_links_url rows removed; delete errors are not caught.
	 */
	public synchronized int clearLinks(SQLiteDatabase db) {
		return db.delete("other_links_url", null, null);
	}

	/** Each class's links, under the class's name. */
	public synchronized int insertLinks(SQLiteDatabase db, List list) {
		// Inserts class by class in list order, so each class's ids stay contiguous, which
		// querySortList's run-based grouping relies on. Counts successful inserts, without a
		// transaction.
		int n = 0;
		for (Object o : list) {
			for (Object link : ((SortUrlNavigateInfo) o).urlNavigateList) {
				n += db.insert("other_links_url", null, siteValues((DefaultUrlNavigate) link)) != -1 ? 1 : 0;
			}
		}
		return n;
	}


	/** Stored as the website home stores its link classes (insertUrlSorts), so both read the same rows. */
	public synchronized int insertRoot(SQLiteDatabase db, List list) {
		// Each link becomes a NavigateItem with classId set to "", and subclasses get no
		// childClassId. The result is insertUrlSorts' sum of group row ids, or 0 after a rollback.
		List groups = new ArrayList();
		for (Object o : list) {
			UrlRootClassifyInfo root = (UrlRootClassifyInfo) o;
			NavigateClassGroup group = new NavigateClassGroup();
			group.classId = root.rootClassId;
			group.className = root.rootClassName;
			group.subClasses = new ArrayList();
			for (Object s : root.urlRootClassifyList) {
				SortUrlNavigateInfo sort = (SortUrlNavigateInfo) s;
				NavigateSubClass sub = new NavigateSubClass();
				sub.parentClassName = root.rootClassName;
				sub.className = sort.className;
				sub.links = new ArrayList();
				for (Object l : sort.urlNavigateList) {
					DefaultUrlNavigate site = (DefaultUrlNavigate) l;
					NavigateItem item = new NavigateItem();
					item.name = site.name;
					item.url = site.url;
					item.surl = site.surl;
					// The empty classId is what saveNavigateUrlSorts stores on each link row;
					// queryUrlsByClassName finds links by className, not classId.
					item.classId = "";
					sub.links.add(item);
				}
				group.subClasses.add(sub);
			}
			groups.add(group);
		}
		return insertUrlSorts(db, groups);
	}

	/** The link classes of a data set (loadUrlSorts) under the older site models. */
	public synchronized List queryLinks(SQLiteDatabase db, String classId) {
		// Converts back without ids: links keep name, url and surl, take their subclass's name as
		// className, and have no classId or img.
		List roots = new ArrayList();
		for (Object o : loadUrlSorts(db, classId)) {
			NavigateClassGroup group = (NavigateClassGroup) o;
			UrlRootClassifyInfo root = new UrlRootClassifyInfo();
			root.rootClassId = group.classId;
			root.rootClassName = group.className;
			root.urlRootClassifyList = new ArrayList();
			for (Object s : group.subClasses) {
				NavigateSubClass sub = (NavigateSubClass) s;
				SortUrlNavigateInfo sort = new SortUrlNavigateInfo();
				sort.parentClassName = sub.parentClassName;
				sort.className = sub.className;
				sort.urlNavigateList = new ArrayList();
				for (Object l : sub.links) {
					NavigateItem item = (NavigateItem) l;
					OftenUrlNavigateInfo site = new OftenUrlNavigateInfo();
					site.className = sub.className;
					site.name = item.name;
					site.url = item.url;
					site.surl = item.surl;
					sort.urlNavigateList.add(site);
				}
				root.urlRootClassifyList.add(sort);
			}
			roots.add(root);
		}
		return roots;
	}

	// The launcher's statistics periods: the start time (saveTime) of the navigate (app_click),
	// floating-icon (spirit_click_record) and barcode (towcode_click_record) counters.

	private String queryStatTime(SQLiteDatabase db, String table) {
		// Reads saveTime from the table's first row; returns null when the table is empty or the
		// read fails.
		String time = null;
		Cursor cursor = null;
		try {
			cursor = db.query(table, new String[] { "saveTime" }, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				time = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return time;
	}

	/**
	 * Writes the time as text into saveTime on every row and returns how many rows changed. On an
	 * empty table nothing is created and 0 is returned. For app_click, this restamps every
	 * package's row.
	 */
	private synchronized int updateStatTime(SQLiteDatabase db, String table, long time) {
		ContentValues values = new ContentValues();
		values.put("saveTime", String.valueOf(time));
		return db.update(table, values, null, null);
	}

	public String queryNavigateStatTime(SQLiteDatabase db) {
		return queryStatTime(db, "app_click");
	}

	public int updateNavigateStatTime(SQLiteDatabase db, long time) {
		return updateStatTime(db, "app_click", time);
	}


	public String querySpiritStatTime(SQLiteDatabase db) {
		return queryStatTime(db, "spirit_click_record");
	}

	public int updateSpiritStatTime(SQLiteDatabase db, long time) {
		return updateStatTime(db, "spirit_click_record", time);
	}


	public String queryTwoCodeStatTime(SQLiteDatabase db) {
		return queryStatTime(db, "towcode_click_record");
	}

	public int updateTwoCodeStatTime(SQLiteDatabase db, long time) {
		return updateStatTime(db, "towcode_click_record", time);
	}


	/** Empties the recommended apps (tuijian_resource), which are fetched again. */
	public synchronized int clearRecommend(SQLiteDatabase db) {
		// Returns the number of rows removed, and delete errors are not caught.
		// loadRecommendResources returns empty lists until saveTuijianResources writes again.
		return db.delete("tuijian_resource", null, null);
	}
}
