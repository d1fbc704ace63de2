/*
 * Filters the city list as the user types. Each text change rebuilds the activity's matchedCities
 * list from allCities and installs a new CityListAdapter on the city list view. The typed text is
 * compiled as a case-insensitive regular expression and searched for in each city's code followed
 * by its name. A hit is kept only when the code's or name's first character equals the input's
 * first character, or the name's first character equals the lower-cased first input character.
 * Input starting with "?", input containing certain metacharacters, empty input and an invalid
 * pattern all give an empty list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvaza.navigate.mutisearch.MutiSearch_Citylist_gn;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CitySearchWatcher implements TextWatcher {
	/**
	 * Activity whose matchedCities, allCities and city list view this watcher reads and replaces
	 * on every change.
	 */
	final MutiSearch_Citylist_gn citylist;
	
	public CitySearchWatcher(MutiSearch_Citylist_gn citylistActivity)
	{
		citylist = citylistActivity;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence text,
			int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
		String input = text.toString();
		String firstChar;
		
		// firstChar is empty for empty input, so the "?" test below needs no length guard.
		if (input.length() > 0){
			firstChar = input.substring(0, 1);
		}
		else {
			firstChar = "";
		}	
		
		// Input with regex metacharacters is not used as a pattern
		if(firstChar.equals("?") 
				|| input.contains("*") 
				|| input.contains("/") 
				|| input.contains("\\")
				|| input.contains("[")
				|| input.contains("]")
				|| input.contains("^")
				|| input.contains("+")
				|| input.contains("(")
				|| input.contains(")")
				|| input.contains("{")
				|| input.contains("}")){

			citylist.matchedCities.clear();
			MutiSearch_Citylist_gn.setCityAdapter(citylist, new CityListAdapter(citylist.getApplicationContext(), citylist.matchedCities));
			MutiSearch_Citylist_gn.getCityListView(citylist).setAdapter(MutiSearch_Citylist_gn.getCityAdapter(citylist));
			return;
		}
		
		// Cleared up front so every later path, the pattern-error path included, starts from an
		// empty list.
		citylist.matchedCities.clear();
		
		String candidate;
		
		if (input.equals("")){
			citylist.matchedCities.clear();
			MutiSearch_Citylist_gn.setCityAdapter(citylist, new CityListAdapter(citylist.getApplicationContext(), citylist.matchedCities));
			MutiSearch_Citylist_gn.getCityListView(citylist).setAdapter(MutiSearch_Citylist_gn.getCityAdapter(citylist));
			return;
		}		
		
		Pattern pattern;
		try {
			pattern = Pattern.compile(input, Pattern.CASE_INSENSITIVE);
		} catch (PatternSyntaxException e) {
			// Input that is not a valid pattern leaves the list empty.
			MutiSearch_Citylist_gn.setCityAdapter(citylist, new CityListAdapter(citylist.getApplicationContext(), citylist.matchedCities));
			MutiSearch_Citylist_gn.getCityListView(citylist).setAdapter(MutiSearch_Citylist_gn.getCityAdapter(citylist));
			return;
		}
		
		for(int i = 0; i<citylist.allCities.size(); i++){
			CityItem city = (CityItem) citylist.allCities.get(i);
			
			// Code and name are joined with no separator, so a pattern can match across the
			// boundary between them.
			candidate = city.getCode()+city.getName();
			
			Matcher matcher = pattern.matcher(candidate);
			
			// Example: code "SH", name "Shanghai", input "Sh": the pattern finds "SH" in
			// "SHShanghai" and the code's "S" equals the input's "S", so the city is kept. Input
			// "hai" also finds a hit, but "h" fails all three first-character tests, so the city
			// is dropped.
			if (matcher.find()){
				if(city.getCode().substring(0, 1).equals(input.substring(0, 1)) 
						|| city.getName().substring(0, 1).equals(input.substring(0, 1))
						|| city.getName().substring(0, 1).equals(input.substring(0, 1).toLowerCase())){
					citylist.matchedCities.add(city);
				}
					
			}	
		}
		// A new adapter is built over matchedCities on each change instead of notifying the
		// previous one.
		MutiSearch_Citylist_gn.setCityAdapter(citylist, new CityListAdapter(citylist.getApplicationContext(), citylist.matchedCities));
		MutiSearch_Citylist_gn.getCityListView(citylist).setAdapter(MutiSearch_Citylist_gn.getCityAdapter(citylist));
	}

}
