/*
 * Plain record for one entry of the recommendation list, filled by
 * RecommendedAppsClient.fetchRecommendedApps.
 */
package unnamed;

/**
 * 应用推荐信息，存储服务器返回的应用下载信息
 */
public class RecommendedApp {
    public String packageName;		// 应用的包名
    public int size; 				// 应用大小
    public String downloadId; 		// 应用的下载ID
    public String type;				// 应用类型
}
