/*
 * Builds portal search addresses by appending a page name and its query parameters to one base
 * string, and clears the search history through the shared DAO on database 0.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The addresses of the ticket, hotel and parcel sites the multi-search buttons open, and the
 * search history's clearing. The sites' own address forms are not in the app: each is a page of
 * the portal host (one host dispatching on name=), with the site and the caller's values as
 * parameters.
 */
public class HttpUtil {

	/**
	 * Ends with name=, so every builder appends its page name first and then its own parameters,
	 * each joined with &.
	 */
	static final String SITE_URL = "http://api.portal.example/dh3g/default/index?name=";

	/** Train tickets between two stations (their codes) on the given site. */
	public String buildTicketUrl(int startCode, int arriveCode, String site) {
		// The station codes are ints, so they need no encoding, and the site goes in as given.
		return SITE_URL + "train&site=" + site + "&from=" + startCode + "&to=" + arriveCode;
	}

	/** Hotels in a city for the check-in and check-out dates (yyyy-MM-dd) on the given site. */
	public String buildHotelUrl(String city, String checkIn, String checkOut, String site) {
		// Only the city is encoded, and the dates go in exactly as the caller formats them.
		return SITE_URL + "hotel&site=" + site + "&city=" + Uri.encode(city) + "&checkin="
				+ checkIn + "&checkout=" + checkOut;
	}

	/** The tracking page of a parcel by its company's code and its number. */
	public String buildDeliveryUrl(String companyCode, String number) {
		return SITE_URL + "express&com=" + Uri.encode(companyCode) + "&nu=" + Uri.encode(number);
	}

	/** Empties the search history. */
	public void clearHistory(Context context) {
		NavigateDao dao = NavigateDao.getInstance(context);
		// Both overloads use database 0: this one drops every history row, and the two-argument
		// form drops only rows for the given word.
		dao.deleteMsHisData(dao.getDatabase(0));
	}

	/** Drops one word from the search history. */
	public void clearHistory(Context context, String word) {
		NavigateDao dao = NavigateDao.getInstance(context);
		dao.deleteMsHisData(dao.getDatabase(0), word);
	}
}
