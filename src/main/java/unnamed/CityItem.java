/*
 * Holds a city's code and display name, which CityListAdapter shows as one row.
 */
package unnamed;

public class CityItem {

	private String code;
	private String name;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
