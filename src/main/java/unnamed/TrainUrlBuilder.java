/*
 * Builds query addresses by appending parameters to HttpUtil.SITE_URL, and supplies a fixed set of
 * seven NavigateItem links for first use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight search sites' addresses for the chosen cities and dates, and the query links the
 * multi-search screen starts with. The sites' own address forms are not in the app: each is a page
 * of the portal host (as HttpUtil's), with the site and the caller's values as parameters.
 */
public class TrainUrlBuilder {

	/** Flights from one city to another (their ids) on a date (yyyy-MM-dd), with a return date or "". */
	public String buildUrl(int startId, int arriveId, String date, String returnDate, String site) {
		// Values go in as given, in the order site, from, to, date, back: startId 12, arriveId 34
		// and site s give SITE_URL + "flight&site=s&from=12&to=34&date=", then the date, "&back="
		// and the return date.
		return HttpUtil.SITE_URL + "flight&site=" + site + "&from=" + startId + "&to=" + arriveId
				+ "&date=" + date + "&back=" + returnDate;
	}

	/** The first run's query links: the ones the multi-search screen keeps on the portal's go/ pages. */
	public List<NavigateItem> getUrls() {
		String[][] links = { { "6647", "百事通" }, { "6649", "百度周边" }, { "5031", "大众点评" },
				{ "5749", "违章查询" }, { "464", "公交换乘" }, { "457", "影讯查询" }, { "5529", "黄历查询" } };
		List<NavigateItem> urls = new ArrayList<NavigateItem>();
		for (int i = 0; i < links.length; i++) {
			NavigateItem item = new NavigateItem();
			item.classId = links[i][0];
			item.name = links[i][1];
			item.url = "http://nav-portal.example/go/" + links[i][0];
			// position follows array order from 0 to 6, and classId is the same id that ends the
			// url.
			item.position = i;
			urls.add(item);
		}
		return urls;
	}
}
