/*
 * A mutable name and number pair whose equality lets hash sets drop duplicate contacts.
 */
package unnamed;

/** A contact matching the multi-search text; equal when name and number are. */
public class ContactResult {
	private String name;
	private String number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ContactResult)) {
			return false;
		}
		ContactResult c = (ContactResult) o;
		// String.valueOf turns null fields into "null", so two contacts with null names and equal
		// numbers are equal.
		return String.valueOf(name).equals(String.valueOf(c.name))
				&& String.valueOf(number).equals(String.valueOf(c.number));
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal pairs join to the same string, null fields included.
		return (name + "\n" + number).hashCode();
	}
}
