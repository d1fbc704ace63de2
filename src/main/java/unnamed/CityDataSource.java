/*
 * Each getter rereads the whole file and keeps only the lines whose first field matches its kind,
 * so nothing is cached between calls.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The city and parcel company lists of the multi-search pickers, read from the data file shipped
 * with the app (citydata.txt beside this class: kind|id|name|value per line). A list is null when
 * the file can't be read.
 */
public class CityDataSource {

	private List<CityEntry> read(String kind) {
		InputStream in = CityDataSource.class.getResourceAsStream("citydata.txt");
		if (in == null) {
			return null;
		}
		List<CityEntry> list = new ArrayList<CityEntry>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// The bar is escaped because split takes a regular expression. A line
				// "city|12|name|value" becomes CityEntry(name, 12, value).
				String[] f = line.split("\\|");
				// Lines without exactly four fields, or of another kind, are skipped.
				if (f.length == 4 && f[0].equals(kind)) {
					// A non-numeric id throws NumberFormatException, which the catch below turns
					// into a null list.
					list.add(new CityEntry(f[2], Integer.parseInt(f[1]), f[3]));
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	public List<CityEntry> getHotCities() {
		return read("hot");
	}

	public List<CityEntry> getCities() {
		return read("city");
	}

	/** Cities abroad: the older city list's second list (its hot group is abroad too). */
	public List<CityEntry> getSecondCities() {
		return read("world");
	}

	/** Parcel companies: name and code. */
	public List<CityEntry> getEntryList() {
		return read("express");
	}
}
