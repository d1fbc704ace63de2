package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.navigate.model.AppResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * DAO over the navigation SQLite tables. Loaders return an empty collection on no rows
 * (loadRecommendResources returns null in some cases). Each insert method writes its list in one
 * transaction and returns 0 on failure. The exception is insertAds, which uses no transaction.
 */
public class NavigateDao {
    public final String urlNavigateTable;
    public final String newsListCacheTable;

    public final String dbKeyI;
    public final String dbKeyE;

    public final String newsClickCountTable;
    public final String appClickTable;
    public final String appUpdateTable;
    public final String appSearchHistoryTable;
    public final String pageCacheTable;

    /**
     * 最佳推荐
     * @param db
     * @return
     */
    public List loadBestResources(SQLiteDatabase db)
    {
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
                    appResource.appIconUrl = resourceIcon;
                    appResource.appDownloadUrl = appDownUrl;
                    // Download state and progress always start at 0, whatever the stored row
                    // holds.
                    appResource.downloadState = 0;
                    appResource.appColumnName = parentName;
                    appResource.star = star;
                    appResource.downCount = downCount;
                    appResource.downloadProgress = 0;
                    listAppResource.add(appResource);
                }
                // The cursor is closed early here. The isClosed check in finally prevents a second
                // close on this path.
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
        List listCustomQuery = new ArrayList();
        Cursor cursor = null;
        try{
            // accountId is spliced in as the LIMIT row count, so 5 returns at most 5 rows. Passing
            // 0 means no limit at all.
            if(accountId!=0) {
                cursor = db.rawQuery("select * from custom_url_from_service_mutisearch limit "+accountId,null);
            }else {
                cursor = db.rawQuery("select * from " + "custom_url_from_service_mutisearch",null);
            }
            if(cursor!=null) {
                if(cursor.getCount()>0) {
                    CustomUrl customQueryFromDb;
                    while(cursor.moveToNext()) {
                        customQueryFromDb = new CustomUrl();
                        customQueryFromDb.id = cursor.getInt(cursor.getColumnIndex("id"));
                        customQueryFromDb.className = cursor.getString(cursor.getColumnIndex("className"));
                        customQueryFromDb.classId = cursor.getString(cursor.getColumnIndex("classId"));
                        customQueryFromDb.name = cursor.getString(cursor.getColumnIndex("name"));
                        customQueryFromDb.url = cursor.getString(cursor.getColumnIndex("url"));
                        customQueryFromDb.img = cursor.getString(cursor.getColumnIndex("img"));
                        customQueryFromDb.position = cursor.getInt(cursor.getColumnIndex("position"));
                        // Rows loaded here are always flagged as coming from the server and never
                        // as user-added.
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
        int num = 0;
        if(customQueryList!=null && customQueryList.size() > 0) {
            db.beginTransaction();
            try{
                CustomUrl customUrl;
                Iterator it = customQueryList.iterator();
                while(it.hasNext()) {
                    customUrl = (CustomUrl)it.next();
                    ContentValues values = new ContentValues();
                    values.put("className",customUrl.className);
                    values.put("classId",customUrl.classId);
                    values.put("name", customUrl.name);
                    values.put("url", customUrl.url);
                    values.put("surl", customUrl.surl);
                    values.put("img", customUrl.img);
                    values.put("subclassId", customUrl.subclassId);

                    // SQLiteDatabase.insert returns the new row id, or -1 when the row is
                    // rejected. That value is what gets summed into num, so num is not a row
                    // count.
                    num += db.insert("famous_url", null, values);
                }

                // If any insert throws, this line is skipped and endTransaction rolls every row
                // back. num is then reset to 0 to match.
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
        LinkedList listAppResource = null;
        Cursor cursor = null;
        try{
            // A null db returns null, a query with no rows returns an empty list, and any
            // exception also returns null. Callers must handle both null and empty.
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
                        appResource.appIconUrl = resourceIcon;
                        appResource.appDownloadUrl = appDownUrl;
                        appResource.detailUrl = detailUrl;
                        appResource.downloadState = 0;
                        appResource.downloadProgress = 0;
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
     * 获取parentId对应的parentName
     * @param db
     * @return
     */
    public Map loadParentNames(SQLiteDatabase db) {
        Map map = new HashMap();
        Cursor cursor = null;
        try{
            cursor = db.query("necess_resource", null,"grandparentName=?",new String[]{"nece"},null,null,null);
            if(cursor!=null) {
                if(cursor.getCount()>0) {
                    while(cursor.moveToNext()) {
                        String parentName = cursor.getString(cursor.getColumnIndex("parentName"));
                        int parentId = cursor.getInt(cursor.getColumnIndex("parentId"));
                        // Keys are boxed int parentIds. When two rows share a parentId, the name
                        // read last wins.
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
        List listResources = new ArrayList();
        Cursor cursor = null;
        try{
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
                        appResource.appIconUrl = resourceIcon;
                        appResource.appDownloadUrl = appDownUrl;
                        appResource.downloadState = 0;
                        appResource.appColumnName = parentName;
                        appResource.star = star;
                        appResource.detailUrl = detailUrl;
                        appResource.downCount = downCount;
                        appResource.downloadProgress = 0;
                        listResources.add(appResource);
                    }
                    // The cursor is closed early here. The isClosed check below keeps finally from
                    // closing it a second time.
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
        String md5 = "";
        Cursor cursor = null;
        try
        {
            cursor = db.query("necess_resource", null,"grandparentName=?",new String[]{"necemd5"},null,null,null);
            if(cursor!=null)
            {
                if(cursor.getCount()>0)
                {
                    // Every row overwrites md5, so the last row returned is the one kept. The
                    // method returns "" when there are no rows or the query fails.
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
        HashMap hashResource = new HashMap();
        Cursor cursor = null;
        try{
            // There is no catch, so query or column errors reach the caller. The finally block
            // still closes the cursor.
            cursor = db.rawQuery("select * from " + "app_delete_record" +
                    " where appColumnId=?",
                    new String[] {accountId});

            if(cursor!=null)
            {
                while(cursor.moveToNext())
                {
                    int hashcode = cursor.getInt(cursor.getColumnIndex("hashcode"));
                    String appColumnIdDB = cursor.getString(cursor.getColumnIndex("appColumnId"));

                    // Keys are Integer hash codes. A duplicate hashcode keeps the appColumnId of
                    // the last row read.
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
        int num = 0;
        if(list!=null &&list.size() > 0) {
            db.beginTransaction();
            try{
                int size = list.size();
                for(int i=0;i<size;i++) {
                    ContentValues values = new ContentValues();
                    ClassGroup classGroup = (ClassGroup)list.get(i);
                    values.put("classId", classGroup.classId);
                    values.put("parentClassName", classGroup.parentClassName);
                    num += db.insert("navigate_url_sort", null, values);
                    // This runs while the transaction is still open. An exception thrown from it
                    // drops the parent rows already inserted and makes the method return 0.
                    saveNavigateUrlSorts(db, classGroup.children);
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
        List list = new ArrayList();
        // A null className returns an empty list without touching the database.
        if(className!=null) {
            Cursor cursor = null;
            try{
                cursor = db.query("navigate_url_sort", null,"classId=?",new String[]{className},null,null,null);
                if(cursor!=null) {
                    if(cursor.getCount()>0) {
                        ClassGroup classGroup;
                        while(cursor.moveToNext()) {
                            classGroup = new ClassGroup();
                            classGroup.classId = cursor.getString(cursor.getColumnIndex("classId"));
                            classGroup.parentClassName = cursor.getString(cursor.getColumnIndex("parentClassName"));
                            // Children are loaded with a second query while this cursor is still
                            // open, one query per group row.
                            classGroup.children = getNavigateUrlSorts(db, classGroup.parentClassName);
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
        int num = 0;
        if(customQueryList!=null && customQueryList.size() > 0) {
            db.beginTransaction();
            try{
                CustomUrl customUrl;
                Iterator it = customQueryList.iterator();
                while(it.hasNext()) {
                    customUrl = (CustomUrl)it.next();
                    ContentValues values = new ContentValues();
                    values.put("className", customUrl.className);
                    values.put("classId", customUrl.classId);
                    values.put("name", customUrl.name);
                    values.put("url", customUrl.url);
                    values.put("img", customUrl.img);
                    values.put("position", customUrl.position);
                    // Only entries flagged isCustom are written, so the stored isCustom column is
                    // always true. Entries without the flag are skipped and do not count toward
                    // num.
                    if(customUrl.isCustom)
                    {
                        values.put("isCustom", customUrl.isCustom);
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
        int index = 0;
        try{
            // There is no transaction here. If one insert throws, the rows before it stay in
            // URL_ADS while the method still returns 0. A null listUrl also lands in the catch and
            // returns 0.
            for(int i=0;i<listUrl.size();i++) {
                UrlAd ad = (UrlAd)listUrl.get(i);
                ContentValues values = new ContentValues();
                values.put("id", ad.getId());
                values.put("title", ad.getTitle());
                values.put("link", ad.getLink());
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
        int i;
        int num = 0;
        Cursor cursor = null;
        try{
            ContentValues values = new ContentValues();
            // This reads first and writes afterwards. The synchronized modifier only orders calls
            // on this same object, so another writer to the table can still interleave between the
            // read and the write.
            cursor = db.query("spirit_click_record", new String[] { "clickCount" }, null, null, null, null, null);
            if(cursor!=null && cursor.getCount()>0) {
                cursor.moveToFirst();
                i = cursor.getInt(cursor.getColumnIndex("clickCount"));
                values.put("clickCount", i+1);
                // With no where clause this update sets clickCount on every row of
                // spirit_click_record, all to one more than the value read from the first row.
                num += db.update("spirit_click_record", values, null, null);
            }else {
                // This branch runs when the table is empty or the cursor is null. saveTime is
                // written only here, so later increments keep the time of the first click.
                values.put("clickCount", 1);
                values.put("saveTime", AppConstants.saveTime);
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

}
