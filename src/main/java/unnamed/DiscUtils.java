/*
 * Static helpers feeding the disc screen. One group reads memory figures, with fallback chains
 * between the cache cleaner, the data partition, ActivityManager and /proc/meminfo. Another builds
 * folder icons by scaling a background and stamping up to two small app icons on it, caching them
 * by category. The rest assemble the fixed eight-entry lists of recent apps, website categories,
 * navigation tools and app categories. The recent-app scans also record their results through
 * NavigateDao.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.apps.App_SpiritMainActivity;
import com.jalvaza.navigate.disc.MyDisc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiscUtils {
	
	/**
	 * Reads the first line of /proc/meminfo, whose second whitespace token is a kB count, and
	 * returns it in bytes; e.g. "MemTotal: 2048000 kB" gives 2097152000. An IOException yields 0.
	 */
	public static long getTotalMemory() {
		FileReader fileReader;
		try {
			fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			String str = reader.readLine();
			String[] strArray = str.split("\\s+");
			// Multiplying by 1024L makes the product a long, so large kB counts don't overflow
			// int.
			long initial_memory = Integer.valueOf(strArray[1]).intValue() * 1024L;
			reader.close();

			return initial_memory;
		} catch (IOException e) {
			return 0;
		}
	}
	
	
	/**
	 * Returns a new bitmap holding a copy of base, with the badge drawn over it at 3dp or 23dp
	 * across and 20dp down for positions 0 and 1. Any other position returns the plain copy.
	 */
	private static Bitmap drawBadge(Context context, Bitmap base, Bitmap badge, int position){
        Bitmap rawMask = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(rawMask);
        canvas.drawBitmap(base, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        if(position == 0){
        	canvas.drawBitmap(badge, MyDisc.dipToPx(context, 3.0F), MyDisc.dipToPx(context, 20.0F), paint);
        }else if(position == 1){
        	canvas.drawBitmap(badge, MyDisc.dipToPx(context, 23.0F), MyDisc.dipToPx(context, 20.0F), paint);
        }
        return rawMask;
    }
	
	/**
	 * Scales both axes by size divided by width, so the aspect ratio is kept and only the width
	 * hits size; e.g. 200x100 to 100 gives 100x50.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int size){
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        
        float scaleWidht = ((float) size) / w; 
        Matrix matrix = new Matrix(); 
        matrix.postScale(scaleWidht, scaleWidht); 
        Bitmap bitmapNew  = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        Log.i("lyz2","bitmapNew:"+bitmapNew.getWidth());
    	// The source is recycled whenever a distinct bitmap came back, so callers must not use the
    	// bitmap they passed in afterwards.
    	if(bitmapNew != null && !bitmapNew.isRecycled()){
    		if(!bitmap.sameAs(bitmapNew)){
    			bitmap.recycle();
    		}
        }
		return bitmapNew; 
	}
	
	private static Bitmap drawableToBitmap(Drawable drawable, Context context, int size){
		// size arrives in dp and is turned into pixels for a square ARGB_8888 canvas the drawable
		// fills.
		size = MyDisc.dipToPx(context, size);
		Bitmap bitmap = Bitmap.createBitmap(
                size,
                size,
                Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
	}
	
	/**
	 * Starts from the folder background scaled to iconSizeDp. It overlays each Drawable in the
	 * list as a 16dp badge at its index; only indexes 0 and 1 are visibly drawn. A null list
	 * yields the bare background.
	 */
	public static Bitmap buildFolderIcon(List list, Context context){
		Bitmap base = BitmapFactory.decodeResource(context.getResources(), R.drawable.disc_folder_bg);
		
		base = scaleBitmap(base,  MyDisc.dipToPx(context, MyDisc.iconSizeDp));
		
		if(list != null){
    		for(int i = 0; i < list.size(); i++){
    			base = drawBadge(context, base, drawableToBitmap((Drawable)list.get(i), context, 16), i);
    		}
    	}
		return base;
	}
	
	/**
	 * Walks up to 20 recent tasks and keeps those whose base intent resolves to an installed
	 * package. Titles matching fixed system-like labels, this app's package name or the launcher's
	 * own label are dropped, as are duplicate titles. Results are capped at eight and, when
	 * non-empty, recorded via incrementDiscOftenApps on database 0.
	 */
	public static List getRecentApps(Context context){
		PackageManager packageManager = context.getPackageManager();
		 List recentTasks = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRecentTasks(20, 1);
		 ArrayList allApps = new ArrayList();
		 
		 Iterator taskIterator = recentTasks.iterator();
		 
		 while(true){
		      if (!taskIterator.hasNext()){
		    	  break;
		      }
		      
		      RecentTaskInfo rti = (RecentTaskInfo)taskIterator.next();
			  AppInfo appInfo = new AppInfo();
			  // Tasks that resolve to no activity, or whose package lookup fails, add nothing and
			  // are skipped silently.
			  ResolveInfo resolveInfo = packageManager.resolveActivity(rti.baseIntent, 0);
		      if (resolveInfo != null){
		        PackageInfo packageInfo = null;
		              try{
		                   packageInfo = packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, 0);
		              }catch (NameNotFoundException e){
		                    e.printStackTrace();
		              }
		              
		              if (packageInfo != null){
		                     ApplicationInfo  applicationInfo = packageInfo.applicationInfo;
		        	   	     String title =  resolveInfo.loadLabel(packageManager).toString();
		           	         appInfo.setTitle(title);
		           	         appInfo.setIcon(resolveInfo.loadIcon(packageManager));
		           	         // The package name is stored in the category field, not a package
		           	         // field.
		           	         appInfo.setCategory(resolveInfo.activityInfo.packageName);
		           	         if (appInfo.getTitle().equals("启动器") || appInfo.getTitle().contains("系统") || appInfo.getTitle().contains("安装") || appInfo.getTitle().contains("信息") || appInfo.getTitle().equals(context.getPackageName()) || appInfo.getTitle().equals("桌面精灵")){
		           	        	 // continue skips the cap check below, which is harmless because
		           	        	 // nothing was added.
		           	        	 continue;
		           	         }
		           	         boolean refeat = false;
		         	   		if(allApps != null && allApps.size() >0 && appInfo != null && appInfo.getTitle() != null){
		         	   			// Compares against every kept entry by title, so the first app
		         	   			// seen with a given label wins.
		         	   			for(int i=0;i<allApps.size();i++){
		         	   				if(((AppInfo)allApps.get(i)).getTitle() != null && ((AppInfo)allApps.get(i)).getTitle().equals(appInfo.getTitle())){
		         	   					refeat = true;
		         	   				}
		         	   			}
		         			}
		         	   	 	if(refeat == false){
		         	   	 		allApps.add(appInfo);
		         	   	 	}
		              }
		      }
		      // Stops scanning once eight distinct apps are collected, even if more tasks remain.
		      if (allApps.size() >= 8){
		    	   break;
		      }
		 }
		 
		 if(allApps.size()>0){
			 NavigateDao.getInstance(context).incrementDiscOftenApps(NavigateDao.getInstance(context).getDatabase(0), allApps);
		 }
		 return allApps;
	}
	
	/**
	 * Builds a folder entry for a category number. It uses the cached icon under "bitmap_" plus
	 * the number if present; otherwise it loads the category's apps and builds and caches a new
	 * icon. The number is kept as a string in the download URL field for the category activity.
	 */
	public static void addCategory(List list, Context context, String title, int category, SQLiteDatabase db){
		
		AppInfo info = new AppInfo();
		info.setTitle(title);
		
		Bitmap bitmap = ImageCache.getInstance(context).getFromMemory("bitmap_" + category);
		if(bitmap == null){
			List appsList = null;
			try {
				appsList = CategoryLoader.loadCategory(context, db, category);
			} catch (Exception e) {
				e.printStackTrace();
			}
			bitmap = buildFolderIcon(appsList, context);
			ImageCache.getInstance(context).putToMemory("bitmap_" + category, bitmap);
		}
		
		info.setIconBitmap(bitmap);
		info.setTargetClass(App_CategoryNavigateActivity.class);
		info.setDownloadUrl(category + "");
		list.add(info);
	}
	
	/**
	 * Returns eight entries with fixed titles and icons by index, and needs at least eight items
	 * in NavAppManager.topApps. An entry whose category is null or empty opens the main activity.
	 * Otherwise the category goes into versionName and the info text into description.
	 */
	public static  List getWebsiteCategories(Context context){
		ArrayList webApps = new ArrayList();
		String[] droidCategoryNames = { "网址大全" , "应用中心" , "游戏大厅" , "新闻速递" , "小说" , "秀壁纸" , "视频" , "音乐"};
		Drawable[] droidCategoryIcons = {
				context.getResources().getDrawable(R.drawable.disc_ic_web),
				context.getResources().getDrawable(R.drawable.disc_ic_app),
				context.getResources().getDrawable(R.drawable.disc_ic_youxi),
				context.getResources().getDrawable(R.drawable.disc_ic_news),
				context.getResources().getDrawable(R.drawable.disc_ic_xiaoshuo),
				context.getResources().getDrawable(R.drawable.disc_ic_meinv),
				context.getResources().getDrawable(R.drawable.disc_ic_shiping),
				context.getResources().getDrawable(R.drawable.disc_ic_music)
		};
		for(int i=0;i<8;i++){
				if(((OnlineAppInfo) NavAppManager.topApps.get(i)).category == null
						|| ((OnlineAppInfo) NavAppManager.topApps.get(i)).category.equals("")){
					AppInfo appInfo = new AppInfo();
					appInfo.setTitle(droidCategoryNames[i]);
		            appInfo.setIcon(droidCategoryIcons[i]);
		            appInfo.setTargetClass(App_SpiritMainActivity.class);
					webApps.add(appInfo);
				}else{
					AppInfo appInfo = new AppInfo();
					appInfo.setTitle(droidCategoryNames[i]);
		            appInfo.setIcon(droidCategoryIcons[i]);
		            if(((OnlineAppInfo) NavAppManager.topApps.get(i)).category != null){
		            	appInfo.setVersionName(((OnlineAppInfo) NavAppManager.topApps.get(i)).category);
		            }
            	   	webApps.add(appInfo);
            	   	appInfo.setDescription(((OnlineAppInfo) NavAppManager.topApps.get(i)).info);
				}
		}
		return webApps;
	}	
	
	/**
	 * Same as addCategory but always reloads from the database and overwrites the cached icon,
	 * which refreshes stale folder art.
	 */
	public static void addCategoryWithDb(List list, Context context, String title, int category, SQLiteDatabase db){
		
		AppInfo info = new AppInfo();
		info.setTitle(title);
		
		List appsList = null;
		try {
			appsList = CategoryLoader.loadCategory(context, db, category);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap bitmap = buildFolderIcon(appsList, context);
		
		ImageCache.getInstance(context).putToMemory("bitmap_" + category, bitmap);
		
		info.setIconBitmap(bitmap);
		info.setTargetClass(App_CategoryNavigateActivity.class);
		info.setDownloadUrl(category + "");
		list.add(info);
	}
	
	/**
	 * Returns one entry per index 0–7 of NavAppManager.toolApps, which must hold at least eight
	 * items. Entries with a non-empty category take the tool's name, icon, category and info.
	 */
	public static List getNavigationItems(Context context){
		ArrayList websiteIcons = new ArrayList();
		for(int i=0;i<8;i++){
			if(((OnlineAppInfo) NavAppManager.toolApps.get(i)).category != null && !((OnlineAppInfo) NavAppManager.toolApps.get(i)).category.equals("")){
				AppInfo appInfo = new AppInfo();
				appInfo.setTitle(((OnlineAppInfo) NavAppManager.toolApps.get(i)).name);
				appInfo.setIcon(((OnlineAppInfo) NavAppManager.toolApps.get(i)).icon);
				appInfo.setVersionName(((OnlineAppInfo) NavAppManager.toolApps.get(i)).category);
				appInfo.setDescription(((OnlineAppInfo) NavAppManager.toolApps.get(i)).info);
				websiteIcons.add(appInfo);
			}else{
				// Without a category the slot becomes a fixed radar entry whose bundled asset page
				// path is stored in packageName.
				AppInfo appInfo = new AppInfo();
				appInfo.setTitle("雷达扫描");
				appInfo.setIcon(context.getResources().getDrawable(R.drawable.disc_leida));
				appInfo.setPackageName("file:///android_asset/geoapp/index.html");
				websiteIcons.add(appInfo);
			}
		}
		return websiteIcons;
	}
	
	/**
	 * Eight fixed title and category-number pairs on database 1, reusing cached folder icons when
	 * present.
	 */
	public static List getGameCategories(Context context){
		ArrayList categories = new ArrayList();
		SQLiteDatabase db = NavigateDao.getInstance(context).getDatabase(1);
		addCategory(categories, context, "游戏", 100, db);
		addCategory(categories, context, "社交", 101, db);
		addCategory(categories, context, "生活", 102, db);
		addCategory(categories, context, "其他", 12, db);
		addCategory(categories, context, "工具", 103, db);
		addCategory(categories, context, "美化", 5, db);
		addCategory(categories, context, "阅读", 8, db);
		addCategory(categories, context, "影音", 6, db);
		
		return categories;
	}
	
	/**
	 * Same eight pairs as getGameCategories, but every folder icon is rebuilt and re-cached.
	 */
	public static List getToolCategories(Context context){
		ArrayList categories = new ArrayList();
		SQLiteDatabase db = NavigateDao.getInstance(context).getDatabase(1);
		addCategoryWithDb(categories, context, "游戏", 100, db);
		addCategoryWithDb(categories, context, "社交", 101, db);
		addCategoryWithDb(categories, context, "生活", 102, db);
		addCategoryWithDb(categories, context, "其他", 12, db);
		addCategoryWithDb(categories, context, "工具", 103, db);
		addCategoryWithDb(categories, context, "美化", 5, db);
		addCategoryWithDb(categories, context, "阅读", 8, db);
		addCategoryWithDb(categories, context, "影音", 6, db);
		
		return categories;
	}
	
	
	
	/**
	 * Follows the same scan as getRecentApps but returns nothing. It checks fewer title filters,
	 * and it sets only the package name (in category) on each AppInfo. The label is used only for
	 * filtering.
	 */
	public static void saveRecentApps(Context context){
		PackageManager packageManager = context.getPackageManager();
		 List recentTasks = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRecentTasks(20, 1);
		 ArrayList allApps = new ArrayList();
		 
		 Iterator taskIterator = recentTasks.iterator();
		 
		 while(true){
		      if (!taskIterator.hasNext()){
		    	  break;
		      }
		      
		      RecentTaskInfo rti = (RecentTaskInfo)taskIterator.next();
			  AppInfo appInfo = new AppInfo();
			  ResolveInfo resolveInfo = packageManager.resolveActivity(rti.baseIntent, 0);
		      if (resolveInfo != null){
		        PackageInfo packageInfo = null;
		              try{
		                   packageInfo = packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, 0);
		              }catch (NameNotFoundException e){
		                    e.printStackTrace();
		              }
		              
		              if (packageInfo != null){
		                     ApplicationInfo  applicationInfo = packageInfo.applicationInfo;
		           	         appInfo.setCategory(resolveInfo.activityInfo.packageName);
		        	   	     String title =  resolveInfo.loadLabel(packageManager).toString();
		           	         
		           	         if (title.equals("启动器") || title.contains("系统") || title.contains("安装") || title.contains("信息")){
		           	        	 continue;
		           	         }
		           	         boolean refeat = false;
		         	   		if(allApps != null && allApps.size() >0 && appInfo != null && appInfo.getTitle() != null){
		         	   			for(int i=0;i<allApps.size();i++){
		         	   				if(((AppInfo)allApps.get(i)).getTitle() != null && ((AppInfo)allApps.get(i)).getTitle().equals(appInfo.getTitle())){
		         	   					refeat = true;
		         	   				}
		         	   			}
		         			}
		         	   	 	if(refeat == false){
		         	   	 		allApps.add(appInfo);
		         	   	 	}
		              }
		      }
		      if (allApps.size() >= 8){
		    	  
		    	  break;
		      }
		 }
		 
		 if(allApps.size()>0){
			 NavigateDao.getInstance(context).incrementDiscOftenApps(NavigateDao.getInstance(context).getDatabase(0), allApps);
		 }
	}
	
	public static long getCacheMemory(Context context) {
		return CacheCleaner.getInstance(context).getTotalMemory();
	}
	
	public static long getCacheTotal(Context context) {
		return CacheCleaner.getDataPartitionSize();
	}
	
	/**
	 * Tries the cleaner's total, then the data partition size, then /proc/meminfo, moving on
	 * whenever a value is zero or negative.
	 */
	public static long getBestMemory(Context context) {
		long value = getCacheMemory(context);
		if(value <= 0L){
			value = getCacheTotal(context);
			if(value <= 0L){
				value = getTotalMemory() ;
			}
		}
		return value;
	}
	
	/**
	 * Asks ActivityManager for the system's available memory in bytes.
	 */
	public static long getFreeMemory(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem_info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mem_info);
		return mem_info.availMem ;
	}
	
	public static long getCacheAvailable(Context context) {
		return CacheCleaner.getInstance(context).getAvailableMemory();
	}

	/**
	 * Falls back to the cleaner's available figure only when ActivityManager reports zero or less.
	 */
	public static long getAvailableMemory(Context context){
		long value = getFreeMemory(context);
		if(value <= 0L){
			value = getCacheAvailable(context);
		}
		return value;
	}
}
