/*
 * A mutable record: code holds the numeric id, and value holds the text of the data line's last
 * field.
 */
package unnamed;

/**
 * One entry of the pickers' data: a city (id, name, pinyin initials) or a parcel company (name
 * and code).
 */
public class CityEntry {
	public String name;
	public int code;
	public String value;

	public CityEntry(String name, int code, String value) {
		this.name = name;
		this.code = code;
		this.value = value;
	}
}
