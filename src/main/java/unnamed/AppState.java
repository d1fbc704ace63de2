/*
 * These fields live as long as the process. The lists are created once and never replaced, so
 * screens can keep references to them; reset() empties only searchResults and suggestList. The
 * default dates are computed when the class loads, so a process that runs past midnight keeps the
 * earlier day until a screen sets them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * State the multi-search screens share, in static fields: the engine, the user's query links,
 * the search page's lists, and what the ticket, hotel, parcel and scanner pages have picked.
 * reset() clears what a visit of the search screens picked; firstRun and the engine stay.
 */
public class AppState {

	/** Engine key of the search page (see ChannelNames). */
	public static String searchEngine;
	/** Where the last search was started from. */
	public static String searchSource;
	/** True until the search screen has loaded its links once in this process. */
	public static boolean firstRun = true;
	public static boolean isForeground = false;
	public static boolean backPressed = false;

	// The user's query links (NavigateItem) and the custom queries page
	public static ArrayList customUrls = new ArrayList();
	public static ArrayList customQueries = new ArrayList();

	// Search page lists
	public static ArrayList historyList = new ArrayList();
	public static ArrayList historyItems = new ArrayList();
	public static ArrayList suggestList = new ArrayList();
	public static ArrayList searchResults = new ArrayList();
	public static ArrayList appNames = new ArrayList();
	public static ArrayList appPackages = new ArrayList();
	public static ArrayList appIcons = new ArrayList();
	public static ArrayList contactNames = new ArrayList();
	public static ArrayList contactNumbers = new ArrayList();

	// Second pages of the old search screen (parcel list, barcode input)
	public static boolean isSecond = false;
	public static boolean isInSecondPage = false;
	/** Value of the parcel company picked in the list. */
	public static String expressValue;

	// Scanner and parcels
	public static boolean showInputBarcode = false;
	public static boolean barcodeInputOpen = false;
	public static String deliveryCompanyCode;
	public static boolean deliverySelected = false;
	public static boolean deliverySearchActive = false;
	public static boolean deliveryListActive = false;

	// City list slots of the old search screen
	public static boolean selectingFirstCity, selectingSecondCity, selectingThirdCity, selectingFourthCity,
			selectingFifthCity, selectingSixthCity, selectingSeventhCity;
	public static String firstCityName, secondCityName, thirdCityName, fourthCityName, fifthCityName,
			sixthCityName, seventhCityName;
	public static int firstCityCode, secondCityCode, thirdCityCode, fourthCityCode, fifthCityCode,
			sixthCityCode, seventhCityCode;

	// City pickers: which city is being picked, and the current one to mark
	public static boolean isPickingFromCity, isPickingToCity, isPickingOriginCity, isPickingDestinationCity,
			isPickingCity, isPickingTrainStart, isPickingTrainArrive;
	public static String fromCity, toCity, originCity, destinationCity, pickedCity;
	public static boolean selectingStartCity = false;
	public static boolean selectingArriveCity = false;
	public static boolean cityListRequested = false;

	// Flights
	public static Date oneWayDate = day(0);
	public static int oneWayStartCityId;
	public static int oneWayArriveCityId;
	public static boolean roundTrip = false;
	public static boolean selectingRoundTripDate = false;
	public static Date roundTripStartDate = day(0);
	/**
	 * The return date defaults to one day after the start. Calendar rolls the month over, so
	 * loading on the last day of a month gives the 1st of the next month.
	 */
	public static Date roundTripReturnDate = day(1);
	public static String roundTripStartCity;
	public static String roundTripArriveCity;
	public static int roundTripStartCityId;
	public static int roundTripArriveCityId;

	// Trains
	public static String trainStartCity;
	public static String trainArriveCity;
	public static int trainStartCode;
	public static int trainArriveCode;

	// Hotels
	public static String hotelCity;
	public static String hotelCityName;
	public static Date hotelCheckInDate = day(0);
	public static Date hotelCheckOutDate = day(1);
	public static boolean calendarRequested = false;
	public static boolean hotelCalendar = false;

	/** Today plus the given number of days. */
	private static Date day(int offset) {
		// Uses the default time zone and keeps the current time of day, so these dates are not at
		// midnight.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c.getTime();
	}

	/**
	 * Leaves the chosen cities, city codes, dates, history, custom queries and app and contact
	 * lists in place, so the forms keep the user's last picks across visits.
	 */
	public static void reset() {
		isSecond = false;
		isInSecondPage = false;
		expressValue = null;
		showInputBarcode = false;
		barcodeInputOpen = false;
		deliveryCompanyCode = null;
		deliverySelected = false;
		deliverySearchActive = false;
		deliveryListActive = false;
		backPressed = false;
		selectingFirstCity = selectingSecondCity = selectingThirdCity = selectingFourthCity = false;
		selectingFifthCity = selectingSixthCity = selectingSeventhCity = false;
		isPickingFromCity = isPickingToCity = isPickingOriginCity = isPickingDestinationCity = false;
		isPickingCity = isPickingTrainStart = isPickingTrainArrive = false;
		selectingStartCity = selectingArriveCity = cityListRequested = false;
		// Only the flag returns to one-way; child fragments that are already showing are not
		// touched here.
		roundTrip = selectingRoundTripDate = false;
		calendarRequested = hotelCalendar = false;
		// Cleared in place rather than replaced, so adapters holding these lists see them empty.
		searchResults.clear();
		suggestList.clear();
	}
}
