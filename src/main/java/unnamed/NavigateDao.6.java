package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.request.AppClickInfo;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// This file is one section of the NavigateDao class, which is split across several files.
// This section holds the methods that save, update, delete and read navigation, news, app click
// and page index records through a SQLiteDatabase. Members declared in other sections that this
// section calls:
//   public int deleteNewsListByCategory(SQLiteDatabase database, String s)
//   public synchronized List queryUrlsByClassName(SQLiteDatabase database, String s)
public class NavigateDao {
    public final String cacheKey;
    public final String newsClassTable;
    public final String pageCacheTable;
    public final String newsListCacheTable;
    public final String urlNavigateTable;

    public final String dbKeyI;
    public final String dbKeyE;

    public final String newsImageCacheTable;

    /**
     * Returns the new row ID from insert, or -1 if SQLite rejected the row. Returns 0 if an
     * exception was thrown, so 0 and -1 both mean nothing was saved.
     */
    public synchronized int saveDeletedUrl(SQLiteDatabase db, CustomUrl article) {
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
     * Keeps one curpage per column value in page_cache. An insert returns the new row ID and an
     * update returns the number of rows changed, so callers cannot tell the two paths apart from
     * the result.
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
            // With no matching row, the column key is written along with curpage. An existing row
            // only gets its curpage overwritten.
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
            // The transaction ends before the cursor is closed. On any exception nothing is
            // committed and 0 is returned.
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return i2;
    }

    /**
     * The read and the write run outside a transaction. Only this method's lock on the instance
     * keeps two increments from reading the same count.
     */
    public synchronized int incrementTabClickCount(SQLiteDatabase db, String tabId,
            String vt) {
        int i;
        Cursor cursor = null;
        ContentValues cv = new ContentValues();
        try {
            cursor = db.query("file_click_record", new String[]{"clickCount"}, "tabId=? and vt=?", new String[]{tabId, vt}, null, null, null);
            // The first click for a tabId/vt pair creates a row with type "tab" and count 1. Later
            // clicks add one, so a stored 4 becomes 5.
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
                // Returns the number of rows updated. The insert branch above returns the row ID
                // instead.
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
     * Existing packages, matched by appPackName, only get appColumnId refreshed. Their size and
     * status columns are left as stored. The result is the running sum of update counts and insert
     * row IDs, or 0 after a rollback.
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
                        cv.put("appColumnId", item.packageLabel);
                        i = db.update("appresource", cv, "appPackName = ? ", new String[]{item.appPackName}) + i;
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("resourceId", item.resourceId);
                        cv.put("appName", item.appName);
                        cv.put("appPackName", item.appPackName);
                        cv.put("appColumnId", item.packageLabel);
                        cv.put("appIconUrl", item.appIconUrl);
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
                // The caller's list is always emptied, even when the transaction fails. Do not
                // reuse it after this call.
                articles.clear();
            }
        }
        return i;
    }

    /**
     * Returns null for a null category, for no matching rows, or on error. It never returns an
     * empty list.
     */
    public List<NewsItem> getNewsByCategory(SQLiteDatabase db,
            String category) {
        if (category == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Rows come back ordered by ts, highest first, and are appended in that order.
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
                        // An image object is attached to every item, even when the image columns
                        // are empty.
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
     * An id of -1 means no row and deletes nothing, returning 0.
     */
    public int deleteBookmark(SQLiteDatabase db, int i) {
        if (i != -1) {
            return db.delete("bookmark", "id = ?", new String[]{String.valueOf(i)});
        }
        return 0;
    }

    /**
     * Matches rows by name and url. Only hidden entries are written; for any other entry it
     * returns 0 before the transaction is marked successful.
     */
    public synchronized int updateCustomUrl3(SQLiteDatabase db, CustomUrl article) {
        int i = 0;
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("classId", article.classId);
            cv.put("img", article.img);
            if (!article.hidden) {
                return i;
            }
            // isCustom is stored from the hidden flag.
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
     * Replaces the cached list for one category. All items are assumed to share the first item's
     * columnId, since only that category is cleared.
     */
    public int replaceNewsList(SQLiteDatabase db,
            List<NewsItem> article) {
        int i = 0;
        if (article != null) {
            if (article.size() > 0) {
                db.beginTransaction();
                try {
                    // The delete runs inside the same transaction as the inserts. A failure part
                    // way through rolls back and restores the old rows.
                    deleteNewsListByCategory(db, ((NewsItem) article.get(0)).columnId);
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
                        // The result is the sum of new row IDs, or 0 after a rollback. It is not a
                        // count of rows.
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
     * Always returns a list, which is empty for a null className, no rows or an error. Each sub
     * class also loads its links by childClassName, one extra query per row.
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
                            subClass.subClassName = cursor.getString(cursor.getColumnIndex("childClassId"));
                            subClass.name = cursor.getString(cursor.getColumnIndex("name"));
                            subClass.url = cursor.getString(cursor.getColumnIndex("url"));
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
     * Reads only the first row of news_image_cache. Returns null when the table is empty or the
     * query fails.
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
     * An id of -1 is the "no row" value. Failures are logged and count as 0 rows deleted.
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
     * Only entries with hidden set are inserted. Others return 0 and the transaction ends without
     * a commit.
     */
    public synchronized int saveCustomUrl(SQLiteDatabase db, CustomUrl article) {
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
     * Appends to news_list_cache without clearing the category first, unlike replaceNewsList, so
     * saving the same news twice stores duplicates.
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
     * A null vt clears every app click. Otherwise only the rows for that vt are removed.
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
     * An id of -1 deletes nothing.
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
     * Runs without a transaction, so every insert commits on its own. After an exception the rows
     * already written stay, but 0 is returned.
     */
    public synchronized int saveNavigateUrlSorts(SQLiteDatabase db,
            List<NavigateSubClass> article) {
        int i = 0;
        if (article != null && article.size() > 0) {
            int size = article.size();
            try {
                    for (int i2 = 0; i2 < size; i2++) {
                        NavigateSubClass navigateSubClass = (NavigateSubClass) article.get(i2);
                        ContentValues cv = new ContentValues();
                        cv.put("parentClassName", navigateSubClass.parentClassName);
                        cv.put("childClassName", navigateSubClass.className);
                        cv.put("childClassId", navigateSubClass.subClassName);
                        // classId is set to the parent class name. getNavigateUrlSorts looks rows
                        // up by classId, so it finds these rows through the parent name.
                        cv.put("classId", navigateSubClass.parentClassName);
                        cv.put("name", navigateSubClass.name);
                        cv.put("url", navigateSubClass.url);
                        i = (int) (((long) i) + db.insert("navigate_url_sort", null, cv));
                        // links must not be null. A null list throws, and the exception handler
                        // returns 0.
                        List<CustomUrl> links = navigateSubClass.links;
                        int size2 = links.size();
                        for (int i3 = 0; i3 < size2; i3++) {
                            CustomUrl customurl = (CustomUrl) links.get(i3);
                            // Link rows go into the same table as their sub class row, with
                            // className set to the sub class name and classId taken from the link.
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
     * Returns an empty list, never null, when nothing matches or the query fails. clickCount is
     * passed on as a string.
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

    public synchronized void clearLocalResources(SQLiteDatabase db) {
        try {
            db.execSQL("delete from local_resource;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts every entry, hidden or not, with isCustom taken from the hidden flag. The result is
     * the sum of row IDs, or 0 after a rollback.
     */
    public synchronized int saveServiceUrls(SQLiteDatabase db,
            List<CustomUrl> article) {
        int i = 0;
        if (article != null) {
            if (article.size() > 0) {
                db.beginTransaction();
                try {
                    for (CustomUrl b : article) {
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

}
