/*
 * Fetches app lists and catalogs from the server and turns each reply into a typed response for
 * the host. Each request method stores the numeric type in requestType, builds a JSON body and
 * starts an AppResourceListTask with this handler. The catalog-listing method also stores the
 * catalog id in currentCatalogId. parseResponse later branches on the stored requestType, so it
 * must still hold the type of the request whose reply is being parsed. Some branches save results
 * through NavigateDao into the database opened in the constructor. handleResult forwards each
 * response type to the callback only when the callback's type matches, and shows String results as
 * a toast.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.request.AppResourceRequest;
import com.jalvaza.navigate.model.response.AppResourceListResponse;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppResourceListTask2 extends BaseRequestHandler {
    
    /**
     * Holds the context given to the constructor. It is used for the NavigateDao calls in
     * parseResponse and for the error toast in handleResult.
     */
    private Context context6;
    private int requestType;
    /**
     * Opened once in the constructor with getDatabase(1). Every load and save call in this class
     * reuses it.
     */
    private SQLiteDatabase database;
    /**
     * Set by requestAppList just before being written into the "name" field. listType is the
     * matching "type" value for lists 203 to 205. Type 202 leaves listType as it was and does not
     * send it.
     */
    private String listName;
    private String listType;
    /**
     * Written by requestAppsByCatalog and read in two places. parseResponse stamps it on every app
     * parsed for type 1, and handleResult passes it to the callback with that list.
     */
    private int currentCatalogId;

    public AppResourceListTask2(Context context, TaskHost callback) {
        super(context, callback);
        this.context6 = context;
        NavigateDao locatlDao = NavigateDao.getInstance(context);
        // The DAO singleton is obtained with the constructor's context, and the database handle is
        // kept for the object's lifetime.
        database = locatlDao.getDatabase(1);
    }

    @Override
    public Object parseResponse(String response) {
        // The raw reply string is the fallback result. If no branch below matches requestType, it
        // is returned unchanged, and handleResult then shows it as a toast.
        Object responObj = response;
        
        //处理分类应用列表数据
        if (requestType == 1) {
            // Type 1 is the only branch that reads "total" and uses "resourceName" and "info"
            // instead of "name" and "detailUrl".
            LinkedList<AppResource> reSources = new LinkedList<AppResource>();
            int totalCount = 0;
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    String sTotalCount = result.getString("total");
                    // "total" arrives as a string and goes through Integer.parseInt. A non-numeric
                    // value throws and is caught by the Exception handler below, leaving
                    // totalCount at 0 with an empty list.
                    totalCount = Integer.parseInt(sTotalCount);
                    
                    JSONArray resultArray = result.getJSONArray("list");
                    if(resultArray != null && resultArray.length() > 0){
                        int length = resultArray.length();
                        // The id is converted once, outside the loop. For example,
                        // currentCatalogId 12 gives "12" as the packageLabel of every app in this
                        // reply.
                        String catalogId = String.valueOf(currentCatalogId);
                        for (int i = 0; i < length; i++) {
                            JSONObject resource = resultArray.getJSONObject(i);
                            AppResource app = new AppResource();
                            
                            app.resourceId = resource.getString("resourceId");
                            app.appName = resource.getString("resourceName");
                            app.iconUrl = resource.getString("iconUrl");
                            app.appPackName = resource.getString("packageName");
                            app.appDownloadUrl = resource.getString("downloadUrl");
                            app.appFileSize = resource.getString("fileSize");
                            app.appMd5 = resource.getString("info");
                            
                            app.packageLabel = catalogId;
                            
                            reSources.add(app);
                        }
                    }
                }catch (Exception ex) {
                    // Any failure stops the loop, including a missing key on a single item. Items
                    // parsed before it stay in the list and are returned with the total already
                    // read.
                    ex.printStackTrace();
                }
            }
            // The response is built even when response is null, giving a count of 0 and an empty
            // list.
            responObj = new AppResourceListResponse(totalCount,reSources); 
        } 
        //处理必备应用分类数据
        else if(requestType == 201){
            
            Map<Integer, String> categoryNames          = new HashMap<Integer, String>();
            Map<Integer, LinkedList<AppResource>> apps  = new HashMap<Integer, LinkedList<AppResource>>();
            if( response != null){
                try{
                    JSONObject result = new JSONObject(response);
                    String code = result.getString("code");
                    // Both "code" and "md5" are required. A reply missing either one throws here,
                    // before any category is parsed or saved.
                    String md5 = result.getString("md5");
                    
                    if ("DATA_NO_CHANGE".equals(code)) {
                        AppListResponse3 responseObj = new AppListResponse3();
                        // A DATA_NO_CHANGE reply returns before the database is touched, so the
                        // categories and md5 saved earlier stay as they are.
                        return responseObj;
                    }
                    
                    JSONArray categoryArray = result.getJSONArray("data");
                    if(categoryArray != null && categoryArray.length() > 0){
                        int length = categoryArray.length();
                        
                        for (int i = 0; i < length; i++) {
                            // A category with an empty "appList" is still recorded with an empty
                            // list. This keeps categoryNames and apps on the same keys. A missing
                            // "appList" key throws instead.
                            LinkedList<AppResource> category = new LinkedList<AppResource>(); //分类内的app列表
                            JSONObject acategory = categoryArray.getJSONObject(i);
                            
                            String catalogName = acategory.getString("catalogName");
                            
                            JSONArray appArray = acategory.getJSONArray("appList");
                            if(appArray != null && appArray.length() > 0){
                                int appLength = appArray.length();
                                for (int j = 0; j < appLength; j++) {
                                    JSONObject anApp = appArray.getJSONObject(j);
                                    AppResource app = new AppResource();
                                    
                                    // Server keys land in fields with different names: className
                                    // goes to description, star to pageSize, detailUrl to appMd5
                                    // and downCount to maxFileSize. The list branches below use
                                    // the same mapping.
                                    app.resourceId      = anApp.getString("resourceId"); 
                                    app.appName         = anApp.getString("name");
                                    app.packageLabel    = anApp.getString("catalogId"); 
                                    app.description     = anApp.getString("className");
                                    // star is read with getInt, so a non-numeric star throws and
                                    // ends parsing of the whole reply.
                                    app.pageSize        = anApp.getInt("star");
                                    app.iconUrl         = anApp.getString("iconUrl");
                                    app.appMd5          = anApp.getString("detailUrl");
                                    app.appDownloadUrl  = anApp.getString("downloadUrl"); 
                                    app.appPackName     = anApp.getString("packageName");
                                    app.appFileSize     = anApp.getString("fileSize");   
                                    app.maxFileSize     = anApp.getString("downCount");
                                     
                                    category.add(app);
                                }
                            }
                            
                            //key是分类的序号
                            categoryNames.put(i, catalogName);
                            apps.put(i, category);
                        }
                        
                        //将应用相关的数据存入数据库
                        NavigateDao.getInstance(context6).saveNecessaryResources(database, categoryNames, apps, md5);
                    }
                }catch (Exception ex) {
                    // An exception anywhere in the loop skips the save call. The partly filled
                    // maps are still wrapped and returned below.
                    ex.printStackTrace();
                }
            }
            // When response is null, both maps are empty and nothing is saved.
            responObj = new AppListResponse3(categoryNames,apps);
            return responObj;
        }
        else if(requestType == 202){
            LinkedList<AppResource> reSources = new LinkedList<AppResource>(); 
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    // A reply without "code" throws here and yields an empty
                    // NewestAppListResponse.
                    result.getString("code");
                    
                    JSONArray resultArray = result.getJSONArray("data");
                    if(resultArray != null && resultArray.length() > 0){
                        int length = resultArray.length();
                        
                        for (int i = 0; i < length; i++) {
                            JSONObject aResource = resultArray.getJSONObject(i);
                            AppResource app = new AppResource();
                            
                            app.resourceId      = aResource.getString("resourceId"); 
                            app.appName         = aResource.getString("name");
                            app.packageLabel    = aResource.getString("catalogId"); 
                            app.description     = aResource.getString("className");
                            app.pageSize        = aResource.getInt("star");
                            app.iconUrl         = aResource.getString("iconUrl");
                            app.appMd5          = aResource.getString("detailUrl");
                            app.appDownloadUrl  = aResource.getString("downloadUrl"); 
                            app.appPackName     = aResource.getString("packageName");
                            app.appFileSize     = aResource.getString("fileSize");   
                            app.maxFileSize     = aResource.getString("downCount");
                            
                            reSources.add(app);
                        }
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Type 202 is the only branch that produces NewestAppListResponse, and handleResult
            // forwards it only to a callback of type 202.
            responObj = new NewestAppListResponse(reSources);
            return responObj; 
        }
        else if(requestType == 203){
            LinkedList<AppResource> reSources = new LinkedList<AppResource>(); 
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    result.getString("code");
                    
                    JSONArray resultArray = result.getJSONArray("data");
                    if(resultArray != null && resultArray.length() > 0){
                        int length = resultArray.length();
                        
                        for (int i = 0; i < length; i++) {
                            JSONObject aResource = resultArray.getJSONObject(i);
                            AppResource app = new AppResource();
                            
                            // Unlike the other list branches, this one reads no "detailUrl", so
                            // appMd5 is not filled from the reply.
                            app.resourceId      = aResource.getString("resourceId"); 
                            app.appName         = aResource.getString("name");
                            app.packageLabel    = aResource.getString("catalogId"); 
                            app.description     = aResource.getString("className");
                            app.pageSize        = aResource.getInt("star");
                            app.iconUrl         = aResource.getString("iconUrl");
                            app.appDownloadUrl  = aResource.getString("downloadUrl"); 
                            app.appPackName     = aResource.getString("packageName");
                            app.appFileSize     = aResource.getString("fileSize");   
                            app.maxFileSize     = aResource.getString("downCount");
                            
                            reSources.add(app);
                        }
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Type 203 shares AppListResponse2 with 204, 205 and 211 to 213. handleResult tells
            // them apart only by the callback's type, not by the response.
            responObj = new AppListResponse2(reSources);
            return responObj; 
        }
        // 飙升榜/排行榜
        else if(requestType == 204 
                || requestType == 205){
            LinkedList<AppResource> reSources = new LinkedList<AppResource>();
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    result.getString("code");
                    
                    JSONArray resultArray = result.getJSONArray("data");
                    if(resultArray != null && resultArray.length() > 0){
                        int length = resultArray.length();
                        
                        for (int i = 0; i < length; i++) {
                            JSONObject aResource = resultArray.getJSONObject(i);
                            AppResource app = new AppResource();
                            
                            app.resourceId      = aResource.getString("resourceId"); 
                            app.appName         = aResource.getString("name");
                            app.packageLabel    = aResource.getString("catalogId"); 
                            app.description     = aResource.getString("className");
                            app.pageSize        = aResource.getInt("star");
                            app.iconUrl         = aResource.getString("iconUrl");
                            app.appMd5          = aResource.getString("detailUrl");
                            app.appDownloadUrl  = aResource.getString("downloadUrl"); 
                            app.appPackName     = aResource.getString("packageName");
                            app.appFileSize     = aResource.getString("fileSize");   
                            app.maxFileSize     = aResource.getString("downCount");
                            
                            reSources.add(app);
                        }
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // This branch has no return of its own; it falls through to the final return of
            // responObj.
            responObj = new AppListResponse2(reSources);
        }
        else if(requestType == 206){
            // For type 206 the reply body is not read; an empty AppListResponse is returned
            // whatever arrives.
            responObj = new AppListResponse();
        }
        //目录列表获取
        else if (requestType == 207) {
            LinkedList<CategoryInfo> reSources = new LinkedList<CategoryInfo>();
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    result.getString("code");
                    
                    JSONArray resultArray = result.getJSONArray("data");
                    if(resultArray != null && resultArray.length() > 0){
                        int length = resultArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject aResource = resultArray.getJSONObject(i);
                            CategoryInfo cate = new CategoryInfo();   
                            // catalog_id arrives as a string and is parsed to an int. A
                            // non-numeric id aborts the loop and skips the save below.
                            cate.id = Integer.parseInt(aResource.getString("catalog_id"));
                            cate.name = aResource.getString("name");
                            cate.iconUrl = aResource.getString("ico_url");
                            reSources.add(cate);
                        }
                    }
                    
                    // The save runs whenever "code" and "data" were read, even if the array is
                    // empty. For example, "data": [] saves an empty list.
                    NavigateDao.getInstance(context6).saveCatalogTitles(database, reSources);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The response is built even when parsing failed part way, and holds the categories
            // read before the error.
            responObj = new CategoryResponse(reSources);
            return responObj;
        }
        else if(requestType == 211
                || requestType == 212
                || requestType == 213){
            // Types 211 to 213 share one parser with the same field mapping as 202.
            LinkedList<AppResource> reSources = new LinkedList<AppResource>(); 
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response);
                    result.getString("code");
                    
                    JSONArray resultArray = result.getJSONArray("data");
                    if(resultArray != null && resultArray.length() > 0){
                        int length = resultArray.length();
                        
                        for (int i = 0; i < length; i++) {
                            JSONObject aResource = resultArray.getJSONObject(i);
                            AppResource app = new AppResource();
                            
                            app.resourceId      = aResource.getString("resourceId"); 
                            app.appName         = aResource.getString("name");
                            app.packageLabel    = aResource.getString("catalogId"); 
                            app.description     = aResource.getString("className");
                            app.pageSize        = aResource.getInt("star");
                            app.iconUrl         = aResource.getString("iconUrl");
                            app.appMd5          = aResource.getString("detailUrl");
                            app.appDownloadUrl  = aResource.getString("downloadUrl"); 
                            app.appPackName     = aResource.getString("packageName");
                            app.appFileSize     = aResource.getString("fileSize");   
                            app.maxFileSize     = aResource.getString("downCount");
                            
                            reSources.add(app);
                        }
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            responObj = new AppListResponse2(reSources);
            return responObj; 
        }
        // Types 1, 204, 205 and 206 and any unmatched type all end here.
        return responObj;
    }
    
    /**
     * 获取目录或必备应用数据
     * @param type
     */
    public void requestCatalog(int type) {
        // requestType is stored before anything else so parseResponse picks the right branch. Any
        // type other than 207 or 201 is remembered but sends nothing.
        requestType = type;
        if (requestType == 207) {
            AppResourceRequest request = new AppResourceRequest();
            JSONObject requestJson = new JSONObject();
            try {
                // Catalog requests use the breedName, typeName, resolution and versionSDK keys
                // with a fixed "name", and send no paging fields.
                requestJson.put("breedName", request.machine);
                requestJson.put("typeName", request.type);
                requestJson.put("resolution", request.screen);
                requestJson.put("versionSDK", request.versionSDK);
                requestJson.put("name", "appcatalog");
                
                // This handler is given to the task together with the type, as in every request
                // method here.
                AppResourceListTask appResourceTask = new AppResourceListTask(this, request, requestJson.toString(), type);
                appResourceTask.execute();
                
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }else if(requestType == 201){
            
            AppResourceRequest request = new AppResourceRequest();
            JSONObject requestJson = new JSONObject();
            
            // The md5 is loaded from the same database that parseResponse passes the reply's md5
            // to when it saves this list.
            String md5 = NavigateDao.getInstance(context6).loadNecessMd5(database);
            try {
                requestJson.put("breedName", request.machine);
                requestJson.put("typeName", request.type);
                requestJson.put("resolution", request.screen);
                requestJson.put("versionSDK", request.versionSDK);
                requestJson.put("name", "mustlist");
                requestJson.put("md5", md5);
                
                AppResourceListTask appResourceTask = new AppResourceListTask(this, request, requestJson.toString(), type);
                appResourceTask.execute();
                
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * 最新/最佳/飙升榜/排行榜
     * @param page
     * @param size
     * @param type
     */
    public void requestAppList(int page,int size,int type){
        // Types other than 202 to 205 only update requestType and send nothing.
        requestType = type;
        if(requestType == 202){
            // "newlist" is the only list sent without a "type" field.
            listName = "newlist";
            
            AppResourceRequest request = new AppResourceRequest(page,size);
            JSONObject requestJson = new JSONObject();
            try {
                // page and count come from the AppResourceRequest built from page and size. The
                // four list branches send identical fields apart from name and type.
                requestJson.put("page", request.page);
                requestJson.put("count", request.count);
                requestJson.put("breedName", request.machine);
                requestJson.put("typeName", request.type);
                requestJson.put("resolution", request.screen);
                requestJson.put("versionSDK", request.versionSDK);
                requestJson.put("name", listName);
                
                AppResourceListTask appResourceTask = new AppResourceListTask(this, request, requestJson.toString(), type);
                appResourceTask.execute();
                
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        //排行榜
        else if(requestType == 205){
            // Type 205 sends "toplist" with "all", 204 sends "risinglist" with "month", and 203
            // sends "bestlist" with "all".
            listName = "toplist";
            listType = "all";
            
            AppResourceRequest request = new AppResourceRequest(page,size);
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("page", request.page);
                requestJson.put("count", request.count);
                requestJson.put("breedName", request.machine);
                requestJson.put("typeName", request.type);
                requestJson.put("resolution", request.screen);
                requestJson.put("versionSDK", request.versionSDK);
                requestJson.put("name", listName);
                requestJson.put("type", listType);
                
                AppResourceListTask appResourceTask = new AppResourceListTask(this, request, requestJson.toString(), type);
                appResourceTask.execute();
                
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        else if(requestType == 204){
            listName = "risinglist";
            listType = "month";
            
            AppResourceRequest request = new AppResourceRequest(page,size);
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("page", request.page);
                requestJson.put("count", request.count);
                requestJson.put("breedName", request.machine);
                requestJson.put("typeName", request.type);
                requestJson.put("resolution", request.screen);
                requestJson.put("versionSDK", request.versionSDK);
                requestJson.put("name", listName);
                requestJson.put("type", listType);
                
                AppResourceListTask appResourceTask = new AppResourceListTask(this, request, requestJson.toString(), type);
                appResourceTask.execute();
                
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        else if(requestType == 203){
            listName = "bestlist";
            listType = "all";
            
            AppResourceRequest request = new AppResourceRequest(page,size);
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("page", request.page);
                requestJson.put("count", request.count);
                requestJson.put("breedName", request.machine);
                requestJson.put("typeName", request.type);
                requestJson.put("resolution", request.screen);
                requestJson.put("versionSDK", request.versionSDK);
                requestJson.put("name", listName);
                requestJson.put("type", listType);
                
                AppResourceListTask appResourceTask = new AppResourceListTask(this, request, requestJson.toString(), type);
                appResourceTask.execute();
                
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * 类别应用列表获取
     * @param catalogId
     * @param page
     * @param size
     * @param type
     */
    public void requestAppsByCatalog(int catalogId,int page,int size,int type){
        requestType = type;
        // This holds the id of the most recent call. A second call overwrites it, and the
        // overwritten value is what parseResponse and handleResult attach.
        currentCatalogId = catalogId;
        AppResourceRequest request = new AppResourceRequest(catalogId,page,size);
        JSONObject requestJson = new JSONObject();
        try {
            // This request uses its own key names: classId, curPage, offsetCount, machine, type
            // and screen. The other requests use breedName, typeName, resolution, page and count.
            requestJson.put("classId", request.catalogId);
            // 这些类别需要带is_disk标记
            if(catalogId == 100
                    || catalogId == 101
                    || catalogId == 102
                    || catalogId == 103
                    || catalogId == 5
                    || catalogId == 6
                    || catalogId == 8
                    || catalogId == 12){
                // Only the eight ids listed get is_disk: 1. For example, catalogId 6 adds the key,
                // while catalogId 7 sends no is_disk key at all.
                requestJson.put("is_disk", 1);
            }
            requestJson.put("curPage", request.page);
            requestJson.put("offsetCount", request.count);
            requestJson.put("machine", request.machine);
            requestJson.put("type", request.type);
            requestJson.put("screen", request.screen);
            AppResourceListTask appResourceTask = new AppResourceListTask(this, request, requestJson.toString(), type);
            appResourceTask.execute();
            // The debug log is written only after execute() was reached, so a JSONException skips
            // it.
            Logger.d("iamdebug", "send page = "+page +" classId="+catalogId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * 对响应数据进行处理
     */
    @Override
    public void handleResult(Object data) {
        // Each response class reaches the callback only when callback.getType() equals one of the
        // types that produce it. A mismatch drops the result without any message.
        if(data!=null&&data instanceof AppResourceListResponse ){
            AppResourceListResponse listResponse = (AppResourceListResponse) data;
            if (callback.getType() == 1) {
                // Catalog app lists are the only results posted with currentCatalogId; every other
                // forwarded response is posted with -1.
                callback.postMessage(listResponse,currentCatalogId);
            }
        }else if(data!=null&&data instanceof AppListResponse3 ){
            AppListResponse3 catalogResponse = (AppListResponse3) data;
            // The null test on categoryNames is a second condition, so a response without
            // categoryNames is not posted even to a type 201 callback.
            if(callback.getType() == 201 
                    && catalogResponse.categoryNames != null){
                callback.postMessage(catalogResponse,-1);
            }
        }else if(data!=null&&data instanceof NewestAppListResponse ){
            NewestAppListResponse responseObj = (NewestAppListResponse) data;
            if(callback.getType() == 202){
                callback.postMessage(responseObj,-1);
            }
        }
        else if(data != null && data instanceof AppListResponse2){
            AppListResponse2 responseObj = (AppListResponse2) data;
            // Six callback types accept an AppListResponse2, since 203, 204, 205 and 211 to 213
            // all produce it in parseResponse.
            if(callback.getType() == 203 
                    || callback.getType() == 204 
                    || callback.getType() == 205
                    || callback.getType() == 211
                    || callback.getType() == 212
                    || callback.getType() == 213){
                callback.postMessage(responseObj,-1);
            }
        }
        else if(data != null && data instanceof AppListResponse){
            AppListResponse responseObj = (AppListResponse) data;
            if(callback.getType() == 206){
                callback.postMessage(responseObj,-1);
            }
        }
        //目录类别
        else if(data != null && data instanceof CategoryResponse){
            CategoryResponse responseObj = (CategoryResponse) data;
            // Catalog lists from type 207 are posted only to a callback of type 207, matching the
            // branch that also saved them.
            if(callback.getType() == 207){
                callback.postMessage(responseObj,-1);
            }
        }
        else if(data!=null&&data instanceof String){
            //服务出现异常
            ToastUtil.showLongToast(context6, data.toString());
            return ;
        }
    }
    
    /**
     * 发送服务请求
     * @param headTitle
     * @param catalog
     * @param page
     * @param size
     * @param type
     */
    public void requestSearchResults(String headTitle,int catalog,int page,int size,int type) {
        requestType = type;
        // catalog becomes the request's catalogId, and headTitle goes into "name". The reply is
        // parsed by whichever parseResponse branch matches type; for 211 to 213 it becomes an
        // AppListResponse2.
        AppResourceRequest request = new AppResourceRequest(catalog,page,size);
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("versionSDK", request.versionSDK);
            requestJson.put("resolution", request.screen);
            requestJson.put("breedName", request.machine);
            requestJson.put("typeName", request.type);
            requestJson.put("name", headTitle);
            requestJson.put("catalogId", request.catalogId);
            requestJson.put("page", request.page);
            requestJson.put("count", request.count);
            
            AppResourceListTask appResourceTask = new AppResourceListTask(this, request, requestJson.toString(), type);
            appResourceTask.execute();
            
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
