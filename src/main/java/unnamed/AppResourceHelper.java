/*
 * Static helper over PackageManager that finds installed apps, reads APK archives and launcher
 * activities, and builds launch and install intents. It also keeps shared static state.
 * appResources is a list of AppResource entries, and installedHashes is a set of package-name hash
 * codes. loadAppResources rebuilds both from a launcher-activity query, and isInstalled triggers
 * that load lazily when the hash set is empty. addPackageResource and getPackageResource add one
 * package's entry only if no entry with that package name is present. saveResource and
 * deleteResource keep resourceCache, when it is non-null, in step with NavigateDao's records.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.SimpleResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AppResourceHelper {
	/**
	 * Holds String.hashCode() values of package names, not the names themselves. loadAppResources
	 * and addInstalledHash add to it, removeInstalledHash removes from it, and isInstalled reads
	 * it.
	 */
	public static Set installedHashes = new HashSet();

	private static HashSet homePackageHashes = new HashSet();

	/**
	 * Cleared and rebuilt by loadAppResources. addPackageResource and getPackageResource append
	 * single entries to it.
	 */
	public static ArrayList<AppResource> appResources = new ArrayList<AppResource>();

	/**
	 * Maps a package-name hash code to its packageLabel. While it is null, saveResource and
	 * deleteResource skip it and only touch the database.
	 */
	public static HashMap resourceCache = null;
	// 屏幕密度
	private static float density = 0.0f;

	/**
	 * Reads this app's own versionCode; flag 0 requests no extra package data.
	 */
	public static int getVersionCode(Context context)
			throws PackageManager.NameNotFoundException {
		PackageInfo info = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		return info.versionCode;
	}

	public static Intent createInstallIntent(File file) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * Returns null unless both pkg and cls are non-null and non-empty; for example ("a.b", "")
	 * gives null. NEW_TASK lets the intent start from a non-activity context.
	 */
	public static Intent createLaunchIntent(String pkg, String cls) {
		Intent intent = null;
		if ((pkg != null) && (!pkg.equals(""))) {
			if ((cls != null) && (!cls.equals(""))) {
				intent = new Intent("android.intent.action.MAIN");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClassName(pkg, cls);
			}
		}
		return intent;
	}

	/**
	 * Returns "" when the archive cannot be parsed or has no versionName, so callers never get
	 * null.
	 */
	public static String getArchiveVersionName(Context context, File file) {
		PackageInfo info = getArchivePackageInfo(context,
				file.getAbsolutePath());
		if ((info == null) || (info.versionName == null)) {
			return "";
		}
		return info.versionName;
	}

	/**
	 * Restricts the MAIN/LAUNCHER query to one package and takes the first match. Returns "" when
	 * the package has no launcher activity; the result fills AppResource.tag and
	 * SimpleResource.className.
	 */
	public static String getLauncherActivityName(Context context, String pkgName) {
		Intent launcher = new Intent("android.intent.action.MAIN", null);
		launcher.addCategory("android.intent.category.LAUNCHER");
		launcher.setPackage(pkgName);
		PackageManager pm = context.getPackageManager();
		List ris = pm.queryIntentActivities(launcher, 0);
		if ((ris != null) && (ris.size() > 0)) {
			ResolveInfo ri = (ResolveInfo) ris.iterator().next();
			if (ri != null) {
				return ri.activityInfo.name;
			}
		}
		return "";
	}

	/**
	 * Returns every MAIN/LAUNCHER activity on the device, one entry per activity. A package with
	 * two launcher activities therefore appears twice.
	 */
	public static List queryLauncherActivities(PackageManager pm) {
		Intent launcherIntent = new Intent("android.intent.action.MAIN");
		launcherIntent.addCategory("android.intent.category.LAUNCHER");
		List entries = pm.queryIntentActivities(launcherIntent, 32);

		return entries;
	}

	/**
	 * Updates the in-memory label cache first, when present, then writes the record through
	 * NavigateDao using the caller's database.
	 */
	public static void saveResource(Context c, AppResource resource,
			SQLiteDatabase database) {
		if (resourceCache != null) {
			resourceCache.put(resource.appPackName.hashCode(),
					resource.packageLabel);
		}
		NavigateDao.getInstance(c).insertDeleteRecord(database, resource);
	}

	public static void addInstalledHash(String pkgName) {
		installedHashes.add(pkgName.hashCode());
	}

	public static int getArchiveVersionCode(Context context, File file) {
		PackageInfo info = getArchivePackageInfo(context,
				file.getAbsolutePath());
		if (info == null) {
			return 0;
		}
		return info.versionCode;
	}

	public static int getPackageVersionCode(Context context, String pkgName)
			throws PackageManager.NameNotFoundException {
		PackageInfo info = context.getPackageManager().getPackageInfo(pkgName,
				0);
		return info.versionCode;
	}

	/**
	 * Rebuilds appResources from all launcher activities except this app's own package.
	 * installedHashes is added to but never cleared here, so a removed package's hash stays until
	 * removeInstalledHash runs. Because tag comes from getLauncherActivityName, each entry gets
	 * its package's first launcher activity, which is not always this entry's activity.
	 */
	public static synchronized void loadAppResources(Context context) {// 获取已安装的软件的信息
		PackageManager pm = context.getPackageManager();
		List entries = queryLauncherActivities(pm);

		appResources.clear();

		for (Object entry : entries) {
			AppResource resource = new AppResource();
			resource.appPackName = ((ResolveInfo) entry).activityInfo.packageName;
			if (!resource.appPackName.equals(context.getPackageName())) {
				resource.appName = ((ResolveInfo) entry).loadLabel(pm)
						.toString();
				resource.appIcon = ((ResolveInfo) entry).loadIcon(pm);
				resource.resourceId = ((ResolveInfo) entry).activityInfo.packageName;
				resource.appStatus = 6;
				resource.tag = getLauncherActivityName(context,
						((ResolveInfo) entry).activityInfo.packageName);
				// If the package vanished between the query and this lookup, the exception is
				// swallowed and versionCode keeps its default.
				try {
					resource.versionCode = getPackageVersionCode(context,
							((ResolveInfo) entry).activityInfo.packageName);
				} catch (PackageManager.NameNotFoundException e) {
					new RuntimeException(e);
				}

				// Duplicate check relies on AppResource's equals. The hash below is added either
				// way.
				if (!appResources.contains(resource)) {
					appResources.add(resource);
				}
				installedHashes
						.add(((ResolveInfo) entry).activityInfo.packageName
								.hashCode());
			}
		}
		
		// Set after every rebuild, even when no entries were found.
		ApiUrls.isFirstRun = true;
	
	}

	/**
	 * Mirror of saveResource: drops the cache entry when the cache exists, then removes the
	 * NavigateDao record.
	 */
	public static void deleteResource(Context c, AppResource resource,
			SQLiteDatabase database) {
		if (resourceCache != null) {
			resourceCache.remove(resource.appPackName.hashCode());
		}
		NavigateDao.getInstance(c).deleteDeleteRecord(database, resource);
	}

	public static void removeInstalledHash(String pkgName) {
		installedHashes.remove(pkgName.hashCode());
	}

	/**
	 * Unlike createInstallIntent, the string is parsed as a URI as given. A path without a scheme
	 * yields a URI with no scheme.
	 */
	public static Intent createApkInstallIntent(String path) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.parse(path),
				"application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * The argument is passed to getPackageInfo as a package name. The result may be null when the
	 * package declares no versionName.
	 */
	public static String getPackageVersionName(Context context, String fileName)
			throws PackageManager.NameNotFoundException {
		PackageInfo info = context.getPackageManager().getPackageInfo(fileName,
				0);
		return info.versionName;
	}

	/**
	 * As a side effect, empties DataRegistry.selectedSet. It then returns the hash codes of every
	 * package that has a HOME-category activity.
	 */
	public static Set getHomePackageHashes(Context context) {

		DataRegistry.selectedSet.clear();
		Set hashes = new HashSet();
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		List<ResolveInfo> homes = packageManager.queryIntentActivities(intent, 65536);

		for (ResolveInfo resolveInfo : homes) {
			hashes.add(resolveInfo.activityInfo.packageName.hashCode());
		}

		return hashes;
	}

	public static Drawable getPackageIcon(Context context, String fileName)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		return pm.getApplicationIcon(fileName);
	}

	/**
	 * Synchronized on the class, like loadAppResources, so the nested load re-enters the same
	 * lock. If no launcher apps other than this one exist, the set stays empty and every call
	 * reloads.
	 */
	public static synchronized boolean isInstalled(Context context,
			String pkgName) {
		if (installedHashes.size() == 0) {

			loadAppResources(context);
		}

		return installedHashes.contains(pkgName.hashCode());
	}

	/**
	 * Returns null when the file is not a parseable APK.
	 */
	public static PackageInfo getArchivePackageInfo(Context context,
			String fileName) {
		return context.getPackageManager().getPackageArchiveInfo(fileName, 128);
	}

	/**
	 * Pointing sourceDir and publicSourceDir at the archive lets PackageManager load the icon from
	 * an uninstalled APK. Returns null when the file cannot be parsed.
	 */
	public static Drawable getArchiveIcon(Context context, String fileName) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(fileName, 128);

		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			appInfo.sourceDir = fileName;
			appInfo.publicSourceDir = fileName;
			return pm.getApplicationIcon(appInfo);
		}
		return null;
	}

	// 更新应用时，动态加入应用信息
	public static void addPackageResource(Context context, String packagename) {
		// Prints the stack trace and returns without changes when the package is not installed.
		// Unlike loadAppResources, it leaves versionCode unset and does not touch installedHashes.
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;

		try {
			packageInfo = pm.getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}

		ApplicationInfo applicationInfo = packageInfo.applicationInfo;

		AppResource resource = new AppResource();
		resource.appName = applicationInfo.loadLabel(pm).toString();
		resource.appIcon = applicationInfo.loadIcon(pm);

		resource.appPackName = applicationInfo.packageName;
		resource.resourceId = applicationInfo.packageName;
		resource.appStatus = 6;
		resource.tag = getLauncherActivityName(context, applicationInfo.packageName);

		// Deduplicates by package name rather than by equals.
		boolean needAdd = true;
		Iterator iterator2 = appResources.iterator();
		while (iterator2.hasNext()) {
			AppResource a = (AppResource) iterator2.next();
			if (a.appPackName.equals(packagename)) {

				needAdd = false;
				break;
			}
		}

		if (needAdd)
			appResources.add(resource);

	}

	/**
	 * Builds the same entry as addPackageResource but returns it, or null when the package is
	 * missing. If an entry already exists, the returned object is a new one that is not in
	 * appResources.
	 */
	public static AppResource getPackageResource(Context context,
			String packagename) {

		PackageManager pm = context.getPackageManager();

		PackageInfo packageInfo = null;

		try {
			packageInfo = pm.getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		ApplicationInfo applicationInfo = packageInfo.applicationInfo;

		AppResource resource = new AppResource();
		resource.appName = applicationInfo.loadLabel(pm).toString();
		resource.appIcon = applicationInfo.loadIcon(pm);

		resource.appPackName = applicationInfo.packageName;
		resource.resourceId = applicationInfo.packageName;
		resource.appStatus = 6;
		resource.tag = getLauncherActivityName(context, applicationInfo.packageName);

		boolean needAdd = true;
		Iterator iterator2 = appResources.iterator();
		while (iterator2.hasNext()) {
			AppResource a = (AppResource) iterator2.next();
			if (a.appPackName.equals(packagename)) {
				needAdd = false;
				break;
			}
		}

		if (needAdd) {
			appResources.add(resource);
		}

		return resource;
	}

	/**
	 * Builds a lighter SimpleResource without touching appResources or installedHashes. className
	 * is "" when the package has no launcher activity.
	 */
	public static SimpleResource getSimplePackageResource(Context context,
			String packagename) {
		PackageManager pm = context.getPackageManager();

		PackageInfo packageInfo = null;

		try {
			packageInfo = pm.getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		ApplicationInfo applicationInfo = packageInfo.applicationInfo;

		SimpleResource resource = new SimpleResource();
		resource.name = applicationInfo.loadLabel(pm).toString();
		resource.icon = applicationInfo.loadIcon(pm);

		resource.packageName = applicationInfo.packageName;
		resource.className = getLauncherActivityName(context, applicationInfo.packageName);
		resource.state = 6;
		return resource;
	}
}
