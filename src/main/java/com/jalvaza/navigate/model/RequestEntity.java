/*
 * Describes one HTTP request: its Context, method (POST unless changed), untyped parameter map,
 * body and URL. buildUrl turns a numeric request type into a URL. It appends the shared channelId,
 * imei and version query string to a base address, which is either an ApiUrls field or a fixed
 * host. Most types then add ApiUrls.commonParams, and some add rt, vt, name or flag parameters.
 * requestType stays -1 until buildUrl is called.
 */
package com.jalvaza.navigate.model;

import android.content.Context;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.ApiUrls;

public class RequestEntity {
	public Context context;
	public String url;
	public int requestType = -1;
	public String method = "POST";
	public HashMap params;
	public byte[] body;

	/**
	 * exParams is built from the AppConfig values current at the call. It starts directly with
	 * "channelId=" and has no separator of its own, so the text before it has to end in "?" or
	 * "&". The fixed-host cases and the rt prefixes end that way, and case 4001 adds the separator
	 * itself.
	 */
	public void buildUrl(int requestType) {
		this.requestType = requestType;
		// Query parameters shared by all requests
		String exParams = "channelId=" + AppConfig.channelId + "&imei=" + AppConfig.imei + "&version=" + AppConfig.version;
		// requestType is stored even for a type with no case. Such a type falls to default and
		// leaves url unchanged, which is null on a fresh object.
		switch (requestType) {
		case 1:
			this.url = ApiUrls.navigateIndexUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 2:
			this.url = ApiUrls.mustListUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 3:
			this.url = ApiUrls.singleDownloadUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 5:
			this.url = ApiUrls.newHomeLinksUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 7:
			this.url = ApiUrls.appDownUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 8:
			this.url = ApiUrls.bestListUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 9:
			this.url = ApiUrls.newListUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 11:
			this.url = ApiUrls.updateUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 12:
			this.url = ApiUrls.installUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 13:
			this.url = ApiUrls.activeUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 15:
			this.url = ApiUrls.sinaClickUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 17:
			this.url = ApiUrls.hotRecommendUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 18:
			this.url = ApiUrls.classMoreUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 19:
			this.url = ApiUrls.hotRecommendUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 20:
			this.url = ApiUrls.appUpdateListUrl + exParams
					+ ApiUrls.commonParams;
			break;
		// An rt flag placed before exParams is set to 1 here and in cases 25, 1020 and 1021, and
		// to 0 in cases 26 to 35.
		case 23:
			this.url = ApiUrls.appClickUrl + "rt=1&" + exParams
					+ ApiUrls.commonParams;
			break;
		case 25:
			this.url = ApiUrls.appRecommendUrl + "rt=1&"+exParams + ApiUrls.commonParams;
			break;
		// Cases 26 to 30 send vt equal to the type minus 24 and leave out commonParams. For
		// example, type 28 gives appRecommendUrl + "rt=0&channelId=…&version=…&vt=4".
		case 26:
			this.url = ApiUrls.appRecommendUrl + "rt=0&"+exParams + "&vt=2";
			break;
		case 27:
			this.url = ApiUrls.appRecommendUrl + "rt=0&"+exParams + "&vt=3";
			break;
		case 28:
			this.url = ApiUrls.appRecommendUrl + "rt=0&"+exParams + "&vt=4";
			break;
		case 29:
			this.url = ApiUrls.appRecommendUrl + "rt=0&"+exParams + "&vt=5";
			break;
		case 30:
			this.url = ApiUrls.appRecommendUrl + "rt=0&"+exParams + "&vt=6";
			break;
		// Cases 31 to 35 follow the same pattern on appClickUrl, with vt equal to the type minus
		// 29. For example, type 33 gives vt=4.
		case 31:
			this.url = ApiUrls.appClickUrl + "rt=0&" + exParams + "&vt=2";
			break;	
		case 32:
			this.url = ApiUrls.appClickUrl + "rt=0&" + exParams + "&vt=3";
			break;	
		case 33:
			this.url = ApiUrls.appClickUrl + "rt=0&" + exParams + "&vt=4";
			break;	
		case 34:
			this.url = ApiUrls.appClickUrl + "rt=0&" + exParams + "&vt=5";
			break;	
		case 35:
			this.url = ApiUrls.appClickUrl + "rt=0&" + exParams + "&vt=6";
			break;
		// Several types build the same URL and differ only in the stored requestType: 17, 19 and
		// 36 here; 13 and 38; 1 and 206; 202 and 213; and 2203 and 2206.
		case 36:
			this.url = ApiUrls.hotRecommendUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 37:
			this.url = ApiUrls.newestListUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 38:
			this.url = ApiUrls.activeUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 39:
			this.url = ApiUrls.iconLinksUrl + exParams
					+ ApiUrls.commonParams;
			break;
		// Types 201 to 213 pick a list through the name parameter on recommendListUrl and send no
		// commonParams.
		case 201:
			this.url = ApiUrls.recommendListUrl + exParams+"&name=mustlist";
			break;
		case 202:
			this.url = ApiUrls.recommendListUrl + exParams+"&name=newlist";
			break;
		case 203:
			this.url = ApiUrls.recommendListUrl + exParams+"&name=bestlist";
			break;
		case 204:
			this.url = ApiUrls.recommendListUrl + exParams+"&name=risinglist";
			break;
		case 205:
			this.url = ApiUrls.recommendListUrl + exParams+"&name=toplist";
			break;
		case 206:
			this.url = ApiUrls.navigateIndexUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 207:
			this.url = ApiUrls.recommendListUrl + exParams+"&name=appcatalog";
			break;
		case 211:
			this.url = ApiUrls.recommendListUrl + exParams+"&name=uplist";
			break;
		case 212:
			this.url = ApiUrls.recommendListUrl + exParams+"&name=hotlist";
			break;
		case 213:
			this.url = ApiUrls.recommendListUrl + exParams+"&name=newlist";
			break;
		// 214 falls through to 215, so both get categoryPackageUrl with only the shared
		// parameters.
		case 214:
		case 215:
			this.url = ApiUrls.categoryPackageUrl + exParams;
			break;
		case 1020:
			this.url = ApiUrls.navNewUrl + "rt=1&"+exParams + ApiUrls.commonParams;
			break;
		case 1021:
			this.url = ApiUrls.navStatUrl + "rt=1&"+exParams + ApiUrls.commonParams;
			break;
		case 1022:
			this.url = ApiUrls.adverUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 1023:
			this.url = ApiUrls.classifyUrl + exParams
					+ ApiUrls.commonParams;
			break;
		// The same as 1023, with is_wifi=1 appended after commonParams.
		case 1024:
			this.url = ApiUrls.classifyUrl + exParams
					+ ApiUrls.commonParams + "&is_wifi=1";
			break;
		case 1025:
			this.url = ApiUrls.singleUpdateUrl + exParams
			+ ApiUrls.commonParams + "&auto=1";
			break;
		// Types 2200 to 2209 use fixed hosts instead of ApiUrls, and of these only 2208 and 2209
		// add commonParams.
		case 2200:
			this.url = "http://games.example/client/v2/topiclist?" + exParams;
			break;
		case 2201:
			this.url = "http://games.example/client/v2/topiclistsingle?" + exParams;
			break;
		case 2202:
			this.url = "http://games.example/client/v2/new?" + exParams;
			break;
		case 2203:
			this.url = "http://games.example/client/v2/hot?" + exParams;
			break;
		case 2204:
			this.url = "http://games.example/client/v2/catlist?" + exParams;
			break;
		case 2205:
			this.url = "http://games.example/client/v2/catapps?" + exParams;
			break;
		case 2206:
			this.url = "http://games.example/client/v2/hot?" + exParams;
			break;
		case 2207:
			this.url = "http://games.example/client/v2/topicapps?" + exParams;
			break;
		case 2208:
			this.url = "http://api.nav.example/dh3g/default/index?name=gamesitelist&" + exParams
					+ ApiUrls.commonParams;
			break;
		case 2209:
			this.url = "http://games.example/client/v2/topnews?" + exParams
					+ ApiUrls.commonParams;
			break;
		case 4001:
			// The configured URL may already carry a query string
			if (ApiUrls.siteClickUrl.indexOf("?") == -1) {
				this.url = ApiUrls.siteClickUrl + "?" + exParams+ ApiUrls.commonParams;
			} else {
				this.url = ApiUrls.siteClickUrl + "&" + exParams+ ApiUrls.commonParams;
			}
			
			break;
		case 20001:
			this.url = ApiUrls.newsDataUrl + exParams
					+ ApiUrls.commonParams;
			break;
		case 20002:
			this.url = ApiUrls.newsMoreUrl + exParams
					+ ApiUrls.commonParams;
			break;
		// Only this type also appends ApiUrls.extraParams, placing it after commonParams.
		case 20003:
			this.url = ApiUrls.adRandomUrl + exParams
					+ ApiUrls.commonParams+ApiUrls.extraParams;
			break;
		default:
			break;
		}
	}
}
