/*
 * Holds process-wide mutable static state shared by the rest of the app: server endpoint prefixes,
 * fixed query fragments, network and SD-card state values, I/O limits, run-state flags and a few
 * shared UI references. Most endpoint strings are prefixes that end in '?' or '&', so a caller
 * builds a request by appending its own key=value pairs. The strings built from AppConfig values
 * are concatenated once, when this class is initialised, and do not follow later changes to those
 * values.
 */
package unnamed;

import com.jalvaza.navigate.model.AppResource;
import android.support.v4.view.ViewPager;

public class ApiUrls {
	public static long lastUpdateTime;
	public static long mainIconStatisticsTime;
	public static String selectedCategory;
	public static String channel = "bd";
	/**
	 * Entries on the shared default/index path differ only in their name parameter and end with
	 * '&', so more pairs go straight on; appending commonParams here gives
	 * '...name=recommendlists&channelId=...'.
	 */
	public static String recommendListUrl = "http://api.portal.example/dh3g/default/index?name=recommendlists&";
	/**
	 * This endpoint and the others that end in '?' take their first appended pair without a
	 * separator.
	 */
	public static String softDetailUrl = "http://api.portal.example/dh3g/app/softdetail?";
	public static String gameDetailUrl = "http://api.portal.example/dh3g/app/gamedetail?";
	public static String newsDataUrl = "http://api.portal.example/dh3g/default/index?name=bdnewsdata&";
	public static String newsMoreUrl = "http://api.portal.example/dh3g/default/index?name=bdnewsmore&";
	public static String newsBodyUrl = "http://api.portal.example/dh3g/default/index?name=bdnewsbody&";
	public static String newsUrl = "http://api.portal.example/dh3g/other/news?";
	public static String newsUpdateUrl = "http://api.portal.example/dh3g/other/news/upd/1?&";
	public static String moreNewsUrl = "http://api.portal.example/dh3g/default/index?name=morenews&";
	// 应用下载URL
	public static String appDownUrl = "http://api.portal.example/dh3g/default/index?name=appdown&";
	public static String diskDownloadSuccessUrl = "http://api.portal.example/dh3g/app/diskappdownsuccess?";
	public static String appDownFirstUrl = "http://api.portal.example/dh3g/default/index?name=appdownfirst&";
	public static String storeAppUrl = "http://api.portal.example/dh3g/default/index?name=storeapp&";
	// 更新统计URL
	public static String updateUrl = "http://api.portal.example/dh3g/default/index?name=update&";
	public static String installUrl = "http://api.portal.example/dh3g/default/index?name=install&";
	public static String activeUrl = "http://api.portal.example/dh3g/default/index?name=active&";
	public static String appClickUrl = "http://api.portal.example/dh3g/default/index?name=appclick&";
	public static String sinaClickUrl = "http://api.portal.example/dh3g/default/index?name=sinaclick&";
	public static String categoryPackageUrl = "http://api.portal.example/dh3g/app/categorypackage?";
	public static String teamworkClickUrl = "http://api.portal.example/dh3g/default/index?name=teamworkclick&";
	/**
	 * Uses the same name value as teamworkClickUrl with from=partner added, so these requests
	 * reach the same endpoint and also carry that extra pair.
	 */
	public static String teamworkPartnerUrl = "http://api.portal.example/dh3g/default/index?name=teamworkclick&from=partner&";

	public static String classMoreUrl = "http://api.portal.example/dh3g/default/index?name=classmore&";
	public static String appInstallSuccessUrl = "http://api.portal.example/dh3g/app/appinstallsuccess?";
	public static String appUpdateListUrl = "http://api.portal.example/dh3g/default/index?name=appupdatelist&";
	/**
	 * Unlike the prefixes above, this already carries a complete query (type=iphone) and has no
	 * trailing separator, so any further pair must start with '&'.
	 */
	public static String suggestUrl = "http://portal.example/suggest?type=iphone";
	// Addresses RequestEntity reads that have no other name here: same host and form.
	public static String mustListUrl = "http://api.portal.example/dh3g/default/index?name=mustlist&";
	public static String bestListUrl = "http://api.portal.example/dh3g/default/index?name=bestlist&";
	public static String newListUrl = "http://api.portal.example/dh3g/default/index?name=newlist&";
	public static String singleDownloadUrl = "http://api.portal.example/dh3g/default/index?name=singledownload&";
	public static String hotRecommendUrl = "http://api.portal.example/dh3g/default/index?name=hotrecommend&";
	public static String appRecommendUrl = "http://api.portal.example/dh3g/default/index?name=apprecommend&";
	public static String newestListUrl = "http://api.portal.example/dh3g/default/index?name=newestlist&";
	public static String navNewUrl = "http://api.portal.example/dh3g/default/index?name=navnew&";
	public static String navStatUrl = "http://api.portal.example/dh3g/default/index?name=navstat&";
	public static String classifyUrl = "http://api.portal.example/dh3g/default/index?name=classify&";
	public static String singleUpdateUrl = "http://api.portal.example/dh3g/default/index?name=singleupdate&";
	public static String adRandomUrl = "http://api.portal.example/dh3g/default/index?name=adrandom&";
	public static String extraParams = "";

	/**
	 * Starts with '&', so it goes after an existing pair, as in searchUrl below.
	 */
	public static String vtSuffix = "&vt=2";

	/**
	 * Concatenated once at class initialisation from AppConfig's values at that moment, and it
	 * ends in 't=', so the caller appends only the t value: the result reads
	 * ...searchapi?channelId=<id>&imei=<imei>&version=<version>&vt=2&t=<value>.
	 */
	public static String searchUrl = "http://api.portal.example/dh3g/default/searchapi?"
			+ "channelId="
			+ AppConfig.channelId
			+ "&imei="
			+ AppConfig.imei
			+ "&version="
			+ AppConfig.version + vtSuffix + "&t=";

	/**
	 * Ends with 'id=', so the caller appends just the id value; classUrl below works the same way
	 * with 'class='.
	 */
	public static String priceUrl = "http://api.portal.example/dh_ext/price.php?id=";

	// 上传日志
	public static String appLogUrl = "http://api.portal.example/dh3g/other/applog?type=folder&";

	/**
	 * networkTypeNone and networkTypeWifi both start at -1 and networkTypeMobile at 0;
	 * AppListFragment, ListScrollListener and PackageChangeReceiver test networkTypeNone against
	 * -1 to choose between the network path and the no-network path.
	 */
	public static int networkTypeNone = -1;
	public static int networkTypeWifi = -1;
	public static int networkTypeMobile = 0;
	/**
	 * Copies the value networkTypeWifi has at initialisation (-1); later changes to
	 * networkTypeWifi do not carry over into it. PackageChangeReceiver overwrites it when the SD
	 * card is mounted or unmounted.
	 */
	public static int networkType = networkTypeWifi;

	/**
	 * Both timeouts are 60 * 1000 = 60000 ms, that is 60 seconds; bufferSize below is 8 * 1024 =
	 * 8192 bytes.
	 */
	public static int connectTimeout = 60 * 1000;
	public static int readTimeout = 60 * 1000;
	public static int bufferSize = 8 * 1024;

	public static int retryCount = 0;
	public static int maxRetryCount = 0;
	/**
	 * The only volatile field here, so a write to it on one thread is visible to reads on any
	 * other.
	 */
	public static volatile boolean isFirstRun = false;
	/**
	 * The spirit and barcode statistics periods' start times and an interval, in milliseconds;
	 * all start at 1.
	 */
	public static long spiritStatisticsTime = 1;
	public static long twoCodeStatisticsTime = 1;
	public static long intervalMs = 1;

	public static boolean isDebugMode = false;

	public static String classUrl = "http://api.portal.example/dh_ext/url.php?class=";

	/**
	 * Fixed at class initialisation like searchUrl, and it has no leading separator, so it goes
	 * right after a '?' or '&' prefix.
	 */
	public static final String commonParams = "channelId="
			+ AppConfig.channelId + "&imei=" + AppConfig.imei + "&version="
			+ AppConfig.version;

	public static boolean isSyncing = false;
	public static boolean isNetworkAvailable = true;
	public static boolean isDownloadPaused = false;
	public static boolean isInstallPending = false;
	public static boolean isUpdateChecked = false;
	
	public static AppResource selectedApp = null;
	public static ViewPager mainPager = null;
	public static ViewPager subPager = null;
	public static String adverUrl = "http://api.portal.example/dh3g/other/adverlist?";
	/**
	 * A full file address rather than a query prefix.
	 */
	public static String apkDownloadUrl = "http://d2.cdn.example/portal/appstore_portal.apk";
	/**
	 * Starts with '&', so it is appended after an existing pair.
	 */
	public static String categorySuffix = "&category=0";
	public static String pendingUrl = null;
	public static String navigateIndexUrl = "http://api.portal.example/navigate/app/index/?";

	public static boolean isHomeVisible = false;
	public static boolean isSearchOpen = false;

	public static String silentUrl = "http://api.portal.example/dh3g/default/index?name=silent&";
	public static boolean isSilentMode = false;

	public static String newHomeLinksUrl = "http://api.portal.example/dh3g/default/index?name=newhomelinks&";
	public static String iconLinksUrl = "http://api.portal.example/dh3g/default/index?name=iconlinks&";
	public static boolean isIconsLoaded = false;
	public static int startPage = 1;
	public static boolean isLinksLoaded = false;
	public static boolean isRefreshing = false;

	public static int currentBrightness = -1;
	public static String siteClickUrl = null;
	public static String lastBrowsedUrl = null;

}
