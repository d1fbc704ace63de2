package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.jalvaza.navigate.model.Url;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton holding the table names of navigate.db together with row readers and table cleaners.
 * Every method works on the SQLiteDatabase passed in, so the caller chooses the readable or
 * writable handle and keeps it open. Synchronized methods lock on the one instance; the others
 * take no lock.
 */
public class NavigateDao {
    private static NavigateDao instance = null;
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
    static Context appContext = null;
    private SQLiteDatabase writeDatabase;
    private SQLiteDatabase readDatabase;

    private NavigateDao() {
    }

    /**
     * Every call replaces appContext with the given context, even after the instance exists. The
     * lock keeps two first calls from creating two instances.
     */
    public static synchronized NavigateDao getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new NavigateDao();
        }
        return instance;
    }

    /**
     * Each row becomes a NavigateItem whose sortOrder is the row id and which is always marked
     * hidden. If a column is missing or a read throws, the trace is printed and the items read so
     * far are returned. The list is empty when the table is.
     */
    public synchronized List getCustomUrlMultiSearch(SQLiteDatabase database) {
        Cursor cursor = null;
        List list = new ArrayList();

        try {
            cursor = database.query(customUrlMultiSearchTable, null, null, null, null, null, null);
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
     * Unlike getMsCustomQueryClassIds, this also adds the ids from getClassIds after the ones from
     * this table. It is not synchronized, even though it reads the same table as the synchronized
     * getCustomUrlMultiSearch.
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
                    // The literal text "null" is treated like a missing value, so only non-empty
                    // ids are joined.
                    if (classId != null && !classId.equals("") && !classId.equals("null")) {
                        stringBuffer.append(",").append(classId);
                    }
                }
            }
            // The delete below always removes the first character without checking it. That
            // character is a comma only when a row above qualified; otherwise it is the first
            // character of whatever getClassIds appended. With no rows and nothing appended, the
            // delete removes nothing and "" is returned.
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
     * Empties the whole table. Returns 0 on success and -1 if delete throws.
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
     * Removes every row. A failure is printed and not reported to the caller, so there is no
     * return code as in the delete methods.
     */
    public synchronized void clearUrlAds(SQLiteDatabase database) {
        try {
            database.execSQL("delete from " + urlAdsTable + ";");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * An ad's index comes from the id column, its name from title and its url from link. A failure
     * is printed and the ads read so far are returned.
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
     * A row whose data column is NULL adds a null entry, so callers may see null strings in the
     * list.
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
     * Empties the whole table. Returns 0 on success and -1 if delete throws.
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

    public synchronized ArrayList getSearchHistory(SQLiteDatabase database) {
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        try {
            // Rows come newest first by time, so the break below keeps the most recent ones. The
            // limit is applied while reading; the query still selects every row.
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
     * Empties the whole table. Returns 0 on success and -1 if delete throws.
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
     * Empties the whole table. Returns 0 on success and -1 if delete throws.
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
     * Uses the same row-to-item mapping as getCustomUrlMultiSearch: sortOrder from id, hidden
     * always true. A failed read returns the items gathered before it.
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
     * Rows "3" and "7" give "3,7". Deleting from an empty buffer removes nothing, so a table with
     * no usable ids gives "".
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
     * The id comes from catalog_id, not from id. Insertion order follows the cursor, and the
     * LinkedList is empty when the table is.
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
     * Uses the same row-to-item mapping as getCustomUrlMultiSearch: sortOrder from id, hidden
     * always true.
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

    public String getCustomUrlFromServiceClassIds(SQLiteDatabase database) {

        StringBuffer stringBuffer = new StringBuffer();
        Cursor cursor = null;
        try {
            cursor = database.query(customUrlFromServiceTable, new String[]{Key.DATABASE_ITEM_CLASS_ID}, null,
                    null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String classId = cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_CLASS_ID));
                    // Unlike the other class-id builders, this one keeps the leading comma: rows
                    // "3" and "7" give ",3,7", and no qualifying rows give "". Class id "2677" is
                    // skipped along with empty values and the literal text "null".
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

    public List getHistoryUrls(SQLiteDatabase database) {
        List urlList = new ArrayList<Url>();
        // There is no try/catch here, so an exception from the query or a column read reaches the
        // caller. The other readers instead print it and return what they have read so far.
        Cursor cursor = database.query(Key.DATABASE_BROWSER_HISTORY, null, null, null, null,
                null, "time desc");
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Url url = new Url();
                url.setId(cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_ID)));
                url.setTitle(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_TITLE)));
                url.setUrl(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_URL)));
                url.setIconFile(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_ICONFILE)));
                url.setTime(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_TIME)));
                // Boolean.parseBoolean returns true only for "true" in any letter case; a NULL
                // column, "1" or any other text reads as false.
                url.setBookmark(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isBookmark"))));
                urlList.add(url);
            }
        }
        return urlList;
    }

    public int clearHistoryUrls(SQLiteDatabase database) {
        int mCode = 0;
        // Returns 0 whenever delete returns normally; a failure throws instead of yielding -1 as
        // the other delete methods do.
        database.delete(Key.DATABASE_BROWSER_HISTORY, null, null);
        return mCode;
    }

    /**
     * Same row mapping and newest-first order as getHistoryUrls, read from the bookmark table.
     * Exceptions reach the caller here as well.
     */
    public List getBookmarks(SQLiteDatabase database) {
        List urlList = new ArrayList<Url>();
        Cursor cursor = database.query(Key.DATABASE_BROWSER_BOOKMARK, null, null, null, null, null,
                "time desc");
        if (null != cursor && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                Url url = new Url();
                url.setId(cursor.getInt(cursor.getColumnIndex(Key.DATABASE_ITEM_ID)));
                url.setTitle(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_TITLE)));
                url.setUrl(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_URL)));
                url.setIconFile(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_ICONFILE)));
                url.setTime(cursor.getString(cursor.getColumnIndex(Key.DATABASE_ITEM_TIME)));
                url.setBookmark(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isBookmark"))));
                urlList.add(url);
            }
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
         * Shares the column name "name" with DATABASE_ITEM_NAME, so renaming one does not rename
         * the other.
         */
        public static final String DATABASE_CATEGORY_NAME = "name";
        public static final String DATABASE_CATEGORY_ICONURL = "iconUrl";
    }

}
